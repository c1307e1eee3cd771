/*
 * Wraps the records list of AlarmclockBean entries; getRecords returns it as stored, possibly
 * null.
 */
package com.dorrevik.bean;

import java.util.List;

public class RecordDayBean {

    private List<AlarmclockBean> records;

    public List<AlarmclockBean> getRecords() {
        return records;
    }
}
