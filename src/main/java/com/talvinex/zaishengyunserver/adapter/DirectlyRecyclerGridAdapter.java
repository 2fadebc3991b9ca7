/*
 * Binds GoodsPageVO products into rv_horizont_item rows, showing image, name, price, detail text,
 * an optional shop name and a mark for sell type 2. Clicks go to a RecyclerGridAdapter.CallBack: a
 * tap on the row calls call, and a tap on the shop name calls shop, each with that row's object.
 * The image comes from GlideLoader's radius variant, which shows a rounded pictures_no thumbnail
 * while loading.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.GoodsPageVO;

import java.util.List;

//直接购买
public class DirectlyRecyclerGridAdapter extends RecyclerView.Adapter<DirectlyRecyclerGridAdapter.CustomViewHolder> {
    private Context context;
    /**
     * Optional; when it is null, taps on the row or the shop name are ignored.
     */
    private RecyclerGridAdapter.CallBack callBack;
    private List<GoodsPageVO> datas;

    public DirectlyRecyclerGridAdapter(Context context, List<GoodsPageVO> datas) {
        super();
        this.context = context;
        this.datas = datas;
    }

    public void setCallBack(RecyclerGridAdapter.CallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.rv_horizont_item, viewGroup, false);
        return new CustomViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {
        // Both listeners capture the position at bind time and look the item up in datas only when
        // tapped.
        holder.ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.call(datas.get(position));
            }
        });
        holder.tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.shop(datas.get(position));
            }
        });
        final GoodsPageVO vo = datas.get(position);
        // Radius 10 selects the overload that applies fitCenter and GlideRoundTransform to both
        // the image and its placeholder thumbnail.
        GlideLoader.laodImageRound(context, holder.iv_pic,datas.get(position).getProductMainimage(),10);
        holder.text_sp.setText(vo.getProductName());
        holder.text_je.setText("￥" + vo.getProductPrice());
        holder.text_wan.setText(vo.getProductDetail());

        // The text is set only in the non-null branch; a null shop name just hides the btShopName
        // container.
        if (vo.getShopName() != null) {
            holder.tvShopName.setText(vo.getShopName());
            holder.btShopName.setVisibility(View.VISIBLE);
        } else {
            holder.btShopName.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the mark's space so rows line up whether or not they carry it.
        if (vo.getSellType()==2){
            holder.iv_goods_mark.setVisibility(View.VISIBLE);
        }else {
            holder.iv_goods_mark.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_group;
        ImageView iv_pic;
        TextView text_sp;
        TextView text_je;
        TextView text_wan;
        ImageView iv_goods_mark;
        TextView tvShopName;
        LinearLayout btShopName;


        public CustomViewHolder(View view) {
            super(view);
            ll_group = (RelativeLayout) view.findViewById(R.id.ll);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            text_sp = (TextView) view.findViewById(R.id.text_sp);
            text_je = (TextView) view.findViewById(R.id.text_je);
            text_wan = (TextView) view.findViewById(R.id.text_wan);
            iv_goods_mark = (ImageView) view.findViewById(R.id.iv_goods_mark);
            tvShopName = (TextView) view.findViewById(R.id.tvShopName);
            // Assigned without a cast, unlike the other views, since the field is typed
            // LinearLayout.
            btShopName = view.findViewById(R.id.btShopName);
        }
    }
}
