package com.dorrevik.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrevik.api.PushMessage;
import com.dorrevik.view.activity.MainAllActivity;
import com.google.gson.Gson;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push service's broadcasts. When the user opens a push notification, its message
 * (JSON in the extras) is handed to the home screen in the "push" extra, which calls
 * handlePushMessage to show the message's screen.
 */
public class JGyReceiver extends BroadcastReceiver {

    /** Tab of MainAllActivity that shows the medication records the pushes are about. */
    private static final int TAB_STATISTICS = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        PushMessage pushMessage = new Gson().fromJson(extra, PushMessage.class);
        Intent open = new Intent(context, MainAllActivity.class);
        open.putExtra("push", pushMessage);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(open);
    }

    /**
     * Shows the screen of a push message: the home screen's statistics tab, where the taken and
     * missed doses the pushes tell of are listed.
     */
    public static void handlePushMessage(Context context, PushMessage pushMessage) {
        if (pushMessage == null) {
            return;
        }
        Intent intent = new Intent(context, MainAllActivity.class);
        intent.putExtra("tab", TAB_STATISTICS);
        intent.putExtra("finish", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
