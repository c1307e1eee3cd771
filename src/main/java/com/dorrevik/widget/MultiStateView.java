package com.dorrevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of four child views: content (0), error (1), empty (2) or loading (3). The children
 * are given in the layout and told apart by their android:tag ("content", "error", "empty",
 * "loading"); a child without a tag is the content. The content shows first.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private static final String[] TAGS = {"content", "error", "empty", "loading"};

    private View[] stateViews = new View[TAGS.length];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            int state = VIEW_STATE_CONTENT;
            for (int s = 0; s < TAGS.length; s++) {
                if (TAGS[s].equals(tag)) {
                    state = s;
                }
            }
            if (stateViews[state] == null) {
                stateViews[state] = child;
            }
        }
        showState();
    }

    /**
     * The view shown in the given state, or null when the layout gives none.
     */
    public View getView(int state) {
        if (state < 0 || state >= stateViews.length) {
            return null;
        }
        return stateViews[state];
    }

    public void setViewState(int state) {
        if (state < 0 || state >= stateViews.length) {
            return;
        }
        viewState = state;
        showState();
    }

    private void showState() {
        for (int s = 0; s < stateViews.length; s++) {
            if (stateViews[s] != null) {
                stateViews[s].setVisibility(s == viewState ? View.VISIBLE : View.GONE);
            }
        }
    }
}
