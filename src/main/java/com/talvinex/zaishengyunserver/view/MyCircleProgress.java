/*
 * Draws a ring-shaped progress indicator from one integer. SetCurrent clamps the value and
 * invalidates, and onDraw turns it into a square ring sized to the view's shorter side, a
 * proportional arc and a centred label. The three paints are built once in the constructor and
 * reused on every draw, so onDraw allocates nothing but the label string.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：a grey ring, an arc from the top clockwise for the current percentage (0 to 100),
 * and the percentage in the middle.
 */
public class MyCircleProgress extends View {

    private static final int MAX = 100;

    private Paint mRingPaint;
    private Paint mArcPaint;
    private Paint mTextPaint;
    private RectF mOval = new RectF();
    private int mCurrent;

    public MyCircleProgress(Context context) {
        this(context, null);
    }

    public MyCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mRingPaint.setColor(Color.parseColor("#E5E5E5"));
        // The arc paint is copied from the ring paint, so it keeps the anti-alias flag, stroke
        // style and stroke width, and only its colour and round cap differ.
        mArcPaint = new Paint(mRingPaint);
        mArcPaint.setColor(Color.parseColor("#2BB673"));
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置当前进度；values outside 0 to 100 are clamped.
     */
    public void SetCurrent(int current) {
        mCurrent = Math.max(0, Math.min(MAX, current));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so the oval is inset by half the stroke width or
        // the outer half of the ring would be clipped. Example: at density 2 the stroke is 8 and
        // half is 4, so a 200x100 view gives size 100 and an oval from 54,4 to 146,96.
        float half = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(mOval, mRingPaint);
        // An angle of -90 starts at twelve o'clock. A value of 25 sweeps 360 * 25 / 100 = 90
        // degrees, a quarter turn clockwise; the float 360f keeps fractional sweeps such as 3.6
        // degrees for 1.
        canvas.drawArc(mOval, -90, 360f * mCurrent / MAX, false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs'
        // box on the view's middle rather than putting the baseline there.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mCurrent + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
