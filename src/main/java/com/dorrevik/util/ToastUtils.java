/*
 * Shows short or long toasts from text or string resources, always through the application context
 * so no Activity is held.
 */
package com.dorrevik.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorrevik.MyApplication;

/**
 * 全局提示。可在任意线程调用，非主线程时转到主线程显示。
 */
public class ToastUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        makeText(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // Resource ids are resolved at once on the calling thread; only showing the toast moves to
        // the main thread.
        makeText(MyApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        makeText(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        makeText(MyApplication.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    private static void makeText(final CharSequence text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A toast must be created on a thread with a Looper, hence the hop to the main thread
            // otherwise.
            Toast.makeText(MyApplication.getInstance(), text, duration).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getInstance(), text, duration).show();
                }
            });
        }
    }
}
