/*
 * Holds the alarm that is currently due: its time, remark, status, show_mute value and drug list,
 * with plain getters and setters.
 */
package com.dorrevik.bean;

import java.io.Serializable;
import java.util.List;

public class CurrentClockBean implements Serializable {

    private String alarm_time;
    private String remark;
    /**
     * Kept as text here, unlike the int status in ClockBean, so comparisons must use string
     * values.
     */
    private String status;

    private String show_mute;
    /**
     * Shares the DrugBean type with ClockBean, so drug entries look the same in both records.
     */
    private List<DrugBean> drugs;


    public String getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShow_mute() {
        return show_mute;
    }

    public void setShow_mute(String show_mute) {
        this.show_mute = show_mute;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DrugBean> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<DrugBean> drugs) {
        this.drugs = drugs;
    }

}
