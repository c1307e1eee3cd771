// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), the push service behind the app's
// own com.dorrevik.jpush classes; no registry here serves it. Plain: it keeps this install's
// registration id, the alias bound to it and whether push is stopped, in SharedPreferences, and talks
// to no server. Messages reach the app as the SDK delivers them: a broadcast with
// ACTION_NOTIFICATION_OPENED and the message's JSON in EXTRA_EXTRA, sent to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "cn.jpush.android.prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Starts the service for this install: makes its registration id on first call. */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /** Binds the alias (e.g. a user id) to this install; the sequence tags the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).putInt("alias_sequence", sequence).apply();
    }

    /** Removes the alias bound to this install. */
    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").putInt("alias_sequence", sequence).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }
}
