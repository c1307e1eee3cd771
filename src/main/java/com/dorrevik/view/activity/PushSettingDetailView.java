/*
 * Screen callbacks to show a PushDetailSettingBean and to react after it is saved, with no data
 * passed on save.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.PushDetailSettingBean;

public interface PushSettingDetailView extends BaseView {
    /**
     * 显示推送设置详情的View接口
     * @param pushSettingDetailBean PushSettingDetailBean
     */
    void showPushSettingDetail(PushDetailSettingBean pushSettingDetailBean);

    /**
     * 保存推送设置详情后的View接口
     */
    void onPushSettingDetailSaved();
}
