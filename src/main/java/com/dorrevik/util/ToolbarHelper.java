/*
 * Builds a custom centered title and an optional right-side action directly on a Toolbar. Views it
 * adds carry tags and are looked up again by tag, so repeated calls on the same Toolbar reuse one
 * title view and one action view instead of stacking new ones. The back arrow finishes the given
 * Activity unless a page sets its own navigation listener afterwards.
 */
package com.dorrevik.util;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.R;

/**
 * 标题栏：居中标题、返回键和右侧操作，直接加在页面的 Toolbar 上（不使用 setSupportActionBar）。
 * 页面可在之后用自己的 setNavigationOnClickListener 替换返回动作。
 */
public class ToolbarHelper {

    private static final String TAG_TITLE = "toolbar_title";
    private static final String TAG_RIGHT = "toolbar_right";

    /**
     * 默认背景色 colorPrimary
     */
    public static TextView setupToolbar(Activity activity, Toolbar toolbar, String title, boolean showBack) {
        return setupToolbar(activity, toolbar, R.color.colorPrimary, title, showBack);
    }

    /**
     * @param colorRes 标题栏背景色
     * @return 标题 TextView，页面可在之后修改标题文字
     */
    public static TextView setupToolbar(final Activity activity, Toolbar toolbar, int colorRes, String title, boolean showBack) {
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        // Clears the built-in title so only the centered TextView shows.
        toolbar.setTitle("");
        TextView titleView = (TextView) toolbar.findViewWithTag(TAG_TITLE);
        if (titleView == null) {
            titleView = new TextView(activity);
            titleView.setTag(TAG_TITLE);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // Added once; later calls only change its text.
            toolbar.addView(titleView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        titleView.setText(title);
        if (showBack) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } else {
            // Removes any back arrow left by an earlier call.
            toolbar.setNavigationIcon(null);
        }
        return titleView;
    }

    /**
     * 右侧操作：文字和/或图标（iconRes 为 0 时只有文字）。再次调用会替换同一 Toolbar 上原有的右侧操作。
     *
     * @return 右侧操作的 TextView，点击回调中的 v 也是它
     */
    public static TextView setRightButton(Activity activity, Toolbar toolbar, String text, int iconRes,
                                          View.OnClickListener listener) {
        TextView right = (TextView) toolbar.findViewWithTag(TAG_RIGHT);
        if (right == null) {
            right = new TextView(activity);
            right.setTag(TAG_RIGHT);
            right.setTextColor(Color.WHITE);
            right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            right.setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    activity.getResources().getDisplayMetrics());
            right.setPadding(pad, 0, pad, 0);
            // Full height makes the whole toolbar height clickable for the action; END gravity
            // puts it at the trailing edge.
            toolbar.addView(right, 0, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        right.setText(text);
        // A 0 resource id means no drawable, so passing 0 also removes an icon set by an earlier
        // call.
        right.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        right.setOnClickListener(listener);
        // Must come after setOnClickListener, which makes the view clickable even for a null
        // listener; this turns clicks off again when there is none.
        right.setClickable(listener != null);
        // Shows the action again in case a page hid it earlier.
        right.setVisibility(View.VISIBLE);
        return right;
    }
}
