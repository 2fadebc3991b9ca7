/*
 * Shows activity products in one of two layouts, chosen once by the constructor's type. Each row
 * binds an image with rounded corners, the name, the subtitle, the price and a tips icon shown
 * only for sell type 2. Tapping a row opens GoodDetailsActivity with the product id.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.vo.TheStoreVo;

import java.util.List;

public class TheStoreAdapter extends RecyclerView.Adapter<TheStoreAdapter.ViewHolder> {

    private static final String TAG = "TheStoreAdapter";

    private List<TheStoreVo.DataBean> list;
    private Context mContext;
    /**
     * Only 0 and 1 inflate a layout: 0 picks the column arrangement and 1 the row arrangement.
     */
    private int type;

    public TheStoreAdapter(Context context, List<TheStoreVo.DataBean> list, int type){
        this.list = list;
        this.mContext = context;
        this.type = type;
    }

    @Override
    public TheStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType is not used, so every row gets the layout chosen by type.
        switch (type){
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_shop_column_arrange, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_shop_raw_arrange, parent, false);
                break;
        }
        return new TheStoreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TheStoreAdapter.ViewHolder holder, final int position) {
        TheStoreVo.DataBean bean = list.get(position);
        // Corner rounding is applied through GlideRoundTransform before the image goes into the
        // view.
        Glide.with(mContext).load(list.get(position)
                .getProductMainimage())
                .apply(new RequestOptions().
                        transform(new GlideRoundTransform(mContext,5)))
                .into(holder.mActivePhoto);

        holder.mTitle.setText(list.get(position).getProductName());

        holder.mSubTitle.setText(list.get(position).getProductSubtitle());

        holder.mPrice.setText("￥" + String.valueOf(list.get(position).getProductPrice()));

        // Both branches set visibility, so a recycled holder never keeps the icon from an earlier
        // row.
        if(list.get(position).getSellType()==2){
            holder.mTips.setVisibility(View.VISIBLE);
        }else {
            holder.mTips.setVisibility(View.GONE);
        }

        holder.mllContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodDetailsActivity.class);
                // The id is sent as a String extra named productId.
                intent.putExtra("productId", String.valueOf(bean.getProductId()));
                                        System.out.println("dddddd777777777777======"+bean.getProductId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mContainer;
        ImageView mActivePhoto;
        TextView mTitle;
        TextView mSubTitle;
        TextView mPrice;
        ImageView mTips;

        LinearLayout mllContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            mActivePhoto = itemView.findViewById(R.id.iv_content);
            mTitle = itemView.findViewById(R.id.tv_active_title);
            mSubTitle = itemView.findViewById(R.id.tv_active_sub_content);
            mPrice = itemView.findViewById(R.id.tv_active_price);
            mTips = itemView.findViewById(R.id.iv_service_tips);
            mllContainer = itemView.findViewById(R.id.ll_active_container);
        }
    }

}
