/*
 * SwipeRefreshLayout that lets go of drags that turn out horizontal and can take its can-scroll-up
 * answer from a chosen view. onInterceptTouchEvent records the down point. Once a move has gone
 * further sideways than both the touch slop and the vertical distance, it marks the gesture
 * horizontal and declines to intercept until the next down. All other events go through the
 * parent's logic. canChildScrollUp asks the view given to setScrollUpChild, and uses the parent's
 * check when none is set.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that takes only vertical drags, so horizontal lists inside it keep their
 * swipes, and that asks the given child (e.g. a ScrollView) whether the content can still scroll
 * up before it starts a refresh.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private View scrollUpChild;
    private int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public VerticalSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollUpChild(View view) {
        this.scrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChild != null) {
            // Direction -1 means upwards: true while that view is not at its top, so pulling there
            // scrolls the content instead of starting a refresh.
            return scrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Both tests are needed: beyond the slop so jitter is ignored, and mostly
                // sideways. E.g. slop 16, dx 20, dy 10 gives a horizontal drag; dx 20, dy 25 does
                // not.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
