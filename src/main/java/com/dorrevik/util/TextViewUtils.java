/*
 * Applies one light sans-serif typeface, created once when the class loads, to any number of
 * TextViews, skipping null ones.
 */
package com.dorrevik.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 闹钟时间等数字文字的字体
 */
public class TextViewUtils {

    private static final Typeface TIME_FONT = Typeface.create("sans-serif-light", Typeface.NORMAL);

    public static void applyFont(TextView... views) {
        for (TextView view : views) {
            if (view != null)
                view.setTypeface(TIME_FONT);
        }
    }
}
