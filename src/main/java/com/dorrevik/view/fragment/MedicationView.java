/*
 * View contract for medication screens: show a MedicationBean with a load flag, show its detail,
 * show an equipment list, or hide the medication.
 */
package com.dorrevik.view.fragment;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.view.activity.BaseView;

import java.util.List;

public interface MedicationView extends BaseView {

    void showMedication(MedicationBean medicationBean, boolean load);

    void showEquipmentList(List<EquipmentBean> equipmentBean);

    void showMedicationDetail(MedicationBean medicationBean);

    void hideMedication();
}
