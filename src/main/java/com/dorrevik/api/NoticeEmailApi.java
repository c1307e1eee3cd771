/*
 * Reads and writes email push settings on DeviceApi. Unlike most request classes here, it puts
 * accessToken and uid first and the method's own arguments after them, in declared order. Replies
 * are unwrapped, retried on token errors and delivered to the caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.NoticeEmailBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class NoticeEmailApi extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);

    public void getNoticeEmails(int type, ProgressSubscriber<List<NoticeEmailBean>> progressSubscriber) {
        service.getEmailPushSettings(accessToken, uid, type)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    public void addNoticeEmail(int type, String id, String address, int type1, int status, ProgressSubscriber<JsonBean> progressSubscriber) {
        // The two type values land in different slots: type goes right after the session values,
        // and type1 goes after address.
        service.setAllEmailPush(accessToken, uid, type, id, address, type1, status)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }
}
