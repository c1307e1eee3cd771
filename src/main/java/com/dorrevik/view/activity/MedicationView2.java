/*
 * Screen callbacks that show one medication's data and, separately, a list of equipment, beside
 * the BaseView progress and message hooks.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;

import java.util.List;

public interface MedicationView2 extends BaseView {
    /**
     * 显示药物信息的View接口
     * @param medication 药物信息
     */
    void showMedication(MedicationBean medication);

    /**
     * 显示设备列表的View接口
     * @param equipmentList 设备列表
     */
    void showEquipmentList(List<EquipmentBean> equipmentList);
}
