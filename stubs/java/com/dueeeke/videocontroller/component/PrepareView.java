/*
 * Stand-in for DKVideoPlayer (a video renderer; not served by the registry under com.dueeeke): only
 * the members this app calls; shows the library's prepare layout (merged into the app's resources as
 * R.layout.dkplayer_layout_prepare_view, which the app's MyPrepareView also inflates) and nothing
 * else.
 */
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.talvinex.zaishengyunserver.R;

/**
 * 准备播放界面：封面图（R.id.thumb）等
 */
public class PrepareView extends EmptyComponent {

    public PrepareView(Context context) {
        super(context);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    {
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_prepare_view, this, true);
    }
}
