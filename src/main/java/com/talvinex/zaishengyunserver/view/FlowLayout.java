/*
 * Arranges children in lines, as rows in horizontal mode or columns otherwise, and starts a new
 * line when a child asks for one or would run past the available length. All the work happens in
 * onMeasure. It measures each visible child and, in vertical mode, swaps width and height so one
 * algorithm serves both orientations. It stores each child's top-left corner in its LayoutParams
 * and sizes the container from the longest line plus the summed line thicknesses. onLayout only
 * places children at those stored corners, so it depends on a measure pass having run first.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talvinex.zaishengyunserver.R;

/**
 * 水平/垂直方向的流式布局
 * <p>
 * 在{@link #onMeasure(int, int)}中测量并计算每个子View的位置
 * <p>
 * 最后在{@link #onLayout(boolean, int, int, int, int)}中布局子View
 * <p>
 */
public class FlowLayout extends ViewGroup {

    /** 水平方向 */
    public static final int HORIZONTAL = 0;

    /** 垂直方向 */
    public static final int VERTICAL = 1;

    /** 水平方向默认子View之间的间距 */
    private int horizontalSpacing = 0;

    /** 垂直方向默认子View之间的间距 */
    private int verticalSpacing = 0;

    /** 布局方向水平or垂直 */
    private int orientation = HORIZONTAL;

    /** 是否开启Debug模式 */
    private boolean debugDraw = false;

    /**
     * When false, a child that would begin a new line is set to GONE and skipped instead of
     * wrapping; nothing here sets it visible again.
     */
    private boolean needDrawNewLine=true;

    /**
     * Every constructor reads the styled attributes, so spacing, orientation and debug drawing are
     * fixed at construction; the class offers a setter only for needDrawNewLine.
     */
    public FlowLayout(Context context) {
        super(context);
        readStyleParameters(context, null);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readStyleParameters(context, attributeSet);
    }

    public FlowLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        readStyleParameters(context, attributeSet);
    }

    /**
     * Takes effect on the next measure pass; this method does not request a layout itself.
     */
    public void setNeedDrawNewLine(boolean needDrawNewLine){
        this.needDrawNewLine = needDrawNewLine;
    }

    /**
     * One pass in child order. Example: horizontal, 100 px available, spacing 10, three children
     * 40 px long. Child 0 ends at 40 and the offset becomes 50. Child 1 ends at 90 and the offset
     * becomes 100. Child 2 would end at 140, which exceeds 100, so it wraps and ends at 40 on line
     * two. The longest line is 90.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算可用长宽
        int childrenMaxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingEnd() - getPaddingStart();
        int childrenMaxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // 测量模式
        int successiveMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under UNSPECIFIED along the line axis, length never forces a wrap; only newLine does.
        int maxFlowMeasureMode = MeasureSpec.getMode(heightMeasureSpec);

        // 垂直方向时以高度作为排列方向上的可用长度
        if (orientation != HORIZONTAL) {
            // From here on, childrenMaxWidth and successiveMeasureMode describe the axis along a
            // line, whichever it is.
            childrenMaxWidth = childrenMaxHeight;
            successiveMeasureMode = maxFlowMeasureMode;
        }

        int maxSuccessiveSize = 0; // 最长一行的长度
        int totalFlowSize = 0; // 所有行在流方向上的总长度
        int accumulatedChildrenSpacing = 0; // 当前行累加的长度(含间距)
        int accumulatedFlowSpacing = 0; // 当前行在流方向上的起始偏移
        int lineFlowSize = 0; // 当前行在流方向上占用的长度(含间距)
        // Kept apart from lineFlowSize so the total adds the last line's thickness without its
        // trailing spacing; earlier lines add theirs through accumulatedFlowSpacing.
        int successiveViewMaxFlowSize = 0; // 当前行子View在流方向上的最大长度
        int numViews = getChildCount();
        for (int i = 0; i < numViews; ++i) {
            View childView = getChildAt(i);
            // GONE children are not measured and take no length or spacing.
            if (childView.getVisibility() == View.GONE) continue;

            // 测量所有子View
            LayoutParams layoutParams = (LayoutParams) childView.getLayoutParams();
            // Children are measured against the whole content box, not the room left on the line,
            // so a child longer than a line still gets its full size.
            childView.measure(
                    getChildMeasureSpec(widthMeasureSpec, getPaddingStart() + getPaddingEnd(), layoutParams.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height)
            );

            // 获取子View间间距 如果设置了优先用(水平方向的间距、垂直方向间距)
            int childHorzSpacing = getHorizontalSpacing(layoutParams);
            int childVertSpacing = getVerticalSpacing(layoutParams);

            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // 排列方向是否是垂直 exchange translation
            int successiveChildSize, maxFlowChildSize, successiveSpacing, maxFlowSpacing;
            if (orientation == HORIZONTAL) {
                // 子View本身宽高不变
                successiveChildSize = childWidth;
                maxFlowChildSize = childHeight;

                //连续的控件间距是水平方向，流式控件间距是垂直方向
                successiveSpacing = childHorzSpacing;
                maxFlowSpacing = childVertSpacing;
            } else {
                // 宽高切换
                successiveChildSize = childHeight;
                maxFlowChildSize = childWidth;

                // 水平垂直间距切换
                successiveSpacing = childVertSpacing;
                maxFlowSpacing = childHorzSpacing;
            }

            // 当前子View在行内的结束位置
            int childEnd = accumulatedChildrenSpacing + successiveChildSize;
            // The gap is added after the child, so a trailing gap never counts toward childEnd or
            // causes a wrap.
            accumulatedChildrenSpacing = childEnd + successiveSpacing;

            // A child fits when it ends exactly at childrenMaxWidth. On the first child
            // lineFlowSize is still 0, so wrapping there keeps it at flow offset 0.
            if (layoutParams.newLine
                    || (successiveMeasureMode != MeasureSpec.UNSPECIFIED && childEnd > childrenMaxWidth)) {
                // 如果不需要显示下一行，直接去除不要显示
                if (!needDrawNewLine) {
                    // By this point its length is already in accumulatedChildrenSpacing, so later
                    // children are placed after that space.
                    childView.setVisibility(GONE);
                    continue;
                }
                // 新建一行，当前子View作为新行的第一个
                accumulatedFlowSpacing += lineFlowSize;
                lineFlowSize = maxFlowChildSize + maxFlowSpacing;
                accumulatedChildrenSpacing = successiveChildSize + successiveSpacing;
                successiveViewMaxFlowSize = maxFlowChildSize;
                childEnd = successiveChildSize;
            }

            // A line's thickness is the largest child thickness plus spacing on it, so per-child
            // flow spacing can differ.
            lineFlowSize = Math.max(lineFlowSize, maxFlowChildSize + maxFlowSpacing);
            successiveViewMaxFlowSize = Math.max(successiveViewMaxFlowSize, maxFlowChildSize);

            // 记录子View相对FlowLayout的位置
            int childLeft, childTop;
            if (orientation == HORIZONTAL) {
                // childEnd minus the child's length gives its start on the line.
                childLeft = getPaddingStart() + childEnd - successiveChildSize;
                childTop = getPaddingTop() + accumulatedFlowSpacing;
            } else {
                childLeft = getPaddingStart() + accumulatedFlowSpacing;
                childTop = getPaddingTop() + childEnd - childHeight;
            }
            // Offsets are from the container's own top-left corner, padding included; onLayout
            // reads them.
            layoutParams.setPosition(childLeft, childTop);

            maxSuccessiveSize = Math.max(maxSuccessiveSize, childEnd);
            // Rewritten for each child. After the loop it holds the last line's start plus its
            // thickest child, e.g. 50 + 30 = 80.
            totalFlowSize = accumulatedFlowSpacing + successiveViewMaxFlowSize;
        }

        // 加上内边距得到排列方向和流方向上自身的长度
        int selfSuccessiveSize, selfFlowSize;
        if (orientation == HORIZONTAL) {
            selfSuccessiveSize = maxSuccessiveSize + (getPaddingStart() + getPaddingEnd());
            selfFlowSize = totalFlowSize + (getPaddingBottom() + getPaddingTop());
        } else {
            // In vertical mode the line axis is height, so top and bottom padding go with it.
            selfSuccessiveSize = maxSuccessiveSize + (getPaddingBottom() + getPaddingTop());
            selfFlowSize = totalFlowSize + (getPaddingStart() + getPaddingEnd());
        }

        // 最终设置自身的宽高
        if (orientation == HORIZONTAL) {
            // resolveSize keeps the wanted size under UNSPECIFIED, caps it under AT_MOST and takes
            // the spec size under EXACTLY.
            setMeasuredDimension(resolveSize(selfSuccessiveSize, widthMeasureSpec), resolveSize(selfFlowSize, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(selfFlowSize, widthMeasureSpec), resolveSize(selfSuccessiveSize, heightMeasureSpec));
        }
    }

    private int getVerticalSpacing(LayoutParams layoutParams) {
        // An explicit 0 still counts as specified and overrides the container value.
        return layoutParams.verticalSpacingSpecified() ? layoutParams.verticalSpacing : verticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams layoutParams) {
        return layoutParams.horizontalSpacingSpecified() ? layoutParams.horizontalSpacing : horizontalSpacing;
    }

    /**
     * Child coordinates are relative to this container, so l, t, r and b are not needed.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            LayoutParams lp = ((LayoutParams)child.getLayoutParams());
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Debug marks are drawn right after each child, above it but under later siblings.
        boolean drawnSuccessfully = super.drawChild(canvas, child, drawingTime);
        drawDebugInfo(canvas, child);
        return drawnSuccessfully;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other types makes ViewGroup replace them, keeping the cast in
        // onMeasure valid.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Used during XML inflation, where the per-child spacing and newLine attributes are read.
        return new LayoutParams(getContext(), attributeSet);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Copies only width and height; spacing stays unset and newLine false.
        return new LayoutParams(layoutParams);
    }

    /** 读取xml的整个流式布局属性值 */
    private void readStyleParameters(Context context, AttributeSet attributeSet) {
        // The finally block recycles the TypedArray even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
            // Read as a raw integer; every value other than HORIZONTAL takes the vertical
            // branches.
            orientation = a.getInteger(R.styleable.FlowLayout_orientation, HORIZONTAL);
            debugDraw = a.getBoolean(R.styleable.FlowLayout_debugDraw, false);
        } finally {
            a.recycle();
        }
    }

    /** 是否绘制Debug模式下的线条 */
    private void drawDebugInfo(Canvas canvas, View child) {
        // Returns before any Paint is made; when enabled, three Paint objects are created for each
        // child drawn.
        if (!debugDraw) return;

        Paint activeSpacing = createPaint(0xFFFFFF00);
        Paint inheritedSpacing = createPaint(0xFF00FF00);
        Paint newLine = createPaint(0xFFFF0000);

        LayoutParams layoutParams = ((LayoutParams)child.getLayoutParams());
        // A positive per-child gap is drawn with one paint. The container's gap is drawn with
        // another only when the child left its own unset. The arrowhead is two 4 px strokes
        // meeting at the gap's end.
        if (layoutParams.horizontalSpacing > 0) {
            float x = child.getRight();
            float y = child.getTop() + child.getHeight() / 2f;

            canvas.drawLine(x, y, x + layoutParams.horizontalSpacing, y, activeSpacing);
            canvas.drawLine(x + layoutParams.horizontalSpacing - 4, y - 4, x + layoutParams.horizontalSpacing, y, activeSpacing);
            canvas.drawLine(x + layoutParams.horizontalSpacing - 4, y + 4, x + layoutParams.horizontalSpacing, y, activeSpacing);
        } else if (!layoutParams.horizontalSpacingSpecified() && horizontalSpacing > 0) {
            float x = child.getRight();
            float y = child.getTop() + child.getHeight() / 2f;

            canvas.drawLine(x, y, x + horizontalSpacing, y, inheritedSpacing);
            canvas.drawLine(x + horizontalSpacing - 4, y - 4, x + horizontalSpacing, y, inheritedSpacing);
            canvas.drawLine(x + horizontalSpacing - 4, y + 4, x + horizontalSpacing, y, inheritedSpacing);
        }

        // Same as the horizontal case, turned to run down from the child's bottom edge.
        if (layoutParams.verticalSpacing > 0) {
            float x = child.getLeft() + child.getWidth() / 2f;
            float y = child.getBottom();

            canvas.drawLine(x, y, x, y + layoutParams.verticalSpacing, activeSpacing);
            canvas.drawLine(x - 4, y + layoutParams.verticalSpacing - 4, x, y + layoutParams.verticalSpacing, activeSpacing);
            canvas.drawLine(x + 4, y + layoutParams.verticalSpacing - 4, x, y + layoutParams.verticalSpacing, activeSpacing);
        } else if (!layoutParams.verticalSpacingSpecified() && verticalSpacing > 0) {
            float x = child.getLeft() + child.getWidth() / 2f;
            float y = child.getBottom();

            canvas.drawLine(x, y, x, y + verticalSpacing, inheritedSpacing);
            canvas.drawLine(x - 4, y + verticalSpacing - 4, x, y + verticalSpacing, inheritedSpacing);
            canvas.drawLine(x + 4, y + verticalSpacing - 4, x, y + verticalSpacing, inheritedSpacing);
        }

        // Marks a child that forced a break with a 12 px tick across its leading edge.
        if (layoutParams.newLine&&needDrawNewLine) {
            if (orientation == HORIZONTAL) {
                float x = child.getLeft();
                float y = child.getTop() + child.getHeight() / 2f;

                canvas.drawLine(x, y - 6, x, y + 6, newLine);
            } else {
                float x = child.getLeft() + child.getWidth() / 2f;
                float y = child.getTop();

                canvas.drawLine(x - 6, y, x + 6, y, newLine);
            }
        }
    }

    private Paint createPaint(int color) {
        Paint result = new Paint();
        result.setAntiAlias(true);
        result.setColor(color);
        result.setStrokeWidth(2);
        return result;
    }

    /**
     * Carries XML inputs (spacing, newLine) and the x and y output that onMeasure writes and
     * onLayout reads.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * As an int this is -1 and marks spacing as unset, so an explicit spacing of -1 px reads
         * as unset.
         */
        private static int NO_SPACING = 0xffffffff;

        /** 当前子View相对FlowLayout的位置 */
        private int x;
        private int y;

        /** 水平方向和垂直方向子View之间的间距 */
        private int horizontalSpacing = NO_SPACING;
        private int verticalSpacing = NO_SPACING;

        /** 是否需要换行 */
        private boolean newLine = false;

        /**
         * Leaves both spacings at NO_SPACING, so the container values apply.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            readStyleParameters(context, attributeSet);
        }

        public LayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }

        public boolean horizontalSpacingSpecified() {
            return horizontalSpacing != NO_SPACING;
        }

        public boolean verticalSpacingSpecified() {
            return verticalSpacing != NO_SPACING;
        }

        /** 当前子View的位置 */
        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /** 获取xml中自己子View的相关属性 */
        private void readStyleParameters(Context context, AttributeSet attributeSet) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_LayoutParams);
            try {
                // Absent attributes fall back to NO_SPACING, keeping the Specified checks false.
                horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, NO_SPACING);
                verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, NO_SPACING);
                newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            } finally {
                a.recycle();
            }
        }
    }
}
