/*
 * Starts a call to the given number with ACTION_CALL, which dials at once instead of opening the
 * dialer.
 */
package com.dorrevik.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话（需已获得 CALL_PHONE 权限）
 */
public class PhoneUtils {

    public static void callPhone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
