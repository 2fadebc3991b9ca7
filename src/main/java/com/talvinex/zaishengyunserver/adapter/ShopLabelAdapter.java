/*
 * Renders shop labels as text chips through BaseQuickAdapter, which calls convert with a holder
 * and an item for each position. convert writes the label name and styles the chip according to
 * the item's selected flag, so a change in selection appears only after the affected items are
 * rebound.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.TheSVo;

import java.util.List;

public class ShopLabelAdapter extends BaseQuickAdapter<TheSVo.DataBean.AppShopLabelListBean, BaseViewHolder> {
        public Context context;

        public ShopLabelAdapter(Context context, int layoutResId, List<TheSVo.DataBean.AppShopLabelListBean> data) {
                super(layoutResId, data);
                this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, TheSVo.DataBean.AppShopLabelListBean item) {
                TextView shopLabel = helper.getView(R.id.tv_hot_label);
                shopLabel.setText(item.getLabelName());
                // Both branches set the text colour and the background, so a reused chip does not
                // keep the style of the label it showed before. Selected chips use color_1D7AD6
                // and sku_item_selected_shape; unselected chips use color_4C525A and
                // hot_label_unselected_shape.
                if (item.isSelected()) {
                        shopLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_1D7AD6));
                        shopLabel.setBackground(mContext.getResources().getDrawable(R.drawable.sku_item_selected_shape));

                } else {
                        shopLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_4C525A));
                        shopLabel.setBackground(mContext.getResources().getDrawable(R.drawable.hot_label_unselected_shape));

                }

        }
}
