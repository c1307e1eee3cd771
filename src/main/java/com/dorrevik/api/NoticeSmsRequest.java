/*
 * Fetches the phone push templates available for a device and delivers them as a list of
 * NoticeSmsModeBean entries.
 */
package com.dorrevik.api;

import com.dorrevik.bean.NoticeSmsModeBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class NoticeSmsRequest extends BaseRequest {
    private DeviceApi service;

    public NoticeSmsRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getNoticeSmsModes(int deviceId, ProgressSubscriber<List<NoticeSmsModeBean>> subscriber) {
        // Here token and uid come before deviceId, the reverse of most DeviceApi calls in these
        // requests.
        service.getPhonePushTemplates(accessToken, uid, deviceId)
                .compose(ResultTransformers.<List<NoticeSmsModeBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<NoticeSmsModeBean>>retryOnTokenError())
                .subscribe(subscriber);
    }
}
