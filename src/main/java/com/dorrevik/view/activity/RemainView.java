/*
 * View callback receiving a list of RemainBean entries to display.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.RemainBean;

import java.util.List;

public interface RemainView extends BaseView {
    void showRemainList(List<RemainBean> data);
}
