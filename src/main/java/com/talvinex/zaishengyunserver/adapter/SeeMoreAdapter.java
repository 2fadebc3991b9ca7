/*
 * Shows products as RecyclerView rows. The constructor takes the item list and a type flag, and
 * onCreateViewHolder uses that flag to inflate one of two item layouts for every row.
 * onBindViewHolder fills each holder with the product's image, name, subtitle, price and a tag
 * icon, and sets a tap handler on the row container that opens GoodDetailsActivity for that
 * product.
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
import com.talvinex.zaishengyunserver.vo.SeeMoreVo;

import java.util.ArrayList;
import java.util.List;

public class SeeMoreAdapter extends RecyclerView.Adapter<SeeMoreAdapter.ViewHodler> {
    private Context context;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list. The field
     * has the same name as the SeeMoreVo type, so in expressions below SeeMoreVo.get(...) reads
     * this list, not the class.
     */
    private List<SeeMoreVo.DataBean> SeeMoreVo=new ArrayList<>();

    /**
     * Layout flag read in onCreateViewHolder: 0 picks item_active_shop_column_arrange and 1 picks
     * item_active_shop_raw_arrange. It applies to the whole adapter, not to single positions.
     */
    public int type;
    public SeeMoreAdapter(Context context, List<SeeMoreVo.DataBean> seeMoreList,int type) {
        this.context = context;
        this.SeeMoreVo = seeMoreList;

        this.type = type;

    }


    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;

        // The layout comes from the adapter-wide type field, not from viewType, because
        // getItemViewType keeps the default and viewType is therefore always 0.
        switch (type){
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_shop_column_arrange, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_shop_raw_arrange, parent, false);
                break;
        }
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        // Loads the product's main image with Glide, applying GlideRoundTransform with an argument
        // of 5, into the row's image view.
        Glide.with(context).load(SeeMoreVo.get(position).getProductMainimage()).apply(new RequestOptions().transform(new GlideRoundTransform(context, 5))).into(holder.mActivePhoto);//初始化数据
        holder.mTitle.setText(SeeMoreVo.get(position).getProductName());
        holder.mSubTitle.setText(SeeMoreVo.get(position).getProductSubtitle());
        // Puts ￥ in front of whatever String.valueOf prints for the price; no rounding or number
        // formatting is applied.
        holder.mPrice.setText("￥" + String.valueOf(SeeMoreVo.get(position).getProductPrice()));
        // Both branches are needed because holders are reused: a row whose sellType is not 2 must
        // hide an icon that an earlier sellType 2 row made visible.
        if (SeeMoreVo.get(position).getSellType() == 2) {
            holder.mTips.setVisibility(View.VISIBLE);
        } else {
            holder.mTips.setVisibility(View.GONE);
        }

        // Each bind sets a new listener on the container, replacing the one left from the holder's
        // previous row.
        holder.mllContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("zsb", "----->ist.get(position).getProductId()=" + SeeMoreVo.get(position).getProductId());
                Intent intent = new Intent(context, GoodDetailsActivity.class);
                // The detail screen receives the product id as a String under the key productId.
                intent.putExtra("productId", String.valueOf(SeeMoreVo.get(position).getProductId()));
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return SeeMoreVo.size();
    }


    /**
     * Returns the base adapter's value, which is 0 for every position, so all rows share one
     * holder pool.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 存储单元 ViewHolder
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        ImageView mActivePhoto;//产品图片
        TextView mTitle;//主标题
        TextView mSubTitle;//副标题
        TextView mPrice;//价格
        ImageView mTips;//服务标签

        LinearLayout mllContainer;

        public ViewHodler(View view) {
            super(view);
            mActivePhoto = (ImageView) view.findViewById(R.id.iv_content);
            mTitle = (TextView) view.findViewById(R.id.tv_active_title);
            mSubTitle = (TextView) view.findViewById(R.id.tv_active_sub_content);
            mPrice = (TextView) view.findViewById(R.id.tv_active_price);
            mTips = (ImageView) view.findViewById(R.id.iv_service_tips);
            mllContainer = (LinearLayout) view.findViewById(R.id.ll_active_container);

        }
    }


}
