/*
 * Screen callback that receives device notices as one list for display.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.DeviceNoticeBean;

import java.util.List;

public interface DeviceNoticeView extends BaseView {
    /**
     * 显示设备通知
     * @param deviceNotices 设备通知
     */
    void showDeviceNotices(List<DeviceNoticeBean> deviceNotices);
}
