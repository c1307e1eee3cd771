/*
 * Sends the notification phone entries for one device, wrapping token, uid, device id and the list
 * into a NoticeEditPhoneBean sent via phonePushSetNember.
 */
package com.dorrevik.api;

import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.NoticeEditPhoneBean;
import com.dorrevik.bean.PhoneBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class NoticePhoneRequest extends BaseRequest {
    private DeviceApi service;

    public NoticePhoneRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    /**
     * The list is handed to the bean constructor without any check for null or empty.
     */
    public void sendNoticePhone(int deviceId, List<PhoneBean> list
            , ProgressSubscriber<JsonBean> subscriber) {
        service.phonePushSetNember(new NoticeEditPhoneBean(accessToken, uid, deviceId, list))
                .compose(ResultTransformers.<JsonBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<JsonBean>retryOnTokenError())
                .subscribe(subscriber);
    }
}
