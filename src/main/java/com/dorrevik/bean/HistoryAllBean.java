/*
 * Wraps the list field of HistoryDeviceBean entries; getList returns it as stored, possibly null.
 */
package com.dorrevik.bean;

import java.util.List;

public class HistoryAllBean {
    private List<HistoryDeviceBean> list;

    public List<HistoryDeviceBean> getList() {
        return list;
    }
}
