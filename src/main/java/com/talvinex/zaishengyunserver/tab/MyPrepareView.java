/*
 * Overlay for the video player that shows a thumbnail and start button before playback and a
 * loading bar while preparing, and hides itself once playback runs. The player calls attach to
 * hand over its ControlWrapper, then reports each play state to onPlayStateChanged, which toggles
 * the child views. attach must run before any click or abort handling, since those call start on
 * the stored wrapper.
 */
package com.talvinex.zaishengyunserver.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.talvinex.zaishengyunserver.R;

public class MyPrepareView extends FrameLayout implements IControlComponent {

    private ImageView mThumb;
    private ImageView mStartPlay;
    private ProgressBar mLoading;
    private FrameLayout mNetWarning;
    private ControlWrapper mControlWrapper;

    public MyPrepareView(@NonNull Context context) {
        super(context);
    }

    public MyPrepareView(@NonNull Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPrepareView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // Instance initializer: runs in every constructor after super, inflating the layout into
        // this view and looking up its children.
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_prepare_view, this, true);
        mThumb = findViewById(R.id.thumb);
        mStartPlay = findViewById(R.id.start_play);
        mLoading = findViewById(R.id.loading);
        mNetWarning = findViewById(R.id.net_warning_layout);
        //移动网络提醒
        findViewById(R.id.status_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the mobile-network warning, allows mobile-network playback in the shared
                // VideoViewManager, and retries start.
                mNetWarning.setVisibility(GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                mControlWrapper.start();
            }
        });
    }
    /**
     * Gives callers the loading bar that is shown while preparing.
     */
    public ProgressBar getBar(){
        return  mLoading;
    }
    /**
     * Only after this call does a tap anywhere on the overlay start playback and then notify the
     * prepare listener, if one is set.
     */
    public void  setClickStart() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.start();
                if (listener!= null) {
                    listener.onClick();
                }
            }
        });

    }


    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }


    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // Any active, paused, buffering, completed or error state removes the overlay.
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                setVisibility(GONE);
                break;
            // Idle resets to the pre-play look: thumbnail and start button shown, loading bar and
            // warning hidden, and the overlay raised above its siblings.
            case VideoView.STATE_IDLE:
                setVisibility(VISIBLE);
                bringToFront();
                mLoading.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                mStartPlay.setVisibility(VISIBLE);
                mThumb.setVisibility(VISIBLE);
                break;
            // Preparing swaps the start button for the loading bar and leaves the thumbnail as it
            // was.
            case VideoView.STATE_PREPARING:
                bringToFront();
                this.setVisibility(VISIBLE);
                mStartPlay.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_START_ABORT:
                //移动网络播放提醒
                this.setVisibility(VISIBLE);
                // The warning is shown and then hidden in the same pass, so it ends up hidden.
                // Mobile-network playback is enabled and start is retried without waiting for the
                // user.
                mNetWarning.setVisibility(VISIBLE);
                mNetWarning.bringToFront();
                mNetWarning.setVisibility(View.GONE);
                VideoViewManager.instance().setPlayOnMobileNetwork(true);
                mControlWrapper.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    //    在子控件中设置Click监听；
    public interface onClickListener{
        /**
         * Called after a tap on the overlay has started playback.
         */
        public void onClick();
    }

    private MyPrepareView.onClickListener listener;//定义一个接口变量
    /**
     * Stores one listener, replacing any earlier one; only the click handler set in setClickStart
     * uses it.
     */
    public void setOnPrepareClickListener(MyPrepareView.onClickListener listener) {
        this.listener = listener;

    }
}
