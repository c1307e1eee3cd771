package com.dorrevik.bean;

import java.util.List;

public class M105RecordBean {

    private List<M105RecordStateBean> records;

    public List<M105RecordStateBean> getRecords() {
        return records;
    }
}
