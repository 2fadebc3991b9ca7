/*
 * Turns camera or album bitmaps into a smaller copy for later use.
 */
package com.talvinex.zaishengyunserver.api;

import android.graphics.Bitmap;

/**
 * 拍照、相册图片处理
 */
public class CameraUtils {
    // 压缩后长边的最大像素
    private static final int MAX_SIZE = 800;

    /**
     * 按比例缩小图片，长边不超过 800 像素；本来就不大的图片原样返回，null 返回 null。
     */
    public static Bitmap compression(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        // The same object is returned in this case, not a copy.
        if (longSide <= MAX_SIZE) {
            return bitmap;
        }
        // Example: 4000×3000 gives scale 0.2, so 800×600; 1000×333 gives scale 0.8, so 800×266
        // after rounding 266.4.
        float scale = (float) MAX_SIZE / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }
}
