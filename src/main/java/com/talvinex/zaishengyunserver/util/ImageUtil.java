/*
 * Produces watermarked bitmaps by stamping either a smaller bitmap or a possibly multi-line string
 * onto a new bitmap, leaving the source unchanged. It also has helpers for scaling, dp conversion
 * and rendering a View. Each positional method turns its dp paddings into pixels with dp2px and
 * computes either a top-left offset for an image or a baseline for text. It then delegates to
 * createWaterMaskBitmap or drawTextToBitmap, which draws through drawMultiLineText. Positions are
 * not clamped, so a mark too large for its padding is drawn partly outside and clipped by the
 * canvas.
 */
package com.talvinex.zaishengyunserver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

public class ImageUtil {
    /**
     * 1.
     * 图片左上角 添加水印图
     *
     * @param src             原图片
     * @param watermarkBitmap 需要添加的水印
     */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src,
                                                Bitmap watermarkBitmap, int paddingLeft, int paddingTop) {
        // Paddings are in dp, so at density 3 a paddingLeft of 10 puts the mark at x 30.
        return createWaterMaskBitmap(src, watermarkBitmap, dp2px(context, paddingLeft), dp2px(context, paddingTop));
    }

    /**
     * 2.
     * 图片右下角 添加水印图
     *
     * @param context
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src,
                                                    Bitmap watermarkBitmap, int paddingRight, int paddingBottom) {
        // The offset is measured back from the far edges. A 1080x720 source, a 200x100 mark and
        // 10dp padding at density 3 give x = 1080-200-30 = 850 and y = 720-100-30 = 590.
        return createWaterMaskBitmap(src, watermarkBitmap, src.getWidth() - watermarkBitmap.getWidth() - dp2px(context, paddingRight),
                src.getHeight() - watermarkBitmap.getHeight() - dp2px(context, paddingBottom));
    }

    /**
     * 3.
     * 图片右上角 添加水印图
     *
     * @param context
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src,
                                                 Bitmap watermarkBitmap, int paddingRight, int paddingTop) {
        return createWaterMaskBitmap(src, watermarkBitmap, src.getWidth() - watermarkBitmap.getWidth() - dp2px(context, paddingRight),
                dp2px(context, paddingTop));
    }

    /**
     * 4.
     * 图片左下角 添加水印图
     *
     * @param context
     */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src,
                                                   Bitmap watermarkBitmap, int paddingLeft, int paddingBottom) {
        return createWaterMaskBitmap(src, watermarkBitmap, dp2px(context, paddingLeft),
                src.getHeight() - watermarkBitmap.getHeight() - dp2px(context, paddingBottom));
    }

    /**
     * 5.
     * 图片 居中 添加水印图
     *
     * @param srcBitmap
     * @param markBitmap
     */
    public static Bitmap createWaterMaskCenter(Bitmap srcBitmap, Bitmap markBitmap) {
        // Takes no Context and no padding. Integer division rounds down, so a 1080-wide source and
        // a 201-wide mark give x 439.
        return createWaterMaskBitmap(srcBitmap, markBitmap,
                (srcBitmap.getWidth() - markBitmap.getWidth()) / 2,
                (srcBitmap.getHeight() - markBitmap.getHeight()) / 2);
    }

    /**
     * 图片水印处理方法
     *
     * @param src             原图
     * @param watermarkBitmap 水印图
     * @param paddingLeft     左边距
     * @param paddingTop      上边距
     * @return
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermarkBitmap,
                                                int paddingLeft, int paddingTop) {
        // Only src is checked here; a null src yields null instead of a bitmap.
        if (src == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        //创建一个bitmap
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newb);
        //在canvas上画原图
        canvas.drawBitmap(src, 0, 0, null);
        //在canvas上画 水印图
        canvas.drawBitmap(watermarkBitmap, paddingLeft, paddingTop, null);
        canvas.save();
        canvas.restore();
        return newb;
    }

    /**
     * 1.
     * 图片左上角 添加水印 文字
     *
     * @param context
     * @param pt      字号
     */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap src, String fontText, int pt,
                                           int Color, int paddingLeft, int paddingTop) {
        Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newPaint.setColor(Color);// 画笔颜色
        // The pt size goes through dp2px, so it is scaled by screen density like dp, not by the
        // user's font scale.
        newPaint.setTextSize(dp2px(context, pt));// 字号
        Rect textBound = new Rect();//字符串所占矩形区域
        newPaint.getTextBounds(fontText, 0, fontText.length(), textBound);
        // drawText positions text by its baseline, so adding the bound height puts the text's top
        // about paddingTop below the edge. For example, 10dp at density 2 and a 30px-tall string
        // give a baseline of 50.
        return drawTextToBitmap(context, src, fontText, newPaint, textBound, dp2px(context, paddingLeft), dp2px(context, paddingTop) + textBound.height());
    }

    /**
     * 2.
     * 图片右下角 添加水印 文字
     *
     * @param context
     * @param pt      字号
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap src, String fontText,
                                               int pt, int Color, int paddingRight, int paddingBottom) {
        Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newPaint.setColor(Color);// 画笔颜色
        newPaint.setTextSize(dp2px(context, pt));// 字号
        Rect textBound = new Rect();//字符串所占矩形区域
        newPaint.getTextBounds(fontText, 0, fontText.length(), textBound);
        // The baseline is paddingBottom above the bottom edge, so descenders can hang below it.
        // The right offset uses the width measured over the whole string.
        return drawTextToBitmap(context, src, fontText, newPaint, textBound, src.getWidth() - textBound.width() - dp2px(context, paddingRight), src.getHeight() - dp2px(context, paddingBottom));
    }

    /**
     * 3.
     * 图片右上角 添加水印 文字
     *
     * @param context
     */
    public static Bitmap drawTextToRightTop(Context context, Bitmap src, String fontText, int pt,
                                            int Color, int paddingRight, int paddingTop) {
        Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newPaint.setColor(Color);// 画笔颜色
        newPaint.setTextSize(dp2px(context, pt));// 字号
        Rect textBound = new Rect();//字符串所占矩形区域
        newPaint.getTextBounds(fontText, 0, fontText.length(), textBound);
        return drawTextToBitmap(context, src, fontText, newPaint, textBound, src.getWidth() - textBound.width() - dp2px(context, paddingRight), dp2px(context, paddingTop) + textBound.height());
    }

    /**
     * 4.
     * 图片左下角 添加水印 文字
     *
     * @param context
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap src, String fontText,
                                              int pt, int Color, int paddingLeft, int paddingBottom, Typeface tf) {
        Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newPaint.setColor(Color);// 画笔颜色
        // The typeface is set before measuring so the bounds match the drawn glyphs. The extra 2
        // in paddingBottom + 2 is added in dp, before conversion.
        newPaint.setTypeface(tf);
        newPaint.setTextSize(dp2px(context, pt));// 字号
        Rect textBound = new Rect();//字符串所占矩形区域
        newPaint.getTextBounds(fontText, 0, fontText.length(), textBound);
        return drawTextToBitmap(context, src, fontText, newPaint, textBound, dp2px(context, paddingLeft), src.getHeight() - dp2px(context, paddingBottom + 2));
    }

    /**
     * 5.
     * 图片 居中 添加水印 文字
     *
     * @param context
     * @param src
     * @param fontText
     * @param pt
     * @param Color
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap src,
                                          String fontText, int pt, int Color) {
        Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newPaint.setColor(Color);// 画笔颜色
        newPaint.setTextSize(dp2px(context, pt));// 字号
        Rect textBound = new Rect();
        newPaint.getTextBounds(fontText, 0, fontText.length(), textBound);
        int leftPx = (src.getWidth() - textBound.width()) / 2;// 水平居中
        // Adding the text height to the bitmap height before halving centres the bounds box. A
        // 600px bitmap and 40px text give baseline 320, so the text spans about 280 to 320.
        int topPx = (src.getHeight() + textBound.height()) / 2;// 垂直居中
        return drawTextToBitmap(context, src, fontText, newPaint, textBound, leftPx, topPx);
    }

    /**
     * 图片上绘制文字
     *
     * @param context
     * @param bitmap
     * @param text
     * @param paint
     * @param textBound
     * @param paddingLeft
     * @param paddingTop
     * @return
     */
    private static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String text,
                                           Paint paint, Rect textBound, int paddingLeft, int paddingTop) {

        Bitmap newb = null;
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // copy with true returns a mutable bitmap that a Canvas can draw on, and the input bitmap
        // is not changed.
        newb = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(newb);
        //在canvas 上绘制文字
        drawMultiLineText(text, paddingLeft, paddingTop, paint, canvas);

        return newb;
    }

    /**
     * 在画布上绘制多行文本
     *
     * @param text   源字符串
     * @param startX x轴偏移量
     * @param startY 第一行文字基线的y坐标
     * @param paint  画笔
     * @param canvas 画布
     */
    private static void drawMultiLineText(String text, float startX, float startY, Paint paint, Canvas canvas) {
        // Lines are split on \n. String.split drops trailing empty strings, so a closing newline
        // adds no blank line.
        String texts[] = text.split("\n");
        // ascent is negative, so negating it and adding descent gives the full line height.
        float fontHeight = -paint.ascent() + paint.descent();//文字高度
        if (paint.getStyle() == Paint.Style.FILL_AND_STROKE || paint.getStyle() == Paint.Style.STROKE) {//如果画笔是空心的 则要加上画笔的边框的宽度
            fontHeight += paint.getStrokeWidth();
        }
        float distance = fontHeight * 0.1f;//相邻文字间的间距
        for (int i = 0; i < texts.length; i++) {
            // Each line sits 1.1 line heights below the previous one. With a 40px line height,
            // baselines fall at startY, startY+44 and startY+88.
            float dy = (fontHeight + distance) * i;
            canvas.drawText(texts[i], startX, startY + dy, paint);
        }
    }

    /**
     * 按指定宽高缩放图片
     */
    public static Bitmap scaleWithWH(Bitmap src, double width, double height) {
        // A zero target size or a null source returns src itself, not a copy.
        if (width == 0 || height == 0 || null == src) {
            return src;
        } else {
            int w = src.getWidth();
            int h = src.getHeight();
            Matrix matrix = new Matrix();
            // Scale factors are target size over current size. Scaling 200x100 to 100x100 gives
            // 0.5 and 1.0, so the result is about 100x100.
            float scaleWidth = (float) (width / w);
            float scaleHeight = (float) (height / h);
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
        }
    }

    public static int dp2px(final Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive inputs. For
        // example, 10dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view measure at its own preferred size. layout then places it
        // at 0,0 with that size, so it can be drawn while off screen.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache, not a separate copy.
        return view.getDrawingCache();
    }

    /**
     * 缩放图片到指定宽高
     *
     * @param origin 原图
     * @param newWidth
     * @param newHeight
     * @return 新的bitmap
     */
    public static Bitmap zoomBitmap(Bitmap origin, int newWidth, int newHeight) {
        // Unlike scaleWithWH there is no early return, so origin must be non-null. Scaling a
        // 300x150 origin to 150x150 uses factors 0.5 and 1.0.
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(origin, 0, 0, width, height,
                matrix, true);
    }

}
