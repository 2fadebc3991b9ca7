/*
 * Stand-in for DKVideoPlayer (a video renderer; not served by the registry under com.dueeeke): only
 * the members this app calls; holds the control components and hands each the player it controls.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

public class StandardVideoController extends FrameLayout {

    private final List<IControlComponent> mComponents = new ArrayList<>();
    private ControlWrapper mControlWrapper;
    private boolean mCanChangePosition;

    public StandardVideoController(Context context) {
        super(context);
    }

    /**
     * Called by the VideoView this controller is set on.
     */
    public void setMediaPlayer(VideoView<?> player) {
        mControlWrapper = new ControlWrapper(player);
        for (IControlComponent component : mComponents) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /**
     * A private component stays where it is in its own layout; the others are added to this view.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mComponents.add(component);
        if (!isPrivate) {
            addView(component.getView());
        }
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
    }

    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }
}
