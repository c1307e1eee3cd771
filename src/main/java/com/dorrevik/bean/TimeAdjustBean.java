/*
 * Read-only pair of a time string and an int is_automatic.
 */
package com.dorrevik.bean;

public class TimeAdjustBean {
    private String time;
    private int is_automatic;

    public String getTime() {
        return time;
    }

    public int getIs_automatic() {
        return is_automatic;
    }
}
