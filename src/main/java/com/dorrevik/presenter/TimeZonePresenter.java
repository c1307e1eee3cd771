/*
 * Drives a TimeSettingView from TimeApi: reads and changes the automatic time-adjust setting, runs
 * a manual calibration, and loads the time-zone list and a device's date-time format. Every method
 * first checks that the view is active, then subscribes a ProgressSubscriber that forwards the
 * reply to one show method and error text to showMessage. Empty replies are ignored by all four,
 * so the view keeps its previous state.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.TimeApi;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.TimeAdjustBean;
import com.dorrevik.bean.TimeZoneBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.TimeSettingView;

import java.util.List;

/**
 * Time calibration of a device for a TimeSettingView: the automatic-adjust setting, a manual
 * calibration, the time-zone list and the device's date-time format.
 */
public class TimeZonePresenter extends BasePresenter<TimeSettingView> {

    private TimeApi model;
    private Context context;

    public TimeZonePresenter(Context context) {
        model = new TimeApi();
        this.context = context;
    }

    /**
     * Reads the current adjust setting for device_id; its reply goes to the same showTimeAdjust as
     * loadTimeAdjustByIds, so the view cannot tell a read from a change by the callback alone.
     */
    public void loadTimeAdjust(int device_id) {
        // With an inactive view only showProgress is called and no request is sent.
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getTimeAdjust(device_id, new ProgressSubscriber<TimeAdjustBean>(context, true) {
            @Override
            protected void onSuccess(TimeAdjustBean entity) {
                view.showTimeAdjust(entity);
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
     * is_automatic 1/0 with type 1 turns automatic adjust on/off; 2, 2 is a manual calibration,
     * whose reply carries the device time.
     */
    public void loadTimeAdjustByIds(int device_id, int is_automatic, int type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The three ints go to TimeApi as given; for example (device 7, 2, 2) asks for a manual
        // calibration, and the returned TimeAdjustBean, device time included, is shown like any
        // read.
        model.getTimeAdjustByDate(device_id, is_automatic, type, new ProgressSubscriber<TimeAdjustBean>(context, true) {
            @Override
            protected void onSuccess(TimeAdjustBean entity) {
                view.showTimeAdjust(entity);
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

    public void loadTimeZones() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getTimeZoneList(new ProgressSubscriber<List<TimeZoneBean>>(context, true) {
            @Override
            protected void onSuccess(List<TimeZoneBean> entity) {
                view.showTimeZones(entity);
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

    public void loadDateTimeFormat(String serial_id, int device_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Both serial_id and device_id are sent, and the reply is handed unchanged to
        // showTimeFormat.
        model.getDateTimeFormatByCode(serial_id, device_id, new ProgressSubscriber<DateTimeFormatBean>(context, true) {
            @Override
            protected void onSuccess(DateTimeFormatBean entity) {
                view.showTimeFormat(entity);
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
