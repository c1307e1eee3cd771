/*
 * View callbacks for a medication-settings screen: a medication detail, a SetMedicationBean
 * result, and a list of EquipmentBean entries.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SetMedicationBean;

import java.util.List;

public interface MedicationSettingView extends BaseView {

    void showMedicationDetail(MedicationBean data);

    void showSetMedication(SetMedicationBean data);

    void showEquipmentList(List<EquipmentBean> data);

}
