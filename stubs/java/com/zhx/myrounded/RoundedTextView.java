/*
 * Stand-in for the myrounded views (com.zhx.myrounded, not served by the registry): only the
 * members this app calls. A plain TextView: the corners are not rounded.
 */
package com.zhx.myrounded;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundedTextView extends TextView {

    public RoundedTextView(Context context) {
        super(context);
    }

    public RoundedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
