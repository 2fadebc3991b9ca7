/*
 * Stand-in for the myrounded views (com.zhx.myrounded, not served by the registry): only the
 * members this app calls. A plain Button: the corners are not rounded.
 */
package com.zhx.myrounded;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RoundedButton extends Button {

    public RoundedButton(Context context) {
        super(context);
    }

    public RoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
