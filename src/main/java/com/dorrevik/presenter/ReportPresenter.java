/*
 * Lists reports by type and date range, and makes a second report call by type and file name. Both
 * go through one ReportApi and report to a HistoryListView. Each method shows only progress when
 * the view is not active, and errors go to showMessage.
 */
package com.dorrevik.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.api.ReportApi;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.HistoryListView;

import java.util.List;

public class ReportPresenter extends BasePresenter<HistoryListView> {

    private Context context;
    private ReportApi repository = new ReportApi();

    public ReportPresenter(Context context) {
        this.context = context;
    }

    public void loadReports(int report_type, String start_date, String end_date) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The dates are passed as strings to getReports, and the list goes straight to
        // showReportList.
        repository.getReports(report_type, start_date, end_date, new ProgressSubscriber<List<ReportBean>>(context, true) {
            @Override
            protected void onSuccess(List<ReportBean> list) {
                view.showReportList(list);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loadReport(int report_type, String file_name, int tab) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.getReport(report_type, file_name, new ProgressSubscriber<ReportBean>(context, true) {
            @Override
            protected void onSuccess(ReportBean bean) {
                // The returned ReportBean is not read. An empty or null file_name refreshes the
                // list; otherwise the view switches to the given tab. For example, file_name "a"
                // with tab 2 calls showListTab(2).
                if (TextUtils.isEmpty(file_name)) {
                    view.onListRefresh();
                } else {
                    view.showListTab(tab);
                }
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}
