/*
 * Screen callback that receives one device status bean for display.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.DeviceStatusBean;

public interface DeviceStatusView extends BaseView {
    /**
     * 显示设备状态的View接口
     * @param deviceStatusBean 设备状态
     */
    void showDeviceStatus(DeviceStatusBean deviceStatusBean);
}
