/*
 * Loads push settings for a device id, registration id and platform through UserApi2, and shows
 * the returned PushSettingBean on a PushSettingView.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.UserApi2;
import com.dorrevik.bean.PushSettingBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.PushSettingView;

public class PushSettingPresenter extends BasePresenter<PushSettingView> {

    private Context context;
    private UserApi2 repository = new UserApi2();

    public PushSettingPresenter(Context context) {
        this.context = context;
    }

    public void loadPushSetting(String deviceId, String registrationId, String platform) {
        // When the view is not active, only showProgress runs and no request is made.
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        repository.getPushSetting(deviceId, registrationId, platform, new ProgressSubscriber<PushSettingBean>(context, true) {
            @Override
            protected void onSuccess(PushSettingBean bean) {
                view.showPushSetting(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            // An empty result leaves the view unchanged; errors go to showMessage.
            @Override
            protected void onEmpty() {

            }
        });
    }
}
