/*
 * Read-only entry with an int status, a date string and an int take_times; RecordMonthBean keeps a
 * list of these.
 */
package com.dorrevik.bean;

public class RecordsBean {
    private int status;
    private String date;
    private int take_times;

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public int getTake_times() {
        return take_times;
    }
}
