/*
 * Fetches the list of devices that can be added and hands it to an AddDeviceView. The view comes
 * from the view field inherited from BasePresenter, so a view must be attached before
 * loadAddDevices is called.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.AddDeviceRequest;
import com.dorrevik.bean.AddDeviceBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.AddDeviceView;

import java.util.List;

public class AddDevicePresenter extends BasePresenter<AddDeviceView> {

    private Context context;
    private AddDeviceRequest repository = new AddDeviceRequest();

    public AddDevicePresenter(Context context) {
        this.context = context;
    }

    public void loadAddDevices() {
        // When the view reports it is not active, only the progress indicator is shown and no
        // request is made.
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.addDevices(new ProgressSubscriber<List<AddDeviceBean>>(context, true) {
            @Override
            protected void onSuccess(List<AddDeviceBean> list) {
                view.showDevices(list);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            // An empty result changes nothing on the view.
            @Override
            protected void onEmpty() {

            }
        });
    }
}
