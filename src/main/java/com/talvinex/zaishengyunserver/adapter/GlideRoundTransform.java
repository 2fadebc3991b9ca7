/*
 * Rounds the corners of a bitmap for Glide by painting the source through a shader into a rounded
 * rectangle of the same size. The output size arguments Glide passes are ignored, so the result
 * always has the source bitmap's dimensions. The radius set in the constructor feeds the drawing,
 * the disk cache key, equals and hashCode, so transforms with different radii are cached as
 * different images.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 图片圆角处理
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = GlideRoundTransform.class.getName();

    /**
     * Per instance, so every instance draws with the radius given to its own constructor.
     */
    private float radius = 0f;

    /**
     * 设置圆角半径
     *
     * @param context
     * @param dp      圆角的半径
     */
    public GlideRoundTransform(Context context, int dp) {
        // The dp value is stored unchanged and used as the corner radius in bitmap pixels; context
        // is not read.
        radius = dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class name plus the radius as four float bytes form the disk cache key, so a radius
        // of 10 and a radius of 20 give different cached files.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        // Glide uses equals and hashCode for its memory cache key, so both compare only the
        // radius, in agreement with updateDiskCacheKey.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap of the source size is reused when available, and a new ARGB_8888 bitmap
        // is created otherwise.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling repeats edge pixels, but the rectangle below exactly covers the source, so
        // only source pixels are drawn inside the rounded shape.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }


}
