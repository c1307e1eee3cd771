/*
 * View callbacks for clock items, a ClockListBean, and a single clock shown together with a
 * selected date string.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;

import java.util.List;

public interface ClockListView extends BaseView {
    void showClockItems(List<ClockBean> data);

    void showClockListData(ClockListBean data);

    void showClock(ClockBean data, String selectDate);
}
