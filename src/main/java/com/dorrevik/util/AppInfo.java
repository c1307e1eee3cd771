/*
 * Static helpers that read app and device facts: foreground state from the running process list,
 * version name and label from the package manager, ANDROID_ID, the app's configured language and
 * the default time zone, plus closing every page through ActivityStack. Most of them take their
 * context from MyApplication.getInstance() instead of a parameter.
 */
package com.dorrevik.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.dorrevik.ActivityStack;
import com.dorrevik.MyApplication;

import java.util.List;
import java.util.TimeZone;

/**
 * 应用与设备信息
 */
public class AppInfo {

    /**
     * 本应用的进程是否在前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null)
            return false;
        String packageName = context.getPackageName();
        // Counts as foreground only when a process whose name equals the package name has
        // foreground importance; processes with other names are ignored.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    public static String getVersionName() {
        Context context = MyApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a failed package lookup.
            return "";
        }
    }

    public static String getAppName() {
        Context context = MyApplication.getInstance();
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * 设备标识 ANDROID_ID
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 应用语言，如 "zh"、"en"、"sv"
     */
    public static String getLanguage() {
        // The language comes from the app's own setting through LocaleUtil, not from the system
        // locale.
        return LocaleUtil.getLocale().getLanguage();
    }

    /**
     * 时区 ID，如 "Asia/Shanghai"
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 关闭所有页面
     */
    public static void exitApp(Activity activity) {
        ActivityStack.getInstance().exit(activity);
    }
}
