package com.dorrevik.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's wrapper of the push service: binds the signed-in user to this device so that pushes
 * for that user reach it, and tells whether push is on.
 */
public class PushManager {

    private static PushManager instance;

    private final Context context;

    private PushManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JPushInterface.init(this.context);
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    /**
     * Binds alias (the user id) to this device; an empty alias (on logout) removes the binding.
     * type is the request's sequence number, "0" at every caller.
     */
    public void setAlias(String alias, String type) {
        int sequence = TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
        if (TextUtils.isEmpty(alias)) {
            JPushInterface.deleteAlias(context, sequence);
        } else {
            JPushInterface.setAlias(context, sequence, alias);
        }
    }

    /** Whether the push service is running (not stopped). */
    public boolean isEnabled() {
        return !JPushInterface.isPushStopped(context);
    }
}
