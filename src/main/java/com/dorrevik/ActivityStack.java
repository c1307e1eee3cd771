/*
 * Tracks open activities in a lazily created singleton stack and offers static helpers that strip
 * listeners, drawable callbacks and children from a view tree. Activities are added by push and
 * taken out by remove, and peek returns the newest entry. exit goes through exitApp, which
 * finishes every tracked activity via finishAll and then releases the Logger. recycleView walks a
 * view and, for a ViewGroup, its descendants depth first, clearing each child before its parent
 * drops its children.
 */
package com.dorrevik;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import common.logging.core.Logger;

import java.util.Stack;

public class ActivityStack {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ActivityStack instance;
    /**
     * Static, so every caller of getInstance shares one stack; push, remove and peek create it
     * when it is still null.
     */
    private static Stack<Activity> stack;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 压栈
     */
    public void push(Activity activity) {
        if (stack == null) {
            stack = new Stack<Activity>();
        }
        stack.add(activity);
    }

    /**
     * 移除栈中的activity
     */
    public void remove(Activity activity) {
        if (stack == null) {
            stack = new Stack<Activity>();
        }
        stack.remove(activity);
    }

    /**
     * 从栈顶取得Activity
     */
    public Activity peek() {
        if (stack == null) {
            stack = new Stack<Activity>();
        }
        // Returns the most recently pushed activity; lastElement throws NoSuchElementException
        // when the stack is empty.
        return stack.lastElement();
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        for (Activity activity : stack) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Emptied after the loop so the finished activities are no longer held by the stack.
        stack.clear();
    }

    /**
     * The whole body sits in one try block, so any Throwable raised during cleanup stays inside
     * this call.
     */
    public static void recycleView(View v) {
        if (null == v)
            return;

        try {
            v.destroyDrawingCache();
            clearViewListeners(v);
            if (v instanceof ViewGroup) {
                ViewGroup vGroup = (ViewGroup) v;
                recycleChildren(vGroup);
            }
        } catch (Throwable e) {
        }
    }

    private static void clearViewListeners(View v) {
        try {
            v.setOnClickListener(null);
            v.setOnCreateContextMenuListener(null);
            v.setOnFocusChangeListener(null);
            v.setOnKeyListener(null);
            v.setOnLongClickListener(null);
            v.setOnClickListener(null);
        } catch (Throwable e) {
        }

        // Detaching the callback stops the drawable from keeping a reference back to this view.
        Drawable d = v.getBackground();
        if (d != null)
            d.setCallback(null);

        if (v instanceof ImageView) {
            ImageView iv = (ImageView) v;
            d = iv.getDrawable();
            if (d != null) {
                d.setCallback(null);
            }
            iv.setImageDrawable(null);
            iv.setBackgroundDrawable(null);
        }
        // destroy comes last because a WebView must not be used once it has been destroyed.
        if (v instanceof WebView) {
            WebView wv = (WebView) v;
            wv.stopLoading();
            wv.clearFormData();
            wv.clearDisappearingChildren();
            wv.setWebChromeClient(null);
            wv.setWebViewClient(null);
            wv.destroyDrawingCache();
            wv.destroy();
        }
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            try {
                lv.removeAllViewsInLayout();
            } catch (Throwable e) {
            }
            lv.destroyDrawingCache();
        }
    }

    @SuppressWarnings("deprecation")
    private static void recycleChildren(ViewGroup v) {
        // A SwipeRefreshLayout is left untouched: its children are neither cleared nor removed.
        if (v instanceof SwipeRefreshLayout) {
            return;
        }
        // Children are cleared and recursed into first, and removeAllViews runs only after the
        // loop, so the count read here stays valid while iterating.
        int count = v.getChildCount();
        for (int i = 0; i < count; i++) {
            View cv = v.getChildAt(i);
            clearViewListeners(cv);
            if (cv instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) cv;
                recycleChildren(vg);
            }
        }
        try {
            v.removeAllViews();
        } catch (Throwable e) {
        }
    }

    /**
     * 退出应用程序
     */
    public void exit(Context context) {
        exitApp(context, true);
    }

    public void exitApp(Context context, boolean isBackground) {
        try {
            finishAll();
            Logger.release(context);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
