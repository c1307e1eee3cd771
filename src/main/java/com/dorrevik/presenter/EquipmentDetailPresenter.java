/*
 * Loads equipment details and submits a new name for a piece of equipment through
 * EquipmentDetailApi, reporting to EquipmentView. Each method first checks that the view is active
 * and otherwise only shows progress. Detail results go to showEquipmentDetail; error text goes to
 * showMessage.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.EquipmentDetailApi;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.EquipmentView;

public class EquipmentDetailPresenter extends BasePresenter<EquipmentView> {
    private EquipmentDetailApi model = new EquipmentDetailApi();
    private Context context;

    public EquipmentDetailPresenter(Context context) {
        this.context = context;
    }

    public void loadEquipmentDetail(int page) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getEquipmentDetail(page, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean equipmentBean) {
                view.showEquipmentDetail(equipmentBean);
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

    public void updateEquipmentName(int equipment, String nick) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The equipment id and the new nick go to getEquipmentByCode; on success the view receives
        // the nick the caller supplied through showEquipmentError, not a value from the returned
        // bean.
        model.getEquipmentByCode(equipment, nick, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean equipmentBean) {
                view.showEquipmentError(nick );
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
