/*
 * Requests device status for a given page through DeviceStatusApi and passes the single
 * DeviceStatusBean to DeviceStatusView. The request runs only while the view reports itself
 * active; otherwise showProgress is called instead.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.DeviceStatusApi;
import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.DeviceStatusView;

public class DeviceStatusPresenter extends BasePresenter<DeviceStatusView> {
    private DeviceStatusApi model = new DeviceStatusApi();
    private Context context;

    public DeviceStatusPresenter(Context context) {
        this.context = context;
    }

    public void loadDeviceStatus(int page) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getDeviceStatus(page, new ProgressSubscriber<DeviceStatusBean>(context, true) {
            @Override
            protected void onSuccess(DeviceStatusBean deviceStatusBean) {
                view.showDeviceStatus(deviceStatusBean);
            }

            // Empty results produce no view call, so whatever the view was showing stays as is.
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
