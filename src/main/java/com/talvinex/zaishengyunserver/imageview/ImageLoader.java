/*
 * Contract for putting one list item into an ImageView with placeholder and error drawables.
 */
package com.talvinex.zaishengyunserver.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(Context context, ImageView view, Object imageSource, Drawable placeholderDrawable, Drawable errorDrawable);

}
