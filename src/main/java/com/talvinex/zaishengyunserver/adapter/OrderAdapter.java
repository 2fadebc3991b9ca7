/*
 * Binds shopping-cart items into order rows that show name, quantity, subtitle, price and main
 * image.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.ShopCartResponesBean;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<ShopCartResponesBean, BaseViewHolder> {
    public OrderAdapter(int layoutResId, List<ShopCartResponesBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopCartResponesBean item) {
        // setText returns the helper, so the calls chain; the quantity gets a "数量: " prefix and
        // the price a ￥ sign.
        helper.setText(R.id.goodName,item.getProductName()).
                setText(R.id.goodNumber,"数量: "+item.getProductNumber()).
                setText(R.id.goodWenan,item.getProductSubtitle()).
                setText(R.id.goodPrice,"￥"+item.getProductPrice());

        ImageView image = helper.getView(R.id.image);
        // mContext is the base adapter's own context; this adapter takes none in its constructor.
        Glide.with(mContext).load(item.getProductMainimage()).into(image);
    }
}
