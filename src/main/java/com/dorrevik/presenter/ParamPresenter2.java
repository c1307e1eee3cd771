package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.ParamRequest;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.M105ParamView;

/**
 * Parameters of a Kang (M105/M11X) box kept on the server: writes parameter values and loads the
 * saved parameters when the box is not connected.
 */
public class ParamPresenter2 extends BasePresenter<M105ParamView> {

    private ParamRequest model;
    private Context context;

    public ParamPresenter2(Context context) {
        model = new ParamRequest();
        this.context = context;
    }

    public void setParamValue(GetParamValueBean bean) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The view has no callback for a finished write; only errors are shown.
        model.fetchParamValue(bean, new ProgressSubscriber<GetParamValueBean>(context, false) {
            @Override
            protected void onSuccess(GetParamValueBean entity) {
                view.hideProgress();
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loadParam(String kang_device_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getParam(kang_device_id, new ProgressSubscriber<M105ParamBean>(context, true) {
            @Override
            protected void onSuccess(M105ParamBean entity) {
                view.showM105Saved(entity);
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}
