/*
 * ViewPager whose swipe paging is switched by one flag and starts in the blocked state.
 */
package com.talvinex.zaishengyunserver.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

class BanViewPager extends ViewPager {
    private boolean isCanScroll = true;         //为true时禁止滑动

    public BanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanViewPager(Context context) {
        super(context);
    }

    /**
     * Passing true blocks swipes and false allows them.
     */
    public void setNoScroll(boolean noScroll) {
        isCanScroll = noScroll;              //设置是否禁止滑动
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods means the pager neither pages nor intercepts, so
        // child views still receive touches. Calls to setCurrentItem do not pass through these
        // methods.
        if (isCanScroll)                    //为true时不处理触摸事件，禁止滑动
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }


}
