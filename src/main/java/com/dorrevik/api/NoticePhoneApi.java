/*
 * Reads and writes phone push settings on DeviceApi, placing accessToken and uid first and the
 * caller's values after them. The reply is unwrapped, retried on token errors and reported to the
 * caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.NoticePhoneBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class NoticePhoneApi extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);

    public void getNoticePhone(int id, ProgressSubscriber<NoticePhoneBean> progressSubscriber) {
        service.getPhonePushSettings(accessToken, uid, id)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    public void addNoticePhone(int id, String address, String userId, int type, int status, String template, ProgressSubscriber<JsonBean> progressSubscriber) {
        // All six caller values go to setAllPhonePush in declared order; address, userId and
        // template are all Strings, so a swapped pair would still compile and send the wrong
        // field.
        service.setAllPhonePush(accessToken, uid, id, address, userId, type, status, template)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }
}
