/*
 * Screen callbacks for reports: an empty state, a start signal, the title, date, tab index and URL
 * as plain values, then reports either as a full list or one page at a time, and a single report
 * file.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.ReportBean;

import java.util.List;

public interface ReportView2 extends BaseView {
    /**
     * 当报告为空的View接口
     */
    void showReportEmpty();

    /**
     * 报告生成的时候的View接口
     */
    void onReportStart();

    /**
     * 显示报告对应的标题的View接口
     */
    void showReportTitle(String title);

    /**
     * 显示报告的日期
     */
    void showReportDate(String date);

    /**
     * 显示报告的Tab页的View接口
     */
    void showReportTab(int index);

    /**
     * 显示报告的Url
     */
    void showReportUrl(String url);

    /**
     * 显示报告的View接口
     * @param reports 报告
     */
    void showReports(List<ReportBean> reports);

    /**
     * 显示报告，分页
     */
    void showReportPage(List<ReportBean> reports);

    /**
     * 显示报告的文件的View接口
     * @param reportFile 报告的文件
     */
    void showReportFile(FileBean reportFile);
}
