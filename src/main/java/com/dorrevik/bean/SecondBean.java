/*
 * Read-only snapshot of the ints ceil_remaining and device_ceil_amount, the date strings next_date
 * and last_day, an error_info string, and two nested objects: an AlarmclockBean and a
 * CurrentClockBean. No field has a setter, so the class itself never changes any of them.
 */
package com.dorrevik.bean;

public class SecondBean {
    private int ceil_remaining;
    private int device_ceil_amount;
    private String next_date;
    private String last_day;
    private String error_info;
    private AlarmclockBean alarmclock;
    private CurrentClockBean current_clock;

    public int getCeil_remaining() {
        return ceil_remaining;
    }

    public int getDevice_ceil_amount() {
        return device_ceil_amount;
    }

    public String getNext_date() {
        return next_date;
    }

    public String getLast_day() {
        return last_day;
    }

    public String getError_info() {
        return error_info;
    }

    public AlarmclockBean getAlarmclock() {
        return alarmclock;
    }

    public CurrentClockBean getCurrent_clock() {
        return current_clock;
    }
}
