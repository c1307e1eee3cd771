/*
 * Screen callbacks for the device list: show the devices, or a separate empty state.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.DeviceBean;

import java.util.List;

public interface DeviceListView extends BaseView {
    /**
     * 当设备列表为空时的View接口
     */
    void showDeviceEmpty();

    /**
     * 显示设备列表的View接口
     */
    void showDevices(List<DeviceBean> deviceList);
}
