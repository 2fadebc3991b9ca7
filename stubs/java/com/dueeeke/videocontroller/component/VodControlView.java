/*
 * Stand-in for DKVideoPlayer (a video renderer; not served by the registry under com.dueeeke): only
 * the members this app calls; shows nothing.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;

/**
 * 点播控制条
 */
public class VodControlView extends EmptyComponent {

    public VodControlView(Context context) {
        super(context);
    }
}
