/*
 * Stand-in for the myrounded views (com.zhx.myrounded, not served by the registry): only the
 * members this app calls. A plain LinearLayout: the corners are not rounded.
 */
package com.zhx.myrounded;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundedLinearLayout extends LinearLayout {

    public RoundedLinearLayout(Context context) {
        super(context);
    }

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
