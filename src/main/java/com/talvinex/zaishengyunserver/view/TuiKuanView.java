/*
 * LinearLayout that inflates linearlayout_tuikuan_item into itself as its children. It has only
 * the attribute-taking constructor used for XML inflation.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talvinex.zaishengyunserver.R;

public class TuiKuanView extends LinearLayout {
    public TuiKuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.linearlayout_tuikuan_item,this);
        initView();

    }

    private void initView() {
    }
}
