/*
 * Singleton publish-subscribe hub: listeners register into one lock-guarded list, and post routes
 * each event to deliver on the main thread, directly when already there and through a Handler
 * otherwise. Delivery walks a snapshot taken under the lock and calls listeners outside it, so a
 * listener may register or unregister during onEvent without breaking the loop.
 */
package com.dorrevik.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内事件总线：按事件码 post，所有已注册的监听者在主线程收到 onEvent(code, data)。
 * 重复注册被忽略；分发时遍历监听者的副本，监听者可在收到事件时注销自己。
 */
public class EventBus {

    private static EventBus instance;
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface EventListener {
        void onEvent(int code, Object data);
    }

    private EventBus() {
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public synchronized void register(EventListener listener) {
        // Listeners stay referenced until unregister is called.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(final int code, final Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread delivery is synchronous and ends before post returns; from other
            // threads it runs later, after post has returned.
            deliver(code, data);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(code, data);
                }
            });
        }
    }

    private void deliver(int code, Object data) {
        List<EventListener> copy;
        synchronized (this) {
            // A listener registered during a delivery is not in this snapshot, so it only gets
            // later events.
            copy = new ArrayList<>(listeners);
        }
        for (EventListener listener : copy) {
            // A listener unregistered by an earlier one during this delivery no longer receives it.
            synchronized (this) {
                if (!listeners.contains(listener))
                    continue;
            }
            listener.onEvent(code, data);
        }
    }
}
