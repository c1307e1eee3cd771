/*
 * Loads the device list for a group code and sends a per-device request keyed by an id, passing
 * outcomes to a DeviceListView. Both methods share one PushSettingApi instance and the same guard:
 * when the view reports it is not active, only the progress indicator is shown and no request goes
 * out. Error text reaches the view through showMessage in both cases.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.PushSettingApi;
import com.dorrevik.bean.DeviceBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.DeviceListView;

import java.util.List;

public class DevicePresenter extends BasePresenter<DeviceListView> {

    private Context context;
    private PushSettingApi repository = new PushSettingApi();

    public DevicePresenter(Context context) {
        this.context = context;
    }

    public void loadDevices(String group_code) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.getDevices(group_code, new ProgressSubscriber<List<DeviceBean>>(context, true) {
            @Override
            protected void onSuccess(List<DeviceBean> list) {
                view.showDevices(list);
            }

            @Override
            protected void onEmpty() {
                // With no devices the progress is hidden and the list on the view is left
                // untouched.
                view.hideProgress();
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }

    public void setPushStatus(int id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The push switch (2 on, 1 off) is sent through getJsonList; the returned entries are never read.
        repository.getJsonList(id, new ProgressSubscriber<List<JsonBean>>(context, true) {
            @Override
            protected void onSuccess(List<JsonBean> list) {
                // Success and empty results both end in showDeviceEmpty, so the caller sees the
                // same outcome either way.
                view.showDeviceEmpty();
            }

            @Override
            protected void onEmpty() {
                view.showDeviceEmpty();
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }
}
