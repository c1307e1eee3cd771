/*
 * Read-only record that pairs an alarm_time string and an int status with a list of DrugBean
 * entries.
 */
package com.dorrevik.bean;

import java.util.List;

public class RemainBean {
    private String alarm_time;
    private int status;
    private List<DrugBean> drugs;

    public String getAlarm_time() {
        return alarm_time;
    }

    public int getStatus() {
        return status;
    }

    public List<DrugBean> getDrugs() {
        return drugs;
    }
}
