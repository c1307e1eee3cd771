/*
 * Screen callback that receives one push setting bean for display.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.PushSettingBean;

public interface PushSettingView extends BaseView {
    /**
     * 显示推送设置的View接口
     * @param pushSetting 推送设置
     */
    void showPushSetting(PushSettingBean pushSetting);
}
