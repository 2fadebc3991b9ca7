/*
 * Stand-in for DKVideoPlayer (a video renderer; not served by the registry under com.dueeeke): only
 * the members this app calls; shows nothing.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

/**
 * 手势控制界面
 */
public class GestureView extends EmptyComponent {

    public GestureView(Context context) {
        super(context);
    }
}
