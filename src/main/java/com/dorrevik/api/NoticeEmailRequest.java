/*
 * Sends the notification email addresses for one device, packing token, uid, device id and the
 * addresses into a NoticeEditEmailBean body.
 */
package com.dorrevik.api;

import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.NoticeEditEmailBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class NoticeEmailRequest extends BaseRequest {
    private DeviceApi service;

    public NoticeEmailRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    /**
     * emails is varargs, so a call with no addresses passes an empty array to the bean.
     */
    public void sendNoticeEmail(int deviceId, ProgressSubscriber<JsonBean> subscriber
            , String... emails) {
        service.emailPushSetEmail(new NoticeEditEmailBean(accessToken, uid
                , deviceId, emails))
                .compose(ResultTransformers.<JsonBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<JsonBean>retryOnTokenError())
                .subscribe(subscriber);
    }
}
