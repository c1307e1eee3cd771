/*
 * Loads medication data and the equipment list through EquipmentRequest for MedicationView2. Each
 * method checks that the view is active, otherwise calling showProgress and returning, then routes
 * the result to a display method. loadMedication filters its error text before showing it.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.EquipmentRequest;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.MedicationView2;

import java.util.List;

public class MedicationPresenter3 extends BasePresenter<MedicationView2> {
    private EquipmentRequest model = new EquipmentRequest();
    private Context context;

    public MedicationPresenter3(Context context) {
        this.context = context;
    }

    public void loadMedication(int page, int limit) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getMedication(page, limit, new ProgressSubscriber<MedicationBean>(context, true) {
            @Override
            protected void onSuccess(MedicationBean medicationBean) {
                view.showMedication(medicationBean);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                // Any error message containing BEGIN_ARRAY only hides the progress indicator and
                // is not shown; every other message goes to showMessage. The match uses
                // String.contains, so it hits anywhere in the text and is case-sensitive:
                // "begin_array" would still be shown.
                if (message.contains("BEGIN_ARRAY")){
                    view.hideProgress();
                }else {
                    view.showMessage(message);
                }
            }
        });
    }
    public void loadEquipmentList() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // No paging arguments are sent; the whole equipment list goes to showEquipmentList as
        // received.
        model.getEquipments(new ProgressSubscriber<List<EquipmentBean>>(context, true) {
            @Override
            protected void onSuccess(List<EquipmentBean> medicationBean) {
                view.showEquipmentList(medicationBean);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }
}
