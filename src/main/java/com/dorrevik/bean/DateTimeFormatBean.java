/*
 * Holds device time and reminder settings and turns two of them from "hours:minutes" strings into
 * localized text. getTime_out_Text and getOmitting_Text apply the same parsing to time_out and
 * omitting respectively. All other fields are stored and returned unchanged.
 */
package com.dorrevik.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.R;

public class DateTimeFormatBean {

    private String time_out;//漏服时间
    private String omitting;
    /**
     * Nested TimeZoneBean object, not a plain string.
     */
    private TimeZoneBean time_zone;//时区
    private String unfazed_start;//免扰开始时间
    private int language;//语音语言
    private int date_format;//日期格式
    private String unfazed_switch;//免扰类型
    private int alarm_voice;//启示音类型
    private int time_format;//时间格式
    private String unfazed_end;//免扰结束时间设置

    public String getTime_out() {
        return time_out;
    }

    /**
     * Splits on ':' and reads only the first two parts as integers. A part equal to zero is left
     * out: "1:30" gives "1" + hour + "30" + minute, "0:45" gives "45" + minute, and "0:00" gives
     * an empty string.
     */
    public String getTime_out_Text(Context context) {
        String result = "";
        if (!TextUtils.isEmpty(time_out)) {
            String[] s = time_out.split(":");
            // A value with no colon has one part and yields an empty string.
            if (s.length > 1) {
                // Parts must be integers. Integer.parseInt throws NumberFormatException for other
                // text, and this method does not catch it.
                if (Integer.parseInt(s[0]) > 0)
                    result = Integer.parseInt(s[0]) + context.getString(R.string.hour);
                if (Integer.parseInt(s[1]) > 0)
                    result = result + Integer.parseInt(s[1]) + context.getString(R.string.minute);
            }
        }
        return result;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public String getOmitting() {
        return omitting;
    }

    /**
     * Same rules as getTime_out_Text, applied to omitting. Parsing drops leading zeros, so "2:05"
     * becomes "2" + hour + "5" + minute.
     */
    public String getOmitting_Text(Context context) {
        String result = "";
        if (!TextUtils.isEmpty(omitting)) {
            String[] s = omitting.split(":");
            if (s.length > 1) {
                if (Integer.parseInt(s[0]) > 0)
                    result = Integer.parseInt(s[0]) + context.getString(R.string.hour);
                if (Integer.parseInt(s[1]) > 0)
                    result = result + Integer.parseInt(s[1]) + context.getString(R.string.minute);
            }
        }
        return result;
    }

    public void setOmitting(String omitting) {
        this.omitting = omitting;
    }

    public TimeZoneBean getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(TimeZoneBean time_zone) {
        this.time_zone = time_zone;
    }

    public String getUnfazed_start() {
        return unfazed_start;
    }

    public void setUnfazed_start(String unfazed_start) {
        this.unfazed_start = unfazed_start;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getDate_format() {
        return date_format;
    }

    public void setDate_format(int date_format) {
        this.date_format = date_format;
    }

    public String getUnfazed_switch() {
        return unfazed_switch;
    }

    public void setUnfazed_switch(String unfazed_switch) {
        this.unfazed_switch = unfazed_switch;
    }

    public int getAlarm_voice() {
        return alarm_voice;
    }

    public void setAlarm_voice(int alarm_voice) {
        this.alarm_voice = alarm_voice;
    }

    public int getTime_format() {
        return time_format;
    }

    public void setTime_format(int time_format) {
        this.time_format = time_format;
    }

    public String getUnfazed_end() {
        return unfazed_end;
    }

    public void setUnfazed_end(String unfazed_end) {
        this.unfazed_end = unfazed_end;
    }
}
