/*
 * View contract for statistics screens, given either one StaticsRecordBean or a list of
 * StatisticBean entries to render.
 */
package com.dorrevik.view.fragment;

import com.dorrevik.bean.StaticsRecordBean;
import com.dorrevik.bean.StatisticBean;
import com.dorrevik.view.activity.BaseView;

import java.util.List;

public interface StatisticsView extends BaseView {

    void showStaticsRecord(StaticsRecordBean record);

    void showStatistics(List<StatisticBean> statistics);

}
