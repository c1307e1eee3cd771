/*
 * View callback that receives a list of AddDeviceBean items to display.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.AddDeviceBean;

import java.util.List;

public interface AddDeviceView extends BaseView {
    void showDevices(List<AddDeviceBean> data);

}
