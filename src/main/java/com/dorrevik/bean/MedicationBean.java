/*
 * Holds one plan: plan_id, cid, device_id, int values such as ceil_used, always_use, is_line and
 * device_ceil_amount, the start date, end date and time_out as strings, names for display, and the
 * list of AlarmclockBean entries. Some values can only be read (is_line, device_ceil_amount, the
 * names) and device_id can only be set.
 */
package com.dorrevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization reaches into alarmclock: writing a plan also writes each AlarmclockBean and,
 * through those, their drugs lists.
 */
public class MedicationBean implements Serializable {
    private int plan_id;
    /**
     * Has a setter but no getter, so code cannot read it back through this class.
     */
    private int device_id;
    private int cid;
    private int ceil_used;
    private int always_use;
    private int is_line;
    private int device_ceil_amount;
    /**
     * start_date, end_date and time_out are plain strings; nothing here parses or checks them.
     */
    private String start_date;
    private String end_date;
    private String time_out;
    private String my_device_name;
    private String patient_name;
    /**
     * Null until set; setAlarmclock keeps the caller's list itself, not a copy.
     */
    private List<AlarmclockBean> alarmclock;

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getCeil_used() {
        return ceil_used;
    }

    public void setCeil_used(int ceil_used) {
        this.ceil_used = ceil_used;
    }

    public int getAlways_use() {
        return always_use;
    }

    public void setAlways_use(int always_use) {
        this.always_use = always_use;
    }

    public int getIs_line() {
        return is_line;
    }

    public int getDevice_ceil_amount() {
        return device_ceil_amount;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getTime_out() {
        return time_out;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public String getMy_device_name() {
        return my_device_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public List<AlarmclockBean> getAlarmclock() {
        return alarmclock;
    }

    public void setAlarmclock(List<AlarmclockBean> alarmclock) {
        this.alarmclock = alarmclock;
    }
}
