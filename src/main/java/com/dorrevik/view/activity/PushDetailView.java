/*
 * Screen callbacks to show one push setting detail bean and to react once it is saved.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.PushDetailSettingBean;

public interface PushDetailView extends BaseView {
    /**
     * 显示推送设置详情的View接口
     * @param pushDetailSettingBean 推送设置详情
     */
    void showPushDetail(PushDetailSettingBean pushDetailSettingBean);

    void onPushDetailSaved();
}
