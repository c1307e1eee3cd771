/*
 * Runs ParamApi requests for a ParamView2 and hands each reply to the view. Each method first
 * checks view.isActive: an inactive view gets showProgress and no request is sent. Every request
 * shows a cancellable loading dialog. A reply with null data reaches onEmpty, which does nothing,
 * so the view hears nothing and must not wait for a callback.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.ParamApi;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.GetParamValueNetBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.ParamView2;

/**
 * Parameters of an M126 device for a ParamView2: reads parameter values, reads or sets the
 * date-time settings and reboots the device.
 */
public class DateTimePresenter extends BasePresenter<ParamView2> {

    private ParamApi model;
    private Context context;

    public DateTimePresenter(Context context) {
        model = new ParamApi();
        this.context = context;
    }

    public void queryParamValue(GetParamValueNetBean bean) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The request bean is passed through as built by the caller; the reply goes whole to
        // showParamValue.
        model.getParamValueNet(bean, new ProgressSubscriber<GetParamValueBean>(context, true) {
            @Override
            protected void onSuccess(GetParamValueBean entity) {
                view.showParamValue(entity);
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

    /**
     * All-null values only read the device's current settings.
     */
    public void syncDateTime(String timezone, String day, String month, String year, String min, String sec, int device_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The same call both sets and reads: the reply with the device's settings is passed to
        // showDateFormat either way.
        model.getDateTimeFormat(timezone, day, month, year, min, sec, device_id,
                new ProgressSubscriber<DateTimeFormatBean>(context, true) {
                    @Override
                    protected void onSuccess(DateTimeFormatBean entity) {
                        view.showDateFormat(entity);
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

    /**
     * Reboots the device.
     */
    public void loadEquipmentById(int device_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The EquipmentBean reply is not read; onParamsLoaded only tells the view the device
        // answered.
        model.getEquipmentByParam(device_id, new ProgressSubscriber<EquipmentBean>(context, true) {
            @Override
            protected void onSuccess(EquipmentBean entity) {
                view.onParamsLoaded();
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
