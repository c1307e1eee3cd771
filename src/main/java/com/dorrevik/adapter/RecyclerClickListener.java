package com.dorrevik.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on a nested list (the drug list inside an alarm row) with the child under
 * the tap. The tap is consumed, so the child's own click does not fire as well; the callback
 * decides what it clicks.
 */
public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemTouchCallback callback;
    private GestureDetector gestureDetector;

    public RecyclerClickListener(Context context, OnItemTouchCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (callback != null && gestureDetector.onTouchEvent(e)) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            callback.onItemTouch(rv, child, e);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemTouchCallback {
        void onItemTouch(RecyclerView rv, View childView, MotionEvent e);
    }
}
