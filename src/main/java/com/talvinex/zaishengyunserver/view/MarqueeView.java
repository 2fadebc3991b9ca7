package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.talvinex.zaishengyunserver.R;

/**
 * 滚动新闻：shows its child views one at a time, each sliding up out of view as the next slides
 * in from below, every flip interval.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, R.anim.anim_marquee_in);
        setOutAnimation(context, R.anim.anim_marquee_out);
    }
}
