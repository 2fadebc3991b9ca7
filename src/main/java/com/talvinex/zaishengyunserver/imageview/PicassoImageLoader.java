/*
 * Loads an image into an ImageView through Picasso, scaled to the screen. The source, or the
 * object an ImageDataSource returns, is turned into a request according to its type. Placeholder
 * and error drawables are applied only when non-null. Every request is resized by the
 * screen-fitting transformation before display.
 */
package com.talvinex.zaishengyunserver.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

public class PicassoImageLoader implements ImageLoader {

    private Context context;
    private Transformation mTransformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            //压缩图片
            int desiredWidth = ScreenUtils.getScreenWidth();
            if (source.getWidth() == 0) {
                return source;
            }

            int desiredHeight = (int) (desiredWidth * ((double) source.getHeight() / (double) source.getWidth()));
            if (desiredHeight == 0 || desiredWidth == 0) {
                return source;
            }
            Bitmap target = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
            if (target != source) {
                source.recycle();
            }
            return target;
        }

        @Override
        public String key() {
            return "transformation" + " desiredWidth";
        }
    };

    private Transformation mTransformation2 = new Transformation() {
        // Screen size is read once, when the loader is built, so later size changes affect neither
        // the scaling nor the cache key.
        private int maxWidth = ScreenUtils.getScreenWidth();
        private int maxHeight = ScreenUtils.getScreenHeight();

        @Override
        public Bitmap transform(Bitmap source) {
            int desiredWidth;
            int desiredHeight;
            // Wide images are fitted to the screen width and all others to the screen height,
            // keeping the aspect ratio. Example on a 1080x1920 screen: 2000x1000 becomes 1080x540.
            if (source.getWidth() > source.getHeight()) {
                //宽图
                desiredWidth = maxWidth;
                desiredHeight = (int) (desiredWidth * ((double) source.getHeight() / (double) source.getWidth()));
            } else {
                //长图
                desiredHeight = maxHeight;
                desiredWidth = (int) (desiredHeight * ((double) source.getWidth() / (double) source.getHeight()));
            }

            Bitmap target;
            // Only a fitted width below the screen width takes this branch, which stretches the
            // width to the screen and keeps the height. For example, 500x2000 on 1080x1920 fits to
            // 480x1920 and is drawn at 1080x1920.
            if (maxWidth > desiredWidth) {
                target = Bitmap.createScaledBitmap(source, maxWidth, desiredHeight, false);
            } else {
                //压缩
                target = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
            }

            // Picasso expects the source to be recycled when a new bitmap is returned; if
            // createScaledBitmap hands back the same bitmap, it must stay alive.
            if (target != source) {
                source.recycle();
            }
            return target;
        }

        @Override
        public String key() {
            // Picasso uses this key to cache transformed results, so it changes only with the
            // screen size.
            return maxWidth + "x" + maxHeight;
        }
    };

    @Override
    public void loadImage(Context context, ImageView view, Object imageSource, Drawable placeholderDrawable, Drawable errorDrawable) {
        this.context = context;

        RequestCreator requestCreator;
        if (imageSource instanceof ImageDataSource) {
            requestCreator = getRequestCreate(((ImageDataSource) imageSource).getDataSource());
        }else {
            requestCreator = getRequestCreate(imageSource);
        }
        // A null request means the type is not handled, and the view is left untouched.
        if (requestCreator != null) {
            if (placeholderDrawable != null) {
                requestCreator.placeholder(placeholderDrawable);
            }
            if (errorDrawable != null) {
                requestCreator.error(errorDrawable);
            }

            requestCreator.transform(mTransformation2).into(view);
        }
    }

    /**
     * Maps a Uri, a String, an Integer (as a resource id) or a File to a Picasso request; any
     * other type returns null.
     */
    private RequestCreator getRequestCreate(Object source) {
        if (source instanceof Uri) {
            return Picasso.get().load((Uri) source);
        } else if (source instanceof String) {
            return Picasso.get().load((String) source);
        } else if (source instanceof Integer) {
            return Picasso.get().load(((Integer) source).intValue());
        } else if (source instanceof File) {
            return Picasso.get().load((File) source);
        }
        return null;
    }

}
