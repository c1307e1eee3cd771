/*
 * Handles equipment binding, listing and saving for EquipmentAttentionView through
 * EquipmentBindRequest. Four methods share one sequence: check that the view is active (otherwise
 * call showProgress and stop), start a model call with a ProgressSubscriber built from the stored
 * context, then route success to the view and error text to showMessage. Two methods display
 * returned data, a single EquipmentBean or a list of MyAttentionBean; saveEquipment and
 * bindEquipment ignore the returned bean and signal success with showEquipmentEmpty.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.EquipmentBindRequest;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.EquipmentAttentionView;

import java.util.List;

public class EquipmentListPresenter extends BasePresenter<EquipmentAttentionView> {
    private EquipmentBindRequest model = new EquipmentBindRequest();
    private Context context;

    public EquipmentListPresenter(Context context) {
        this.context = context;
    }

    public void loadEquipmentByCode(String page, String limit) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // page and limit are forwarded as strings to the model's bindEquipment; the resulting bean
        // is shown as is.
        model.bindEquipment(page, limit, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean equipmentBean) {
                view.showEquipment(equipmentBean);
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

    public void loadAttentionEquipments() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Takes no arguments; the list of attention entries is passed to showAttentionList
        // unchanged.
        model.getAttentionList(new ProgressSubscriber<List<MyAttentionBean>>(context, true) {
            @Override
            protected void onSuccess(List<MyAttentionBean> equipmentBeans) {
                view.showAttentionList(equipmentBeans);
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

    public void saveEquipment(int pill, int num, String title, String per, String name, int lack) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // All six values go to addEquipment in the same order, with the numeric ones kept as ints.
        model.addEquipment(pill, num, title, per, name, lack, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean equipmentBelong) {
                view.showEquipmentEmpty();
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

    public void bindEquipment(int equipment, String medication, String dose) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The int id is turned into its decimal string, so 42 becomes "42", because
        // updateEquipment takes the id as a String here.
        model.updateEquipment(String.valueOf(equipment), medication, dose, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean equipmentBean) {
                view.showEquipmentEmpty();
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
