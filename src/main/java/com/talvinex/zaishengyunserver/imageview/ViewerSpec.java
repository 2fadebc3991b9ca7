package com.talvinex.zaishengyunserver.imageview;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Settings of the one image viewer that can be open at a time. ImageViewer fills INSTANCE and
 * ImageViewerActivity and ImageViewerAdapter read it.
 */
public final class ViewerSpec {
    public static final ViewerSpec INSTANCE = new ViewerSpec();

    // image sources: url, Uri, File, drawable id or ImageDataSource
    public List<?> listData;
    // index of the image shown first
    public int position;
    // requested screen orientation, an ActivityInfo.SCREEN_ORIENTATION_* value
    public int orientation;
    // theme of the viewer screen; 0 keeps the manifest theme
    public int theme;
    // shows "current/total" under the images
    public boolean isShowIndicator;
    public ImageLoader imageLoader;
    public Drawable placeholderDrawable;
    public Drawable errorDrawable;

    private ViewerSpec() {
        reset();
    }

    /**
     * Back to the defaults: no images, first position, unspecified orientation, no theme, no
     * indicator, no loader and no drawables.
     */
    public void reset() {
        listData = null;
        position = 0;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        theme = 0;
        isShowIndicator = false;
        imageLoader = null;
        placeholderDrawable = null;
        errorDrawable = null;
    }
}
