/*
 * Screen callbacks that show one clock's data, or an empty state when there is none.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.ClockBean;

public interface ClockView2 extends BaseView {
    /**
     * 时钟为空时的View接口
     */
    void showClockEmpty();

    /**
     * 显示时钟View接口
     * @param clock 时钟信息
     */
    void showClock(ClockBean clock);
}
