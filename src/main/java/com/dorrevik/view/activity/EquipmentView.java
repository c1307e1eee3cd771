/*
 * Screen callbacks for one equipment's detail, with a distinct error path that carries its own
 * message string.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.EquipmentBean;

public interface EquipmentView extends BaseView {
    /**
     * 显示设备信息的View接口
     * @param equipmentBean 设备信息
     */
    void showEquipmentDetail(EquipmentBean equipmentBean);

    /**
     * 显示设备错误
     */
    void showEquipmentError(String message);
}
