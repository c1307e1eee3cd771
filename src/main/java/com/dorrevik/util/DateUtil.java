/*
 * Formats and parses dates and clock times as strings and converts between dp and pixels.
 * formatTime(Context, String) reads the time_format setting, picks 24- or 12-hour output, and
 * hands the string to a converter that uses the TIME pattern to split an optional prefix from
 * hours and minutes, so only the clock part is rewritten. Date parsing and formatting build a new
 * SimpleDateFormat per call with Locale.US, which keeps ASCII digits whatever the device locale.
 */
package com.dorrevik.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dorrevik.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期、时间显示（按设置 time_format：2 = 24 小时制，0 = 跟随系统，其它 = 12 小时制），
 * 以及字符串截断、dp 换算和屏幕尺寸。
 */
public class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * 时间 HH:mm（可带 :ss），前面可有日期部分
     */
    private static final Pattern TIME = Pattern.compile("^(.*?)(\\d{1,2}):(\\d{1,2})(?::\\d{1,2})?$");

    /**
     * Date → yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
    }

    /**
     * yyyy-MM-dd → Date，无法解析时返回 null
     */
    public static Date parseDate(String date) {
        if (TextUtils.isEmpty(date))
            return null;
        try {
            // SimpleDateFormat is lenient by default, so 2020-13-01 rolls into the next year
            // instead of failing, and text after a valid date is ignored.
            return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 两位数字，如 5 → "05"
     */
    public static String formatTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /**
     * 两段拼成 "aa:bb"，每段补足两位，如 ("8", "5") → "08:05"
     */
    public static String formatTime(String first, String second) {
        return pad(first) + ":" + pad(second);
    }

    private static String pad(String s) {
        String t = s == null ? "" : s.trim();
        try {
            return formatTwoDigits(Integer.parseInt(t));
        } catch (NumberFormatException e) {
            // Non-numeric text is left-padded with zeros to two characters, e.g. "a" → "0a";
            // longer text is kept; null or blank becomes "00".
            return t.length() >= 2 ? t : ("00" + t).substring(t.length());
        }
    }

    /**
     * 系统是否为 24 小时制
     */
    public static boolean is24HourFormat(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    /**
     * 按应用设置显示时间。24 小时制为 "HH:mm"；12 小时制为 "上午|下午 hh:mm"（hh 为 01–12）。
     * 前面带日期的 "yyyy-MM-dd HH:mm" 只改时间部分；其它内容（如 "--:--"）原样返回。
     */
    public static String formatTime(Context context, String time) {
        int timeFormat = PreferenceUtil.getInstance().getInt("time_format", 2);
        // An unset time_format counts as 2, so 24-hour is the default; 0 defers to the system and
        // any other value selects 12-hour.
        boolean is24 = timeFormat == 2 || (timeFormat == 0 && is24HourFormat(context));
        return is24 ? to24HourTime(time) : to12HourTime(context, time);
    }

    /**
     * 不论设置，总是 12 小时制 "上午|下午 hh:mm"
     */
    public static String to12HourTime(Context context, String time) {
        if (time == null)
            return "";
        Matcher m = TIME.matcher(time.trim());
        // Input that does not end in digits:digits comes back as given, untrimmed.
        if (!m.matches())
            return time;
        // Group 1 is any prefix such as a date, groups 2 and 3 are hour and minute; seconds are
        // matched but dropped.
        int hour = Integer.parseInt(m.group(2));
        int minute = Integer.parseInt(m.group(3));
        String amPm = context.getString(hour < 12 ? R.string.am : R.string.pm);
        // Hours 0 and 12 both show as 12, e.g. "2020-01-01 13:05" gives the prefix, the pm string
        // and "01:05"; "00:30" gives the am string and "12:30".
        int h12 = hour % 12 == 0 ? 12 : hour % 12;
        return m.group(1) + amPm + " " + formatTwoDigits(h12) + ":" + formatTwoDigits(minute);
    }

    private static String to24HourTime(String time) {
        if (time == null)
            return "";
        Matcher m = TIME.matcher(time.trim());
        if (!m.matches())
            return time;
        // Pads hour and minute to two digits, e.g. "9:5" → "09:05", dropping any seconds.
        return m.group(1) + formatTwoDigits(Integer.parseInt(m.group(2))) + ":"
                + formatTwoDigits(Integer.parseInt(m.group(3)));
    }

    /**
     * 截取前 maxLength 个字符，null 返回 ""
     */
    public static String truncate(String text, int maxLength) {
        if (text == null)
            return "";
        // maxLength must not be negative, or substring throws.
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    /**
     * dp → px（系统屏幕密度）
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 1 dp at density 1.5 is
        // 1.5, which becomes 2 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Same rounding, but with the context's display metrics instead of the system's.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height come from the current display metrics, so they follow the orientation
        // at call time.
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
