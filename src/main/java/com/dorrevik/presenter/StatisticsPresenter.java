/*
 * Loads box statistics through StatisticApi and hands each reply to the attached StatisticsView:
 * loadStatisticList fills the per-patient list and loadStatistics fetches one patient's record.
 * Each call checks the view first, then subscribes a ProgressSubscriber whose callbacks route the
 * result and any error text back to the view.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.StatisticApi;
import com.dorrevik.bean.StaticsRecordBean;
import com.dorrevik.bean.StatisticBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.fragment.StatisticsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Box statistics: the per-patient list of the statistics tab and the record of one patient.
 */
public class StatisticsPresenter extends BasePresenter<StatisticsView> {

    private StatisticApi model;
    private Context context;

    public StatisticsPresenter(Context context) {
        model = new StatisticApi();
        this.context = context;
    }

    /**
     * When the view reports itself inactive, the method only calls showProgress and returns
     * without sending a request; the same guard opens every load method here.
     */
    public void loadStatisticList() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getStatisticList(new ProgressSubscriber<List<StatisticBean>>(context, false) {
            @Override
            protected void onSuccess(List<StatisticBean> list) {
                view.showStatistics(list);
            }

            @Override
            protected void onEmpty() {
                // An empty list lets the view drop what it showed before and show its hint.
                view.showStatistics(new ArrayList<>());
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }

    /**
     * patient_id is passed through unchanged; unlike the list call, an empty reply here reaches an
     * onEmpty that does nothing, so the view gets no call at all and keeps whatever it shows.
     */
    public void loadStatistics(String patient_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getStaticsRecord(patient_id, new ProgressSubscriber<StaticsRecordBean>(context, true) {
            @Override
            protected void onSuccess(StaticsRecordBean bean) {
                view.showStaticsRecord(bean);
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
