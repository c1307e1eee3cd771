/*
 * Helpers for views and related widgets: a recursive hit test for the deepest visible view under a
 * screen point, scrolling an item to the top of a list, refresh colours, a drop-down popup whose
 * full height is recalculated on one platform level, and a show that accepts null. The methods
 * share no state and can be called in any order.
 */
package com.dorrevik.util;

import android.graphics.Rect;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrevik.R;

/**
 * 视图工具
 */
public class ViewUtils {

    /**
     * 屏幕坐标 (rawX, rawY) 处最深层的可见子 View；root 为 null 或不包含该点时返回 null
     */
    public static View findViewAt(View root, int rawX, int rawY) {
        if (root == null || root.getVisibility() != View.VISIBLE || !contains(root, rawX, rawY))
            return null;
        // Children are tried from last to first, so where siblings overlap, the later one wins,
        // since it is drawn on top in the default order. If no child holds the point, the group
        // itself is returned.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(group.getChildAt(i), rawX, rawY);
                if (found != null)
                    return found;
            }
        }
        return root;
    }

    private static boolean contains(View view, int rawX, int rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Right and bottom edges are exclusive. A 50x40 view at (100, 200) gives the rect (100,
        // 200, 150, 240), which contains (149, 239) but not (150, 200).
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains(rawX, rawY);
    }

    /**
     * 把第 position 项滚动到列表顶部
     */
    public static void scrollToPosition(LinearLayoutManager layoutManager, int position) {
        // An offset of 0 puts the item's top edge at the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * 下拉刷新的进度颜色
     */
    public static void initRefreshLayout(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.green, R.color.blue);
    }

    /**
     * 在 anchor 下方偏移 (x, y) 处显示弹窗。Android 7.0 上 MATCH_PARENT 高度的弹窗会盖满全屏，
     * 这里改为从 anchor 底部到屏幕底部的高度。
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int x, int y) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                && popupWindow.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a 1920-pixel display and an anchor whose visible bottom is at 300 give a
            // popup height of 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(height);
        }
        popupWindow.showAsDropDown(anchor, x, y);
    }

    /**
     * 显示视图
     */
    public static void showView(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }
}
