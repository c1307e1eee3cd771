/*
 * Fetches clock data for one device from DeviceApi in three shapes: a ClockListBean from
 * getKangAlarms, a brief ClockBean list from getKangAlarmsBrief, and a single ClockBean from
 * getNextKangAlarm. Each method sends the inherited accessToken and uid ahead of the device id. It
 * then unwraps the reply with ResultTransformers, retries through retryOnTokenError and hands the
 * result to the caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class ClockApi extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);

    public void getClockList(String device_id, ProgressSubscriber<ClockListBean> progressSubscriber) {
        // accessToken and uid are read once, when this request is built, so any resubscription
        // made by retryWhen reuses those same values.
        service.getKangAlarms(accessToken, uid, device_id)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }
    public void getClocks(String device_id, ProgressSubscriber<List<ClockBean>> progressSubscriber) {
        service.getKangAlarmsBrief(accessToken, uid, device_id)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    public void getClock(String device_id, ProgressSubscriber<ClockBean> progressSubscriber) {

        // Unlike the two list calls, the subscriber here is typed for one ClockBean rather than a
        // list.
        service.getNextKangAlarm(accessToken, uid, device_id)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

}
