package com.talvinex.zaishengyunserver.html;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Loads the images of an HTML text for HtmlText.
 */
public interface HtmlImageLoader {

    /**
     * Loads the image at url and hands it to callback; a null bitmap shows the error drawable.
     */
    void loadImage(@NonNull String url, @NonNull Callback callback);

    /**
     * Shown while the image loads.
     */
    Drawable getDefaultDrawable();

    /**
     * Shown when the image could not be loaded.
     */
    Drawable getErrorDrawable();

    /**
     * Widest an image may be drawn, in pixels; wider images are scaled down to it.
     */
    int getMaxWidth();

    /**
     * True scales every image to getMaxWidth, narrower ones included.
     */
    boolean fitWidth();

    interface Callback {
        void onLoadComplete(Bitmap bitmap);
    }
}
