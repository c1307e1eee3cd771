/*
 * Write-only record built through setters: the year, month and date strings, the ints status, row
 * and ahead, the alarm_time and drug_time strings, and kang_device_id. No getter exists. The date
 * is kept as three separate strings rather than one value, so a caller must set all three for a
 * complete date.
 */
package com.dorrevik.bean;

public class TakeDrugBean {
    private String year;
    private String month;
    private String date;
    private int status;
    private int row;
    private int ahead;
    private String alarm_time;
    private String drug_time;
    private String kang_device_id;

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setAhead(int ahead) {
        this.ahead = ahead;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public void setDrug_time(String drug_time) {
        this.drug_time = drug_time;
    }

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }
}
