/*
 * Renders selectable labels; each row shows a bean's name and switches its text colour and
 * background by the bean's selected flag.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvinex.zaishengyunserver.R;
import com.talvinex.zaishengyunserver.bean.MadeServiceLableBean;

import java.util.List;

public class MadeServiceLableAdapter extends BaseQuickAdapter<MadeServiceLableBean, BaseViewHolder> {
    private Context mContext;
    private List<MadeServiceLableBean> data;
    public MadeServiceLableAdapter(Context context, int layoutResId, @Nullable List<MadeServiceLableBean> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.data = data;
    }
    @Override
    protected void convert(BaseViewHolder helper,final MadeServiceLableBean item) {
        helper.setText(R.id.tx_home_page_item_label,item.getName());
        TextView labelChild = helper.getView(R.id.tx_home_page_item_label);
        // Both branches set colour and background, so a recycled row never keeps the previous
        // label's look; selected is blue 0xFF0698FA on the selected shape, otherwise grey
        // 0xFF666666 on the plain shape.
        if(item.isSelected()){
            labelChild.setTextColor(0xFF0698FA);
            labelChild.setBackground(mContext.getResources().getDrawable(R.drawable.btn_label_selected_shape));
        }else {
            labelChild.setTextColor(0xFF666666);
            labelChild.setBackground(mContext.getResources().getDrawable(R.drawable.btn_label_shape));
        }
    }
}
