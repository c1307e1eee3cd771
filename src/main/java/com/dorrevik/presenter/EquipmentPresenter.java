/*
 * Reads and updates equipment history for a HistoryView through one HistoryApi field. It covers
 * the full history, a record by name and serial id, a record by group code and serial id, and an
 * add call. Each method returns early with only showProgress when the view is not active, and all
 * four forward error text unchanged to showMessage. Empty results are ignored.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.HistoryApi;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HistoryAllBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.HistoryView;

public class EquipmentPresenter extends BasePresenter<HistoryView> {

    private Context context;
    private HistoryApi repository = new HistoryApi();

    public EquipmentPresenter(Context context) {
        this.context = context;
    }

    public void loadHistory(boolean second) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The caller's second flag is passed straight into the ProgressSubscriber, unlike the
        // fixed true or false used by the other methods.
        repository.getHistoryAll(new ProgressSubscriber<HistoryAllBean>(context, second) {
            @Override
            protected void onSuccess(HistoryAllBean bean) {
                view.showHistoryAll(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void bindEquipment(String name, String serial_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The name and serial id go to getHistoryByUid, and the result is shown with
        // showHistoryEquipmentDetail.
        repository.getHistoryByUid(name, serial_id, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean bean) {
                view.showHistoryEquipmentDetail(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loadEquipment(String group_code, String serial_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // This lookup passes false to the ProgressSubscriber, where the other fixed-flag equipment
        // calls pass true.
        repository.getHistoryByCode(group_code, serial_id, new ProgressSubscriber<EquipmentBean>(context, false) {
            @Override
            protected void onSuccess(EquipmentBean bean) {
                view.showHistoryEquipment(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void updateEquipment(String group_code, String serial_id, String name) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.addHistory(group_code, serial_id, name, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean bean) {
                // The returned bean is not used; success only triggers showHistoryEmpty.
                view.showHistoryEmpty();
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}
