/*
 * Drives DynamicParamView through four EquipmentApi calls that share one shape: an isActive check,
 * a request wrapped in a ProgressSubscriber using the stored context, a success callback, and
 * error text forwarded to showMessage. Only loadDynamicParams passes data to the view; the other
 * three calls ignore the returned EquipmentBean and signal completion through showParamEmpty. No
 * state is shared between calls beyond the model and the context.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.EquipmentApi;
import com.dorrevik.bean.DynamicParamBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.DynamicParamView;

import java.util.List;

public class DynamicParamPresenter extends BasePresenter<DynamicParamView> {
    private EquipmentApi model = new EquipmentApi();
    private Context context;

    public DynamicParamPresenter(Context context) {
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
                // The returned bean is not read; success alone triggers showParamEmpty.
                view.showParamEmpty();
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

    public void loadDynamicParams(int page) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getDynamicParams(page, new ProgressSubscriber<List<DynamicParamBean>>(context, true) {
            @Override
            protected void onSuccess(List<DynamicParamBean> equipmentBelong) {
                // The list from getDynamicParams is handed to the view as received.
                view.showDynamicParams(equipmentBelong);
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

    public void enableEquipment(int equipment) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The equipment id goes to getEquipmentInfo; the view hears of success only through
        // showParamEmpty.
        model.getEquipmentInfo(equipment, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean equipmentBean) {
                view.showParamEmpty();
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

    public void disableEquipment(int equipment) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The same id goes to getEquipmentSettings with the same success signal as
        // enableEquipment, so the view cannot tell the two outcomes apart by callback alone.
        model.getEquipmentSettings(equipment, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean equipmentBean) {
                view.showParamEmpty();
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
