/*
 * Stand-in for contrarywind's WheelView (com.contrarywindX, not served by the registry): only the
 * members this app calls.
 */
package com.contrarywindX.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywindX.adapter.WheelAdapter;
import com.contrarywindX.listener.OnItemSelectedListener;

/**
 * A vertical wheel of texts. The item in the middle row is the current one. Dragging scrolls the
 * wheel; when let go it settles on the nearest item and reports it to OnItemSelectedListener. A tap
 * above or below the middle row moves to that item. Cyclic wheels wrap around at the ends.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = true;
    private int currentItem;
    /** Drag distance in pixels since the finger went down; positive is upwards. */
    private float offset;
    private float downY;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(18);
        paintCenter.setColor(0xFF2A2A2A);
        paintOuter.setColor(0xFFA8A8A8);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextAlign(Paint.Align.CENTER);
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= count()) {
            currentItem = Math.max(0, count() - 1);
        }
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return paintCenter.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** Index shown at this row distance from the middle, or -1 for none. */
    private int indexAt(int base, int row) {
        int n = count();
        if (n == 0) {
            return -1;
        }
        int index = base + row;
        if (isLoop) {
            return ((index % n) + n) % n;
        }
        return index >= 0 && index < n ? index : -1;
    }

    /**
     * Rows are drawn flat and all at one size, unlike the library's wheel, which shrinks rows
     * toward the top and bottom so the wheel looks like a turning drum.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (count() == 0) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        int shift = (int) Math.floor(offset / h);
        float rest = offset - shift * h;
        float x = getWidth() / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = indexAt(currentItem + shift, row);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + row * h - rest;
            Paint paint = Math.abs(rowCenter - centerY) < h / 2 ? paintCenter : paintOuter;
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            canvas.drawText(text, x, rowCenter - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paintOuter.setStrokeWidth(1);
        int lineColor = paintOuter.getColor();
        paintOuter.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paintOuter);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paintOuter);
        paintOuter.setColor(lineColor);
    }

    /**
     * On release the wheel jumps at once by whole rows, with no animation. The library's wheel
     * keeps scrolling after a fling and eases onto the item, while here a fast swipe moves only as
     * far as the finger went.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = downY - event.getY();
                if (Math.abs(offset) > itemHeight() / 4) {
                    moved = true;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int rows;
                if (moved) {
                    rows = Math.round(offset / itemHeight());
                } else {
                    rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                offset = 0;
                settle(rows);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void settle(int rows) {
        int n = count();
        int target = currentItem + rows;
        if (isLoop) {
            target = ((target % n) + n) % n;
        } else {
            target = Math.max(0, Math.min(target, n - 1));
        }
        boolean changed = target != currentItem;
        currentItem = target;
        invalidate();
        if (changed && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }
}
