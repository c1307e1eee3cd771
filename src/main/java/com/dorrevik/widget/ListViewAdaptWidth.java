/*
 * Replaces a non-exact width spec with an exact width computed from the adapter's rows, so
 * ListView lays out at that width. Exact widths from the parent pass through unchanged.
 */
package com.dorrevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose width follows its widest row, for lists in wrap-content popups.
 */
public class ListViewAdaptWidth extends ListView {

    public ListViewAdaptWidth(Context context) {
        super(context);
    }

    public ListViewAdaptWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = measureWidestRow() + getPaddingLeft() + getPaddingRight();
            // Under AT_MOST the widest row is capped by the limit: rows of 180 and 240 with 16
            // padding on each side give 272, trimmed to 250 for a 250 limit.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int measureWidestRow() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        int maxWidth = 0;
        View row = null;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // One row view is reused as convertView and measured without bounds, so each row
            // reports its natural width.
            row = adapter.getView(i, row, this);
            row.measure(unspecified, unspecified);
            maxWidth = Math.max(maxWidth, row.getMeasuredWidth());
        }
        return maxWidth;
    }
}
