/*
 * Shows goods as cards in a RecyclerView, with picture, name, price, detail text, shop name and a
 * mark for one sell type. Clicks are not handled here. Taps on the card and on the shop name are
 * forwarded, as call and shop, to the callback set through setCallBack, together with the bound
 * GoodsPageVO.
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

import androidx.recyclerview.widget.RecyclerView;

import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.GoodsPageVO;

import java.util.List;

public class InRecyclerGridAdapter extends RecyclerView.Adapter<InRecyclerGridAdapter.CustomViewHolder> {


    private Context context;
    private List<GoodsPageVO> datas;
    /**
     * Optional listener; while it is null, taps on a card or on a shop name do nothing.
     */
    private RecyclerGridAdapter.CallBack callBack;

    public InRecyclerGridAdapter(Context context, List<GoodsPageVO> datas) {
        this.context = context;
        this.datas = datas;

    }

    /**
     * Can be set or replaced at any time, because each click reads the field when it happens
     * rather than when the row was bound.
     */
    public void setCallBack(RecyclerGridAdapter.CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public InRecyclerGridAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.rv_horizont_item, parent, false);
        return new InRecyclerGridAdapter.CustomViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(InRecyclerGridAdapter.CustomViewHolder holder, final int position) {
        //在这里根据位置设置数据


        holder.ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The item is looked up by the position captured at bind time, not by the
                    // holder's current position.
                    callBack.call(datas.get(position));
                }

            }
        });
        holder.tvShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.shop(datas.get(position));
                }
            }
        });
        GoodsPageVO vo = datas.get(position);
        GlideLoader.laodImageRound(context, holder.iv_pic, datas.get(position).getProductMainimage(),10);
        holder.text_sp.setText(vo.getProductName());
        // The price is shown as the value's string form with a yen sign in front.
        holder.text_je.setText("￥" + vo.getProductPrice());
        holder.text_wan.setText(vo.getProductDetail());
        // A null shop name hides the whole shop button. Both branches set visibility so recycled
        // cards do not keep an earlier row's state, while the text is only set when a name is
        // present.
        if (vo.getShopName() != null) {
            holder.tvShopName.setText(vo.getShopName());
            holder.btShopName.setVisibility(View.VISIBLE);
        } else {
            holder.btShopName.setVisibility(View.GONE);
        }

        // Only sell type 2 shows the mark. INVISIBLE keeps the mark's space, unlike GONE, so the
        // card layout stays the same either way.
        if (vo.getSellType() == 2) {
            holder.iv_goods_mark.setVisibility(View.VISIBLE);
        } else {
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
        TextView tvShopName;
        ImageView iv_goods_mark;
        LinearLayout btShopName;


        public CustomViewHolder(View itemView) {
            super(itemView);
            ll_group = itemView.findViewById(R.id.ll);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            text_sp = itemView.findViewById(R.id.text_sp);
            text_je = itemView.findViewById(R.id.text_je);
            text_wan = itemView.findViewById(R.id.text_wan);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            iv_goods_mark = itemView.findViewById(R.id.iv_goods_mark);
            btShopName = itemView.findViewById(R.id.btShopName);


        }

    }

}
