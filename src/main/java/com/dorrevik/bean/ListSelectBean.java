/*
 * Wraps a list of SelectBean in a Serializable holder. The field is package-private and stored by
 * reference, and each element must itself be serializable for writing an instance to succeed.
 */
package com.dorrevik.bean;

import java.io.Serializable;
import java.util.List;

public class ListSelectBean implements Serializable {
    List<SelectBean> selectBeanList;

    public List<SelectBean> getSelectBeanList() {
        return selectBeanList;
    }

    public void setSelectBeanList(List<SelectBean> selectBeanList) {
        this.selectBeanList = selectBeanList;
    }
}
