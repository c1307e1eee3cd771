/*
 * Groups two RecordNodeBean summaries, one for week and one for month, both read-only.
 */
package com.dorrevik.bean;

public class StaticsRecordBean {
    private RecordNodeBean week;
    private RecordNodeBean month;

    public RecordNodeBean getWeek() {
        return week;
    }

    public RecordNodeBean getMonth() {
        return month;
    }
}
