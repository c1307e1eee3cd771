/*
 * Contract for a view that renders equipment, medication, status and second data, singly or as
 * lists, on top of the callbacks inherited from BaseView.
 */
package com.dorrevik.view.fragment;

import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SecondBean;
import com.dorrevik.view.activity.BaseView;

import java.util.List;

public interface DeviceView extends BaseView {

    void showEquipment(EquipmentBean equipmentBean);

    void showMedication(MedicationBean medicationBean);

    void showSecond(SecondBean second);

    void showEquipmentList(List<EquipmentBean> equipmentBeans);

    /**
     * Takes no data, so each implementer decides how an empty result looks.
     */
    void showEmpty();

    void showDeviceStatus(DeviceStatusBean status);

    void showEquipmentDetail(EquipmentBean equipmentBean);

    void hideDevice();
}
