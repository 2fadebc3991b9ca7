/*
 * Loads an image into an ImageView through Glide, showing the given placeholder while loading and
 * the error drawable on failure. An ImageDataSource item is unwrapped to the object it returns;
 * anything else goes to Glide as it is.
 */
package com.talvinex.zaishengyunserver.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void loadImage(Context context, ImageView view, Object imageSource, Drawable placeholderDrawable, Drawable errorDrawable) {
        if (imageSource instanceof ImageDataSource) {
            Glide.with(context)
                    .load(((ImageDataSource) imageSource).getDataSource())
                    .placeholder(placeholderDrawable)
                    .error(errorDrawable)
                    .into(view);
        } else {
            Glide.with(context)
                    .load(imageSource)
                    .placeholder(placeholderDrawable)
                    .error(errorDrawable)
                    .into(view);
        }
    }
}
