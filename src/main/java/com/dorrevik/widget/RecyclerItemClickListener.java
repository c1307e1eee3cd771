package com.dorrevik.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps and long presses on the rows of a RecyclerView with the row view and its adapter
 * position. Touches are not consumed, so the rows' own click listeners still work; after a long
 * press the rest of the touch is, so that lifting the finger does not also click the row.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    protected RecyclerView recyclerView;
    protected ItemClickCallback callback;
    private GestureDetector gestureDetector;
    private boolean longPressed;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final ItemClickCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && callback != null && acceptTouch()) {
                    longPressed = true;
                    callback.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    /**
     * Whether a gesture on the list counts; a subclass can hold it back.
     */
    protected boolean acceptTouch() {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            longPressed = false;
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (gestureDetector.onTouchEvent(e) && child != null && callback != null && acceptTouch()) {
            callback.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        return longPressed;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
