/*
 * View callback receiving a list of ReportBean entries to display.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.ReportBean;

import java.util.List;

public interface ReportView extends BaseView {
    void showReportList(List<ReportBean> data);
}
