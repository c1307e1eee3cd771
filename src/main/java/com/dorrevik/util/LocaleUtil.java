/*
 * Turns the language setting into a Locale and pushes it into resource configurations, so later
 * string lookups use it. getLocale is the one source for both the comparison with the system
 * locale and applyLocale.
 */
package com.dorrevik.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 应用语言，取自设置：language 1 = 简体中文；language 2 且 other_language 3 = 瑞典语；其它为英语。
 */
public class LocaleUtil {

    public static Locale getLocale() {
        PreferenceUtil pref = PreferenceUtil.getInstance();
        int language = pref.getInt("language");
        if (language == 1)
            return Locale.SIMPLIFIED_CHINESE;
        if (language == 2 && pref.getInt("other_language") == 3)
            return new Locale("sv");
        return Locale.ENGLISH;
    }

    /**
     * 系统语言是否就是设置中的语言；是则页面无需再设置语言
     */
    @SuppressWarnings("deprecation")
    public static boolean hasLanguage() {
        Locale system = Resources.getSystem().getConfiguration().locale;
        // Locale equality includes the country, e.g. a system locale of en_US does not equal
        // Locale.ENGLISH.
        return getLocale().equals(system);
    }

    /**
     * 把设置中的语言应用到 context 和 Application 的资源配置
     */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context) {
        Locale locale = getLocale();
        // Also changes the JVM default locale, which formatting without an explicit locale uses.
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context app = context.getApplicationContext();
        // Skips a second update when the context already shares the application's Resources
        // object.
        if (app != null && app.getResources() != context.getResources())
            update(app.getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
