/*
 * Wraps the list of ClockBean records held under the alarmclock key.
 */
package com.dorrevik.bean;

import java.util.List;

public class ClockListBean {

    private List<ClockBean> alarmclock;
    public List<ClockBean> getAlarmclock() {
        return alarmclock;
    }

    public void setAlarmclock(List<ClockBean> alarmclock) {
        this.alarmclock = alarmclock;
    }



}
