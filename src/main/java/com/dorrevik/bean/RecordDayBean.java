package com.dorrevik.bean;

import java.util.List;

public class RecordDayBean {

    private List<AlarmclockBean> alarmclocks;

    public List<AlarmclockBean> getAlarmclocks() {
        return alarmclocks;
    }
}
