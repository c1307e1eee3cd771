/*
 * Holds a device's compartment counters, the next scheduled time, date and drug name, an error
 * text, a remark and a list of alarm clocks as plain fields with getters and setters. next_time
 * and next_date are kept as strings, so nothing here checks or parses their format.
 */
package com.dorrevik.bean;

import java.util.List;

public class FacilityBean {
    /**
     * ceil_remaining and current_ceil_id are independent ints, and no check keeps either within
     * any range.
     */
    private int ceil_remaining;
    private int current_ceil_id;
    private String error_info;
    private String next_time;
    private String next_date;
    private String next_drug_name;//下次吃药药名
    private String remark;
    /**
     * Elements are AlarmclockBean from this same package. The list is stored and returned by
     * reference and stays null if never set.
     */
    private List<AlarmclockBean> alarmclock;

    public List<AlarmclockBean> getAlarmclock() {
        return alarmclock;
    }

    public int getCeil_remaining() {
        return ceil_remaining;
    }

    public int getCurrent_ceil_id() {
        return current_ceil_id;
    }

    public String getError_info() {
        return error_info;
    }

    public String getNext_date() {
        return next_date;
    }

    public String getNext_drug_name() {
        return next_drug_name;
    }

    public String getNext_time() {
        return next_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setAlarmclock(List<AlarmclockBean> alarmclock) {
        this.alarmclock = alarmclock;
    }

    public void setCeil_remaining(int ceil_remaining) {
        this.ceil_remaining = ceil_remaining;
    }

    public void setCurrent_ceil_id(int current_ceil_id) {
        this.current_ceil_id = current_ceil_id;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public void setNext_date(String next_date) {
        this.next_date = next_date;
    }

    public void setNext_drug_name(String next_drug_name) {
        this.next_drug_name = next_drug_name;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
