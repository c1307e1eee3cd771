package com.dorrevik.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerItemClickListener for a list inside the header of an outer list: while the outer list
 * is scrolling, a touch on the inner list is part of that scroll and is not reported.
 */
public class HeadRecyclerItemClickListener extends RecyclerItemClickListener {
    private RecyclerView outerRecyclerView;

    public HeadRecyclerItemClickListener(Context context, RecyclerView recyclerView, RecyclerView outerRecyclerView, ItemClickCallback callback) {
        super(context, recyclerView, callback);
        this.outerRecyclerView = outerRecyclerView;
    }

    @Override
    protected boolean acceptTouch() {
        return outerRecyclerView == null || outerRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
    }
}
