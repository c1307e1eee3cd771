// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.utils.ViewPortHandler), which no registry here
// serves: the chart's content rectangle, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }
}
