/*
 * Screen callback that receives SMS notice mode entries as one list.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.NoticeSmsModeBean;

import java.util.List;

public interface SmsModeView extends BaseView {
    /**
     * 显示SmsMode
     * @param smsModes SmsMode
     */
    void showSmsModes(List<NoticeSmsModeBean> smsModes);
}
