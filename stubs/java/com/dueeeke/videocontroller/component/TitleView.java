/*
 * Stand-in for DKVideoPlayer (a video renderer; not served by the registry under com.dueeeke): only
 * the members this app calls; shows nothing.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

/**
 * 标题栏
 */
public class TitleView extends EmptyComponent {

    private String mTitle;

    public TitleView(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
