/*
 * Fetches M105 parameters and an equipment record for an M105View through one M105Api, which is
 * created in the constructor. Both methods skip the request and only show progress when the view
 * is inactive. Otherwise they forward server messages to showMessage and ignore empty replies.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.M105Api;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.M105View;

public class EquipmentPresenter3 extends BasePresenter<M105View> {
    private M105Api repository;
    private Context context;

    public EquipmentPresenter3(Context context) {
        this.context = context;
        repository = new M105Api();
    }

    public void loadEquipmentParams(String index, String param) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.getM105Param(index, param, new ProgressSubscriber<M105ParamBean>(context, true) {
            @Override
            protected void onSuccess(M105ParamBean data) {
                view.showM105Param(data);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    /**
     * param is final because the anonymous subscriber below reads it after the request completes.
     */
    public void loadEquipment(int id, final String param) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.getEquipmentByParam(id, param, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean data) {
                // The returned EquipmentBean is not used; the view is told only the param string
                // this call was made with.
                view.showM105Message(param);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }
}
