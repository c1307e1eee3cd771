/*
 * Backs the medication setting screen through one MedicationApi. It submits a SetMedicationBody,
 * loads one medication entry by period and equipment, and loads the equipment list. Each method
 * checks view.isActive() first and returns after showing progress when it is false. Each passes
 * true as the subscriber's second argument.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SetMedicationBean;
import com.dorrevik.bean.SetMedicationBody;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.api.MedicationApi;
import com.dorrevik.view.activity.MedicationSettingView;

import java.util.List;

public class SetMedicationPresenter extends BasePresenter<MedicationSettingView> {
    private MedicationApi model;
    private Context context;

    public SetMedicationPresenter(Context context) {
        model = new MedicationApi();
        this.context = context;
    }

    /**
     * 提交服药信息
     */
    public void setMedication(SetMedicationBody body) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The body is sent as the caller built it, and success passes the returned
        // SetMedicationBean to showSetMedication.
        model.setMedication(body, new ProgressSubscriber<SetMedicationBean>(context, true) {
            @Override
            protected void onSuccess(SetMedicationBean entity) {
                view.showSetMedication(entity);
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * 加载服药信息
     */
    public void loadMedication(int period_id, int equipment_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Same period and equipment lookup as MedicationPresenter2.loadMedication, but through
        // MedicationApi. A BEGIN_ARRAY error hides progress instead of showing a message.
        model.getMedicationByPeriod(period_id, equipment_id, new ProgressSubscriber<MedicationBean>(context, true) {
            @Override
            protected void onSuccess(MedicationBean entity) {
                view.showMedicationDetail(entity);
            }

            @Override
            protected void showMessage(String error) {
                if (error.contains("BEGIN_ARRAY")) {
                    view.hideProgress();
                } else {
                    view.showMessage(error);
                }
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * 加载设备列表
     */
    public void loadEquipmentList() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Unlike EquipmentPresenter2.loadEquipmentList, an empty reply here sends nothing to the
        // view.
        model.getEquipmentList(new ProgressSubscriber<List<EquipmentBean>>(context, true) {
            @Override
            protected void onSuccess(List<EquipmentBean> entity) {
                view.showEquipmentList(entity);
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }


}
