/*
 * Fetches push data: an alarm clock through passAlarm by alarm id, and push info for a scanned
 * number sent as a PushInfoBean body carrying the stored token and uid.
 */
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
        // alarmId goes to passAlarm, and the reply is delivered as an AlarmclockBean.
        service.passAlarm(alarmId, accessToken, uid)
                .compose(ResultTransformers.<AlarmclockBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<AlarmclockBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getPushInfo(String qrNumber, ProgressSubscriber<M105ClockBean> subscriber) {
        service.getPushInfo(new PushInfoBean(qrNumber, accessToken, uid))
                .compose(ResultTransformers.<M105ClockBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<M105ClockBean>retryOnTokenError())
                .subscribe(subscriber);
    }
}
