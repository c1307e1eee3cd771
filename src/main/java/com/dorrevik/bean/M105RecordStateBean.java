package com.dorrevik.bean;

import java.util.Locale;

public class M105RecordStateBean {
    private int status;
    private int ahead;
    private String drugs;
    private String alarm_time;
    private String month;
    private String date;

    public int getStatus() {
        return status;
    }

    public int getAhead() {
        return ahead;
    }

    public String getDrugs() {
        return drugs;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    /**
     * Month and day in the order of the device date format: 0 (year-month-day) and 1
     * (month-day-year) give "MM-dd", 2 (day-month-year) gives "dd-MM". "" when either is missing.
     */
    public String getMonthDayDate(int dateMode) {
        int m;
        int d;
        try {
            m = Integer.parseInt(month.trim());
            d = Integer.parseInt(date.trim());
        } catch (Exception e) {
            return "";
        }
        if (dateMode == 2) {
            return String.format(Locale.getDefault(), "%02d-%02d", d, m);
        }
        return String.format(Locale.getDefault(), "%02d-%02d", m, d);
    }
}
