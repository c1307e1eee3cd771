/*
 * Screen callback that receives the current equipment as one whole list, plus the BaseView
 * progress and message hooks.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.CurrentEquipmentBean;

import java.util.List;

public interface CurrentEquipmentView extends BaseView {
    /**
     * 显示当前设备的View接口
     * @param currentEquipmentList 当前设备列表
     */
    void showCurrentEquipment(List<CurrentEquipmentBean> currentEquipmentList);
}
