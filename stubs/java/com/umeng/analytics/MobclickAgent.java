// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which no registry here serves.
// Only the members the app calls. Analytics is an outside service: this plain stand-in keeps the
// session and page events in memory (readable through getEvents()) and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> events = new ArrayList<>();

    /** Called from an Activity's onResume: starts a session period for that context. */
    public static void onResume(Context context) {
        record("resume " + (context == null ? "" : context.getClass().getName()));
    }

    /** Called from an Activity's onPause: ends the session period of that context. */
    public static void onPause(Context context) {
        record("pause " + (context == null ? "" : context.getClass().getName()));
    }

    /** Marks the start of a page (fragment) view. */
    public static void onPageStart(String pageName) {
        record("pageStart " + pageName);
    }

    /** Marks the end of a page (fragment) view. */
    public static void onPageEnd(String pageName) {
        record("pageEnd " + pageName);
    }

    private static synchronized void record(String event) {
        events.add(event);
    }

    /** The events recorded so far, oldest first. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
