package com.dorrevik.bean;

import java.util.List;

public class M105RecordBean {

    // the back end sends the rows under "list"
    private List<M105RecordStateBean> list;

    public List<M105RecordStateBean> getRecords() {
        return list;
    }
}
