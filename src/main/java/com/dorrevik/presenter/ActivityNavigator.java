/*
 * Static helpers that build an explicit Intent from a calling Activity to a target class and
 * launch it in one of three ways: plainly, as a fresh cleared task, or for a result. The overloads
 * differ only in whether a Bundle of extras is attached and in the launch mode, and none keeps
 * state. When isFinish is true, the caller is finished only after the launch request has been
 * made.
 */
package com.dorrevik.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigator {

    /**
     * Extras are copied onto the intent only when a bundle is given, so passing null launches it
     * with no extras.
     */
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void startActivityNewTask(Activity activity, Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // setFlags replaces any flags already on the intent rather than adding to them; CLEAR_TASK
        // only takes effect together with NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * Behaves like the bundle overload above when that one is called with a null bundle.
     */
    public static void startActivity(Activity activity, Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);

        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * Counterpart of the overload above without a bundle, setting the same new-task and clear-task
     * flags.
     */
    public static void startActivityNewTask(Activity activity, Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);

        if (isFinish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int
            requestCode, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        // Unlike the other overloads that take a bundle, this one attaches the bundle without
        // checking it for null.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, boolean isFinish) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
        if (isFinish) {
            activity.finish();
        }
    }
}
