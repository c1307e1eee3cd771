/*
 * Sends a user's list of notice phone entries through NoticePhoneRequest and calls onScanResult on
 * ScanView on success. An inactive view gets showProgress and no request; the subscriber is built
 * with false as its second argument.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.NoticePhoneRequest;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.PhoneBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.ScanView;

import java.util.List;

public class PhonePresenter extends BasePresenter<ScanView> {
    private NoticePhoneRequest model = new NoticePhoneRequest();
    private Context context;

    public PhonePresenter(Context context) {
        this.context = context;
    }

    public void savePhones(int user, List<PhoneBean> phone) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The PhoneBean list is handed over as given; the JsonBean reply is not read.
        model.sendNoticePhone(user, phone, new ProgressSubscriber<JsonBean>(context, false) {
            @Override
            protected void onSuccess(JsonBean jsonBean) {
                view.onScanResult();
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
