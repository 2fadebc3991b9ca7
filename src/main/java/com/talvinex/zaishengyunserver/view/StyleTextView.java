package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvinex.zaishengyunserver.R;

/**
 * TextView with a text weight between normal and bold: app:textWeight is the width of a stroke
 * drawn around each glyph (0 draws plain text).
 */
public class StyleTextView extends AppCompatTextView {

    public StyleTextView(Context context) {
        this(context, null);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleTextView);
        float textWeight = a.getFloat(R.styleable.StyleTextView_textWeight, 0f);
        a.recycle();
        setTextWeight(textWeight);
    }

    /**
     * 设置字重，e.g. 0.8 for a medium weight.
     */
    private void setTextWeight(float textWeight) {
        Paint paint = getPaint();
        paint.setStyle(textWeight > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(textWeight);
        invalidate();
    }
}
