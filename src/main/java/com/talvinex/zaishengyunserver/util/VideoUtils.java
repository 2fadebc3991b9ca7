/*
 * Process-wide registry of video player views held by one singleton. Callers add players; release
 * stops all of them and clears the list, while resume resumes all of them and keeps the list. Each
 * registered player stays referenced until release. A helper also detaches a view from its parent.
 */
package com.talvinex.zaishengyunserver.util;

import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表里的视频播放器统一管理：登记过的播放器可以一起释放、一起恢复。
 */
public class VideoUtils {
    private static VideoUtils instance;
    private final List<VideoView> videoViews = new ArrayList<>();

    private VideoUtils() {
    }

    public static synchronized VideoUtils getInstance() {
        if (instance == null) {
            instance = new VideoUtils();
        }
        return instance;
    }

    /**
     * 登记播放器，同一个播放器只登记一次
     */
    public void add(VideoView videoView) {
        // contains compares with equals, so repeated adds keep one entry and release or resume act
        // once per player.
        if (!videoViews.contains(videoView)) {
            videoViews.add(videoView);
        }
    }

    /**
     * 释放全部已登记的播放器并清空登记
     */
    public void release() {
        for (VideoView videoView : videoViews) {
            videoView.release();
        }
        // After clearing, resume has nothing to act on until players are added again.
        videoViews.clear();
    }

    /**
     * 恢复全部已登记的播放器
     */
    public void resume() {
        for (VideoView videoView : videoViews) {
            videoView.resume();
        }
    }

    /**
     * 把控件从它的父布局中移除；一个 View 只能有一个父布局，addView 前需要先移除。
     */
    public void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        // getParent may be null or not a ViewGroup; only a ViewGroup parent is asked to remove the
        // view.
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
