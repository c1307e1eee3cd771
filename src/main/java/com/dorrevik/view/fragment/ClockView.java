/*
 * Contract for a view that displays clock data, as a single ClockBean, a ClockListBean wrapper or
 * a plain list.
 */
package com.dorrevik.view.fragment;

import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.view.activity.BaseView;

import java.util.List;

public interface ClockView extends BaseView {

    void showClock(ClockBean clock);

    void showClockList(ClockListBean clocks);

    void showClocks(List<ClockBean> clocks);

}
