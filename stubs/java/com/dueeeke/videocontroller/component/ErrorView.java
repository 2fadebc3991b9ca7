/*
 * Stand-in for DKVideoPlayer (a video renderer; not served by the registry under com.dueeeke): only
 * the members this app calls; shows nothing.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

/**
 * 播放出错界面
 */
public class ErrorView extends EmptyComponent {

    public ErrorView(Context context) {
        super(context);
    }
}
