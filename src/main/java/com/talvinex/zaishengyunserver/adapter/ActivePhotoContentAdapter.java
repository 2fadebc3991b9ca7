/*
 * Shows activity product cards in a RecyclerView, one per DataBean, using a column or a row item
 * layout chosen once by the type given to the constructor. Binding fills the rounded image, title,
 * subtitle, price and a service badge. A tap on the card opens GoodDetailsActivity for that
 * product. The list is held by reference and read on every bind, count and click, so callers that
 * change it need to notify the adapter.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.app.shopCart.GoodDetailsActivity;
import com.talvinex.zaishengyunserver.entity.ActivePhotoContentBean;

import java.util.List;

public class ActivePhotoContentAdapter extends RecyclerView.Adapter<ActivePhotoContentAdapter.ViewHolder> {

    public Context mContext;
    public List<ActivePhotoContentBean.DataBean> list;
    /**
     * Layout selector for every row, not per position: 1 inflates the column-arranged item and 2
     * the row-arranged one.
     */
    public int type;

    public ActivePhotoContentAdapter(Context context, List<ActivePhotoContentBean.DataBean> list, int type) {
        mContext = context;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The switch reads the adapter-wide type rather than viewType, because getItemViewType
        // returns the default for every position.
        switch (type) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_photo_column_arrange, parent, false);       //列数
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_photo_raw_arrange, parent, false);          //行数
                break;
        }
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //找到每个item的图片 然后作切圆角的预处理
        Glide.with(mContext).load(list.get(position).getProductMainimage()).apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 5))).into(holder.mActivePhoto);
        holder.mTitle.setText(list.get(position).getProductName());             //商品标题
        holder.mSubTitle.setText(list.get(position).getProductSubtitle());      //商品副标题
        // The price gets the ￥ prefix with no formatting, so the text is whatever String.valueOf
        // gives for the price value.
        holder.mPrice.setText("￥" + String.valueOf(list.get(position).getProductPrice()));         //商品的价格
        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // badge shown for an earlier sell-type-2 item would stay on a reused row.
        if (list.get(position).getSellType() == 2) {       //销售类型为2时显示服务标签
            holder.mTips.setVisibility(View.VISIBLE);       //申明服务的iamgeView可见
        } else {
            holder.mTips.setVisibility(View.GONE);      //申明服务的iamgeView不可见
        }

        //点击跳转商品详情页面
        holder.mllContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when this holder was bound, and the listener is
                // replaced on each bind, so a recycled row opens the product it currently shows.
                Log.d("zsb", "----->ist.get(position).getProductId()=" + list.get(position).getProductId());
                Intent intent = new Intent(mContext, GoodDetailsActivity.class);
                // The id goes out as a String extra under "productId", whatever numeric type the
                // bean returns.
                intent.putExtra("productId", String.valueOf(list.get(position).getProductId()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();                 //返回当前的list容量
    }


    /**
     * Looks up the image, the three text views, the badge and the clickable container once per
     * inflated row, so binding avoids repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mActivePhoto, mTips;
        TextView mTitle, mSubTitle;
        TextView mPrice;
        LinearLayout mllContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            mActivePhoto = (ImageView) itemView.findViewById(R.id.iv_content);
            mTitle = (TextView) itemView.findViewById(R.id.tv_active_title);
            mSubTitle = (TextView) itemView.findViewById(R.id.tv_active_sub_content);
            mPrice = (TextView) itemView.findViewById(R.id.tv_active_price);
            mTips = (ImageView) itemView.findViewById(R.id.iv_service_tips);
            mllContainer = (LinearLayout) itemView.findViewById(R.id.ll_active_container);
        }
    }

    /**
     * Every position gets the default type, so all rows share one view type and the layout choice
     * rests on the type field alone.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
