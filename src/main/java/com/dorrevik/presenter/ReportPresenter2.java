/*
 * Loads the reports for one date into a ReportView through ReportApi, after the same active-view
 * check the other presenters use.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.R;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.api.ReportApi;
import com.dorrevik.view.activity.ReportView;

import java.util.List;

/**
 * 报告Presenter
 */
public class ReportPresenter2 extends BasePresenter<ReportView> {
    private ReportApi model;
    private Context context;

    public ReportPresenter2(Context context) {
        model = new ReportApi();
        this.context = context;
    }

    public void loadReports(int report_id, String report_date) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        //加载报告列表
        String no_data = context.getString(R.string.no_data);
        model.getReportsByDate(report_id, report_date, new ProgressSubscriber<List<ReportBean>>(context, true) {
            @Override
            protected void onSuccess(List<ReportBean> entity) {
                view.showReportList(entity);
            }

            @Override
            protected void onEmpty() {
                view.showMessage(no_data);
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }
        });
    }
}
