/*
 * Shows goods as cards with a rounded main image, name, price, detail text, an optional shop
 * button and a mark for one sell type. A tap on the card calls CallBack.call and a tap on the shop
 * button calls CallBack.shop, each with the GoodsPageVO at the bound position. The callback is
 * checked when the tap happens, so taps made before setCallBack is called do nothing.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.GoodsPageVO;

import java.util.List;

public class RecyclerGridAdapter extends RecyclerView.Adapter<RecyclerGridAdapter.CustomViewHolder> {
    private List<GoodsPageVO> datas;
    private Context context;
    /**
     * Null until setCallBack is called; both click handlers skip the call while it is null.
     */
    private CallBack callBack;
    public RecyclerGridAdapter(Context context, List<GoodsPageVO> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Receives the tapped item: call for a tap on the whole card, shop for a tap on the shop
     * button.
     */
    public interface CallBack{

        void call(GoodsPageVO data);

        void shop(GoodsPageVO data);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_horizont_item, parent, false );
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The listener keeps the position captured at bind time and reads the item from datas only
        // when tapped.
        holder.ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.call(datas.get(position));
                }
            }
        });
        GoodsPageVO vo= datas.get(position);
        RequestOptions options = new RequestOptions();
        // RoundedCorners(10) rounds the bitmap's corners with a 10-pixel radius before it is shown
        // in iv_pic.
        RequestOptions transformation = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(context).load(datas.get(position).getProductMainimage()).apply(transformation).into(holder.iv_pic);

        holder.text_sp.setText(vo.getProductName());
        // A currency sign is prepended to the price exactly as the getter returns it.
        holder.text_je.setText("￥"+vo.getProductPrice());
        holder.text_wan.setText(vo.getProductDetail());
        // Both branches set the button's visibility, so a recycled card never keeps the previous
        // item's shop button.
        if (datas.get(position).getShopName() != null) {
            holder.tvShopName.setText(datas.get(position).getShopName());
            holder.btShopName.setVisibility(View.VISIBLE);
        } else {
            holder.btShopName.setVisibility(View.GONE);
        }

        // Only sellType 2 shows the mark; any other value uses INVISIBLE, which keeps the mark's
        // space so the card layout does not shift.
        if(vo.getSellType()==2){
            holder.iv_goods_mark.setVisibility(View.VISIBLE);
        }else {
            holder.iv_goods_mark.setVisibility(View.INVISIBLE);
        }
        // Bound on every card even when the shop button is hidden; it reports the same bind-time
        // position.
        holder.btShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.shop(datas.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    class CustomViewHolder extends RecyclerView.ViewHolder  {
        RelativeLayout ll_group;
        ImageView iv_pic,iv_goods_mark;
        TextView text_sp,text_je,text_wan,tvShopName;
        LinearLayout btShopName;
        public CustomViewHolder(View itemView) {
            super(itemView);
            // The card's root is found by the id ll and is a RelativeLayout.
            ll_group = itemView.findViewById(R.id.ll);;
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            text_sp = (TextView) itemView.findViewById(R.id.text_sp);
            text_je = (TextView) itemView.findViewById(R.id.text_je);
            text_wan=(TextView)itemView.findViewById(R.id.text_wan) ;
            iv_goods_mark = (ImageView) itemView.findViewById(R.id.iv_goods_mark);
            tvShopName = (TextView) itemView.findViewById(R.id.tvShopName);
            btShopName = itemView.findViewById(R.id.btShopName);
        }
    }
}
