/*
 * Sends equipment requests through EquipmentApi and reports success to WeChatView. Both methods
 * check that the view is active first and otherwise call showProgress and return. Neither reads
 * the returned EquipmentBean; success in either case calls onWeChatAuthorized, and error text goes
 * to showMessage.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.EquipmentApi;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.WeChatView;

public class EquipmentStatusPresenter extends BasePresenter<WeChatView> {
    private EquipmentApi model = new EquipmentApi();
    private Context context;

    public EquipmentStatusPresenter(Context context) {
        this.context = context;
    }

    public void loadEquipmentStatus(int page) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getEquipment(page, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean equipmentBean) {
                view.onWeChatAuthorized();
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

    public void deleteEquipment(int deleted) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The id passed as deleted goes to getEquipmentInfo; its callbacks match
        // loadEquipmentStatus, so the view receives the same signal from both methods.
        model.getEquipmentInfo(deleted, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean equipmentBean) {
                view.onWeChatAuthorized();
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
