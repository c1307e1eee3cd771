/*
 * Holds an autoDisplay flag, readable and settable, and a list of RecordsBean entries that is
 * exposed only through its getter.
 */
package com.dorrevik.bean;

import java.util.List;

public class RecordMonthBean {
    private boolean autoDisplay;

    public boolean isAutoDisplay() {
        return autoDisplay;
    }

    public void setAutoDisplay(boolean autoDisplay) {
        this.autoDisplay = autoDisplay;
    }

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }
}
