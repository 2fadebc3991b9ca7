/*
 * Stand-in for the myrounded views (com.zhx.myrounded, not served by the registry): only the
 * members this app calls. A plain ImageView: the corners are not rounded.
 */
package com.zhx.myrounded;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
