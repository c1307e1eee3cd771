/*
 * Wraps one package-visible list of DeviceNoticeBean, and the setter keeps the caller's list
 * reference.
 */
package com.dorrevik.bean;

import java.util.List;

public class TypeListBean {
    List<DeviceNoticeBean> list;

    public List<DeviceNoticeBean> getList() {
        return list;
    }

    public void setList(List<DeviceNoticeBean> list) {
        this.list = list;
    }
}
