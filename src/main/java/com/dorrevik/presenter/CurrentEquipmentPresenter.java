/*
 * Loads one page of current equipment entries through PatientRequest and passes the list to
 * CurrentEquipmentView. The request is sent only when the view reports itself active; otherwise
 * showProgress is called and the method returns. Error text is forwarded to the view unchanged.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.PatientRequest;
import com.dorrevik.bean.CurrentEquipmentBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.CurrentEquipmentView;

import java.util.List;

public class CurrentEquipmentPresenter extends BasePresenter<CurrentEquipmentView> {
    private PatientRequest model = new PatientRequest();
    private Context context;

    public CurrentEquipmentPresenter(Context context) {
        this.context = context;
    }

    public void loadCurrentEquipment(int page) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The page number goes straight to the model; an empty result reaches onEmpty, which
        // leaves the view untouched.
        model.getCurrentEquipments(page, new ProgressSubscriber<List<CurrentEquipmentBean>>(context, true) {
            @Override
            protected void onSuccess(List<CurrentEquipmentBean> currentEquipmentBean) {
                view.showCurrentEquipment(currentEquipmentBean);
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
