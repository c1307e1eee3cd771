/*
 * Serializable, mutable record with the strings alarm_time, alarm_date and accetion, the counters
 * count_ontime and count_outtime stored as strings, patient_id and patient_name, and the ints
 * status and type. Each counter also has an int view that goes through toInt. Callers of those
 * views get a number, never an exception, even when the string is null, blank or malformed.
 */
package com.dorrevik.bean;

import java.io.Serializable;

public class StatisticBean implements Serializable {
    private String alarm_time;
    private String alarm_date;
    private String accetion;
    /**
     * Stored as text; use getCount_ontime_int for arithmetic instead of parsing this field again.
     */
    private String count_ontime;
    private String count_outtime;
    private String patient_id;
    private String patient_name;
    private int status;
    private int type;

    public String getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getAlarm_date() {
        return alarm_date;
    }

    public void setAlarm_date(String alarm_date) {
        this.alarm_date = alarm_date;
    }

    public String getAccetion() {
        return accetion;
    }

    public void setAccetion(String accetion) {
        this.accetion = accetion;
    }

    public String getCount_ontime() {
        return count_ontime;
    }

    public void setCount_ontime(String count_ontime) {
        this.count_ontime = count_ontime;
    }

    public String getCount_outtime() {
        return count_outtime;
    }

    public void setCount_outtime(String count_outtime) {
        this.count_outtime = count_outtime;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * count_ontime as a number; 0 when it is empty or not a number.
     */
    public int getCount_ontime_int() {
        return toInt(count_ontime);
    }

    /**
     * count_outtime as a number; 0 when it is empty or not a number.
     */
    public int getCount_outtime_int() {
        return toInt(count_outtime);
    }

    /**
     * Trims before parsing, so " 12 " gives 12. A null throws NullPointerException at trim, and
     * "", "abc" or "3.5" throw NumberFormatException. Values outside int range, such as
     * "3000000000", fail to parse as well. The catch on Exception turns every one of these cases
     * into 0.
     */
    private static int toInt(String count) {
        try {
            return Integer.parseInt(count.trim());
        } catch (Exception e) {
            // A stored "0" also yields 0, so the int views cannot tell a missing count from a real
            // zero.
            return 0;
        }
    }
}
