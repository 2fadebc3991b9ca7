package com.talvinex.zaishengyunserver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 左滑删除列表：a row dragged to the left shows its delete button, and a row let go past half the
 * button's width stays open. The row layout is a frame whose first child is the button, aligned to
 * the right edge, and whose last child is the row content drawn over it; only the content moves.
 * Touching another row closes the open one.
 */
public class SliderRecycler extends RecyclerView {

    private static final int ANIM_DURATION = 200;

    private int mTouchSlop;
    private View mSlideView;   //正在滑动的内容
    private View mOpenView;    //已经打开的内容
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mIsSliding;

    public SliderRecycler(@NonNull Context context) {
        this(context, null);
    }

    public SliderRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mIsSliding = false;
                mSlideView = null;
                mMenuWidth = 0;
                View row = findChildViewUnder(x, y);
                if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
                    ViewGroup group = (ViewGroup) row;
                    mSlideView = group.getChildAt(group.getChildCount() - 1);
                    mMenuWidth = group.getChildAt(0).getWidth();
                }
                //点击别的条目时关闭已打开的条目
                if (mOpenView != null && mOpenView != mSlideView) {
                    smoothTo(mOpenView, 0);
                    mOpenView = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX;
                float dy = y - mDownY;
                // Only a mostly sideways drag on a row with a button becomes a slide; vertical
                // drags stay with the list.
                if (mSlideView != null && mMenuWidth > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mIsSliding = true;
                    mLastX = x;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mIsSliding) {
            return super.onTouchEvent(e);
        }
        // While a row slides the list itself does not scroll.
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float offset = mSlideView.getTranslationX() + e.getX() - mLastX;
                offset = Math.max(-mMenuWidth, Math.min(0, offset));
                mSlideView.setTranslationX(offset);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (-mSlideView.getTranslationX() > mMenuWidth / 2f) {
                    smoothTo(mSlideView, -mMenuWidth);
                    mOpenView = mSlideView;
                } else {
                    smoothTo(mSlideView, 0);
                    if (mOpenView == mSlideView) {
                        mOpenView = null;
                    }
                }
                mIsSliding = false;
                break;
        }
        return true;
    }

    /**
     * Recycled rows come back closed.
     */
    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) child;
            View content = group.getChildAt(group.getChildCount() - 1);
            if (content == mOpenView) {
                mOpenView = null;
            }
            content.setTranslationX(0);
        }
    }

    private void smoothTo(View view, float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(view.getTranslationX(), target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> view.setTranslationX((float) animation.getAnimatedValue()));
        animator.start();
    }
}
