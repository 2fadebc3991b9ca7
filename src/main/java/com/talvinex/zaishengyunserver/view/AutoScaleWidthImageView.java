/*
 * Image view that keeps the width its parent offers and sets its height so the view follows the
 * drawable's height-to-width ratio. With no drawable set, it measures like a plain ImageView.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AutoScaleWidthImageView extends ImageView {


    public AutoScaleWidthImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AutoScaleWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoScaleWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScaleWidthImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = this.getDrawable();
        // Without a drawable there is no ratio to apply, so the default ImageView measurement is
        // used.
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        //获取图片的宽高
        int d_w = drawable.getMinimumWidth();
        // Height is the spec width times minimum height over minimum width. For example, a 400x200
        // drawable in a 1080 px width gives div 0.5 and an EXACTLY height of 540. The width spec's
        // mode is ignored, so an UNSPECIFIED spec with size 0 gives height 0.
        int d_h = drawable.getMinimumHeight();
        //拿到自定义View的相对于父容器的宽
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        //根据图片的高宽比算出控件的高度，高宽比=高/宽
        float div = (float) d_h / d_w;
        //计算出高度
        int h = (int) (div * w);
        //设定控件的最终高度
        int heiSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        //刷新尺寸，在onLayout里去确定控件的位置
        super.onMeasure(widthMeasureSpec, heiSpec);
    }
}
