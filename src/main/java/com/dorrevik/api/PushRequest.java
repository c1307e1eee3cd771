package com.dorrevik.api;

import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.M105ClockBean;
import com.dorrevik.bean.PushInfoBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class PushRequest extends BaseRequest {
    private DeviceApi service;

    public PushRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getAlarmclock(int alarmId, ProgressSubscriber<AlarmclockBean> subscriber) {
        service.passAlarm(alarmId, accessToken, uid)
                .a(ResultTransformers.<AlarmclockBean>unwrapBaseBean())
                .d(ResultTransformers.<AlarmclockBean>retryOnTokenError())
                .a(subscriber);
    }

    public void getPushInfo(String qrNumber, ProgressSubscriber<M105ClockBean> subscriber) {
        // qrNumber travels in a body bean together with the token and uid.
        service.getPushInfo(new PushInfoBean(qrNumber, accessToken, uid))
                .a(ResultTransformers.<M105ClockBean>unwrapBaseBean())
                .d(ResultTransformers.<M105ClockBean>retryOnTokenError())
                .a(subscriber);
    }
}
