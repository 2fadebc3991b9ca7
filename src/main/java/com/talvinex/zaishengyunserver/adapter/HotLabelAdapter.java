/*
 * Shows tag chips in a quick adapter; each chip gets the tag name and a selected or unselected
 * look taken from the item's selected flag.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.entity.HotLabBean;

import java.util.List;

public class HotLabelAdapter extends BaseQuickAdapter<HotLabBean.DataBean, BaseViewHolder> {

    public Context context;

    public HotLabelAdapter(Context context, int layoutResId, List<HotLabBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotLabBean.DataBean item) {
        TextView tv_hot_label = helper.getView(R.id.tv_hot_label);
        tv_hot_label.setText(item.getLabName());
        // Each branch sets both the background and the text colour, because a recycled chip would
        // otherwise keep the look of the tag it showed before. Selected chips get white text.
        if (item.isSelected()) {
            tv_hot_label.setBackground(context.getResources().getDrawable(R.drawable.hot_label_selected_shape));
            tv_hot_label.setTextColor(0xffffffff);
        } else {
            tv_hot_label.setBackground(context.getResources().getDrawable(R.drawable.hot_label_unselected_shape));
            tv_hot_label.setTextColor(mContext.getResources().getColor(R.color.color999999));
        }
    }
}
