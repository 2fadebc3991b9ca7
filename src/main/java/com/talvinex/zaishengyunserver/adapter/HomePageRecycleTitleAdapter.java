/*
 * Binds home page tab titles and marks the selected one: selected titles are larger, bold and blue
 * with the indicator image shown, while others are smaller, gray, normal weight, with no compound
 * drawables and the indicator hidden.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.vo.AppTabVo;

import java.util.List;

public class HomePageRecycleTitleAdapter extends BaseQuickAdapter<AppTabVo.DataBean.TabAndConsultResponsesBean, BaseViewHolder> {
    private List<AppTabVo.DataBean.TabAndConsultResponsesBean> list;

    public HomePageRecycleTitleAdapter(int layoutResId, List<AppTabVo.DataBean.TabAndConsultResponsesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppTabVo.DataBean.TabAndConsultResponsesBean item) {
        TextView textView = helper.getView(R.id.tx_home_page_item_tile);
        textView.setText(item.getContainerTitle());
        // Looks up the same view as textView.
        TextView textView1 = helper.getView(R.id.tx_home_page_item_tile);
        ImageView iv_mark = helper.getView(R.id.iv_mark);
        if (item.getSelected()) {
            // setTextSize with one argument uses scaled pixels, so 20 and 18 follow the user's
            // font scale.
            textView1.setTextSize(20);
            textView1.setTypeface(Typeface.DEFAULT_BOLD);
            textView1.setTextColor(Color.parseColor("#175CA1"));
            iv_mark.setVisibility(View.VISIBLE);
        } else {
            textView1.setTextSize(18);
            textView1.setTextColor(Color.GRAY);
            textView1.setTypeface(Typeface.DEFAULT);
            // Clearing compound drawables applies only to unselected titles; a selected title
            // keeps whatever drawables it already has.
            textView1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // INVISIBLE rather than GONE keeps the mark's space, so titles do not shift when the
            // selection changes.
            iv_mark.setVisibility(View.INVISIBLE);
        }
    }
}
