/*
 * Stand-in for leaqi's SwipeDrawer (cn.leaqi.drawer, not served by the registry): only the members
 * this app calls.
 */
package cn.leaqi.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A drawer shown open over its parent. Dragging it down slides its content; let go past a third of
 * its height it closes (OnDrawerState.onClose), otherwise it goes back (onCancel). Made visible
 * again it shows open (onOpen).
 */
public class SwipeDrawer extends FrameLayout {

    /** State reported while the open drawer is dragged. */
    public static final int STATE_OPEN = 1;

    private OnDrawerState mOnDrawerState;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private boolean mOpen = true;

    public SwipeDrawer(Context context) {
        this(context, null);
    }

    public SwipeDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDrawerState(OnDrawerState onDrawerState) {
        mOnDrawerState = onDrawerState;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop) {
                    startDrag();
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop) {
                    startDrag();
                }
                if (mDragging) {
                    float dy = Math.max(0, ev.getY() - mDownY);
                    slide(dy);
                    if (mOnDrawerState != null) {
                        mOnDrawerState.onMove(STATE_OPEN, 1f - dy / Math.max(1, getHeight()));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    float dy = Math.max(0, ev.getY() - mDownY);
                    slide(0);
                    if (dy > getHeight() / 3f) {
                        mOpen = false;
                        if (mOnDrawerState != null) {
                            mOnDrawerState.onClose(getId());
                        }
                    } else if (mOnDrawerState != null) {
                        mOnDrawerState.onCancel(getId());
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDrag() {
        mDragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mOnDrawerState != null) {
            mOnDrawerState.onStart(STATE_OPEN);
        }
    }

    private void slide(float dy) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(dy);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE && !mOpen) {
            mOpen = true;
            if (mOnDrawerState != null) {
                mOnDrawerState.onOpen(getId());
            }
        }
    }
}
