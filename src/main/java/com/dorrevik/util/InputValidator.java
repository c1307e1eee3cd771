/*
 * Regex-based checks for e-mail, password, phone numbers and accounts, plus a scan for Han
 * characters. Every check treats null or empty input as invalid, and the region-aware phone and
 * account checks choose a pattern by country code before matching.
 */
package com.dorrevik.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验：邮箱、密码、手机号
 */
public class InputValidator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * 密码：6–16 位字母或数字
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /**
     * 中国大陆手机号
     */
    private static final Pattern CN_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Digits only, 4 to 15 of them, for numbers outside mainland China.
     */
    private static final Pattern DIGITS = Pattern.compile("^\\d{4,15}$");
    /**
     * 任意电话号码：可带 + 号，数字间可有空格或 -
     */
    private static final Pattern ANY_PHONE = Pattern.compile("^\\+?\\d[\\d -]{2,18}\\d$");

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /**
     * 中国大陆手机号
     */
    public static boolean isPhone(String phone) {
        // Eleven digits starting with 1 and a second digit from 3 to 9, e.g. 13812345678.
        return !TextUtils.isEmpty(phone) && CN_MOBILE.matcher(phone).matches();
    }

    /**
     * 按国家区号校验手机号。codeLabel 为区号标签，如 "中国+86" 或 "+86"，取最后一个 + 之后的区号：
     * 86 按大陆手机号校验，其它区号只要求 4–15 位数字。
     */
    public static boolean isPhone(String phone, String codeLabel) {
        if (TextUtils.isEmpty(phone))
            return false;
        // A label without any + is used whole, since lastIndexOf returns -1 and substring then
        // starts at 0.
        String code = codeLabel == null ? "" : codeLabel.substring(codeLabel.lastIndexOf('+') + 1).trim();
        if ("86".equals(code))
            return isPhone(phone);
        return DIGITS.matcher(phone).matches();
    }

    /**
     * 注册账号：邮箱方式校验邮箱；区号 86 按手机号校验；其它区号只要求非空
     */
    public static boolean isAccount(String account, boolean email, String countryCode, String codeLabel) {
        if (email)
            return isEmail(account);
        // countryCode decides whether the phone rule applies, but isPhone reads the region again
        // from codeLabel, so both must name the same region.
        if ("86".equals(countryCode))
            return isPhone(account, codeLabel);
        return !TextUtils.isEmpty(account);
    }

    /**
     * 任意电话号码（如紧急联系人，可为座机或国际号码）
     */
    public static boolean isValidPhone(String phone) {
        // Needs a digit at both ends and 4 to 20 characters after an optional +, e.g. "+46 70-123
        // 45 67" passes.
        return !TextUtils.isEmpty(phone) && ANY_PHONE.matcher(phone).matches();
    }

    /**
     * 是否含有汉字
     */
    public static boolean isChinese(String text) {
        if (text == null)
            return false;
        for (int i = 0; i < text.length(); i++) {
            // Each char is checked on its own, so one Han character anywhere returns true.
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN)
                return true;
        }
        return false;
    }
}
