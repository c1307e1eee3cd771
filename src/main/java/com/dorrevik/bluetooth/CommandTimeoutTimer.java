/*
 * Waits for a device response to a sent command. On each tick, while BleDeviceController's
 * responseCode is still 0, it runs a task on the main thread. If the countdown ends with
 * responseCode still 0, it reports a timeout failure with code 100 to the callback.
 */
package com.dorrevik.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import com.clj.fastble.exception.BleException;

import java.lang.ref.WeakReference;

public class CommandTimeoutTimer extends CountDownTimer {

    /**
     * A weak reference, so a pending timer does not keep the context alive. Once the context is
     * collected, both tick and finish do nothing.
     */
    private WeakReference<Context> contextRef;
    private Runnable uiTask;
    private DataCallback callback;

    public CommandTimeoutTimer(long millisInFuture, long countDownInterval, Context activity, DataCallback callback,
            Runnable toDoInUIThread) {
        super(millisInFuture, countDownInterval);
        contextRef = new WeakReference<>(activity);
        this.callback = callback;
        uiTask = toDoInUIThread;
    }

    @Override public void onTick(long l) {
        // A nonzero responseCode stops the task on every later tick. A finishing Activity skips
        // the task.
        if (contextRef.get() != null && BleDeviceController.getInstance().responseCode == 0) {
            if (contextRef.get() instanceof Activity) {
                if (!((Activity) contextRef.get()).isFinishing()) {
                    ((Activity) contextRef.get()).runOnUiThread(uiTask);
                }
            } else {
                // For a context that is not an Activity, the task is posted to its main looper
                // instead.
                Handler mainHandler = new Handler(contextRef.get().getMainLooper());
                mainHandler.post(uiTask);
            }
        }
    }

    @Override public void onFinish() {
        // The timeout is reported only if no response arrived. For an Activity, it is reported
        // only while that Activity is not finishing.
        if (contextRef.get() != null && BleDeviceController.getInstance().responseCode == 0) {
            if (contextRef.get() instanceof Activity) {
                if (!((Activity) contextRef.get()).isFinishing()) {
                    if (callback != null) {
                        callback.onFailure(new BleException(100, "Send command time out") {
                        });
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailure(new BleException(100, "Send command time out") {
                    });
                }
            }
        }
    }
}
