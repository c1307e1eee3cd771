/*
 * View callbacks that each receive a MedicationBean, one for editing and one for the saved result.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.MedicationBean;

public interface MedicationView extends BaseView {

    void showMedicationEdit(MedicationBean data);

    void showMedicationSaved(MedicationBean data);

}
