/*
 * A ViewPager whose swiping is turned off by default. While the flag is set it neither intercepts
 * nor handles touch events, so touches go to the child views and pages change only through
 * setCurrentItem. Calling setNoScroll(false) gives back the normal swipe handling.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止页面左右滑动的Viewpager
 */

public class NoScrollViewPager extends ViewPager {

    private boolean scrollDisabled = true;//是否禁止滑动，默认禁止

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the page's child views.
        if (scrollDisabled){
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager ignores the touch, so no drag starts.
        if (scrollDisabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setNoScroll(boolean noScroll) {
        this.scrollDisabled = noScroll;
    }

    /**
     * These overrides only delegate; paging by code works whatever the flag.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }


}
