/*
 * Stand-in for DKVideoPlayer (a video renderer; not served by the registry under com.dueeeke): only
 * the members this app calls; shows nothing.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

/**
 * 播放完成界面
 */
public class CompleteView extends EmptyComponent {

    public CompleteView(Context context) {
        super(context);
    }
}
