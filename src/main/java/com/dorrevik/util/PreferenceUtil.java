/*
 * Wraps one private SharedPreferences file in a singleton that init must build before any
 * getInstance call, since getInstance returns null until then. Reads return a given or built-in
 * default when the key is absent, and each write commits one value in its own edit.
 */
package com.dorrevik.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储，SharedPreferences 单例。init 在 MyApplication.initSdks 中最先调用。
 * 整数按 int 存取，put 会把 Integer 交给 putInt，使同一 key 可以用 getInt 读回。
 */
public class PreferenceUtil {

    private static final String NAME = "medbox_prefs";
    private static PreferenceUtil instance;
    private final SharedPreferences prefs;

    private PreferenceUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Calling init again replaces the instance; both wrap the same preferences file.
        instance = new PreferenceUtil(context);
    }

    public static PreferenceUtil getInstance() {
        return instance;
    }

    /**
     * 不存在时返回 ""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * 与 getString(key) 相同
     */
    public String get(String key) {
        return getString(key);
    }

    /**
     * 不存在时返回 0
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        // SharedPreferences throws ClassCastException when the key holds a non-int value, such as
        // a number saved as a String or Long.
        return prefs.getInt(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following read
        // already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * Integer、Long、Float、Boolean 按各自类型保存，其它值（包括 null）按字符串保存。
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null string value removes the key, so a later getString returns the default.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
