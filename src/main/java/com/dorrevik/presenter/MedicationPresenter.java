/*
 * Manages a medication plan for a MedicationView through one MedicationRequest. It covers a delete
 * call keyed by serial and medication id, loading the plan for a serial and version, listing
 * equipment and adding a plan. Each method does nothing but showProgress when the view is not
 * active. Three methods keep error text containing BEGIN_ARRAY from the user, either silently or
 * by hiding the progress, while the equipment list shows every message.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.MedicationRequest;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.fragment.MedicationView;

import java.util.ArrayList;
import java.util.List;

public class MedicationPresenter extends BasePresenter<MedicationView> {

    private Context context;
    private MedicationRequest repository = new MedicationRequest();

    public MedicationPresenter(Context context) {
        this.context = context;
    }

    public void deleteMedication(int serial_id, int medication_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The delete goes through getMedicationJson; its JsonBean is not read, and success only
        // hides the medication.
        repository.getMedicationJson(serial_id, medication_id, new ProgressSubscriber<JsonBean>(context, true) {
            @Override
            protected void onSuccess(JsonBean bean) {
                view.hideMedication();
            }

            @Override
            protected void showMessage(String message) {
                // Messages containing BEGIN_ARRAY are dropped without touching the view.
                if (!message.contains("BEGIN_ARRAY")) {
                    view.showMessage(message);
                }
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loadMedications(int serial_id, int version_id, boolean second, boolean autoDisplay) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // second is passed to the ProgressSubscriber, and autoDisplay is handed unchanged to
        // showMedication along with the bean.
        repository.getMedicationById(serial_id, version_id, new ProgressSubscriber<MedicationBean>(context, second) {
            @Override
            protected void onSuccess(MedicationBean bean) {
                view.showMedication(bean, autoDisplay);
            }

            @Override
            protected void showMessage(String message) {
                if (message.contains("BEGIN_ARRAY")) {
                    view.hideProgress();
                } else {
                    view.showMessage(message);
                }
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loadEquipmentList() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.listEquipments(new ProgressSubscriber<List<EquipmentBean>>(context, false) {
            @Override
            protected void onSuccess(List<EquipmentBean> list) {
                view.showEquipmentList(list);
            }

            @Override
            protected void onEmpty() {
                // An empty result still calls showEquipmentList, with a new empty ArrayList, so
                // the view is updated whether or not equipment exists.
                view.showEquipmentList(new ArrayList<>());
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }

    public void addMedication(int total_day, int show_days, int start_day, int medication_type, String start_date, String time_slots, int id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // All seven values go to addMedication in the given order, and the returned plan is shown
        // with showMedicationDetail.
        repository.addMedication(total_day, show_days, start_day, medication_type, start_date, time_slots, id,
                new ProgressSubscriber<MedicationBean>(context, true) {
                    @Override
                    protected void onSuccess(MedicationBean bean) {
                        view.showMedicationDetail(bean);
                    }

                    @Override
                    protected void showMessage(String message) {
                        if (!message.contains("BEGIN_ARRAY")) {
                            view.showMessage(message);
                        }
                    }

                    @Override
                    protected void onEmpty() {

                    }
                });
    }
}
