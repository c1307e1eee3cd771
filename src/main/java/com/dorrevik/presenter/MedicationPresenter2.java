/*
 * Loads and saves one medication entry for a MedicationView through a single MedicationRequest.
 * Both methods check view.isActive() first and return after showing progress when it is false. An
 * error whose text contains BEGIN_ARRAY is never shown as a message in either method, but only the
 * load path hides progress for it.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.bean.MedicationBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.api.MedicationRequest;
import com.dorrevik.view.activity.MedicationView;

/**
 * 服药信息编辑Presenter
 */
public class MedicationPresenter2 extends BasePresenter<MedicationView> {

    private MedicationRequest model;
    private Context context;

    public MedicationPresenter2(Context context) {
        model = new MedicationRequest();
        this.context = context;
    }

    public void loadMedication(int period_id, int equipment_id, boolean isShowProgress) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        //加载服药信息
        model.getMedicationById(period_id, equipment_id, new ProgressSubscriber<MedicationBean>(context, isShowProgress) {
            @Override
            protected void onSuccess(MedicationBean entity) {
                view.showMedicationEdit(entity);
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
     * 保存服药信息
     */
    public void saveMedication(int id, int equipment_id, int frequency, int duration, String time_pattern, String period, int sign_used) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        //保存服药信息
        model.addMedication(id, equipment_id, frequency, duration, time_pattern, period, sign_used, new ProgressSubscriber<MedicationBean>(context, true) {
            @Override
            protected void onSuccess(MedicationBean entity) {
                view.showMedicationSaved(entity);
            }

            @Override
            protected void showMessage(String error) {
                // A BEGIN_ARRAY error is dropped entirely here, with no hideProgress call, unlike
                // loadMedication.
                if (!error.contains("BEGIN_ARRAY")) {
                    view.showMessage(error);
                }
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}
