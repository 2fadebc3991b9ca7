/*
 * Binds home page label chips: each row shows the label title, with blue text and a selected
 * background when the item is selected and dark text and a plain background otherwise.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.AppTabVo;

import java.util.List;

public class HomePageRecycleLabelAdapter extends BaseQuickAdapter<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean, BaseViewHolder> {
    private Context mContext;

    public HomePageRecycleLabelAdapter(Context context, int layoutResId, List<AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppTabVo.DataBean.TabAndConsultResponsesBean.AppLabelListBean item) {
        helper.setText(R.id.tx_home_page_item_label, item.getLabelTitle());
        TextView tv = helper.getView(R.id.tx_home_page_item_label);
        // Both branches set colour and background because recycled views keep the look of their
        // previous label.
        if (item.isSelected()) {
            tv.setTextColor(Color.parseColor("#1D7AD6"));
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.btn_label_selected_shape_new));
        } else {
            tv.setTextColor(Color.parseColor("#1D2129"));
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.btn_label_shape_new));
        }
    }
}
