/*
 * Issues alarm requests to the device backend through a DeviceApi service that the constructor
 * creates, and delivers each result to the caller's ProgressSubscriber. Every method builds the
 * same chain: the service call, then ResultTransformers.unwrapBaseBean, then retryWhen with
 * retryOnTokenError, then subscribe. The inherited accessToken and uid are read at the moment a
 * method runs, either as call arguments or copied into the bean.
 */
package com.dorrevik.api;

import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class ClockApi2 extends BaseRequest {

    private DeviceApi clockService;

    public ClockApi2() {
        clockService = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getClockList(String sn, ProgressSubscriber<List<ClockBean>> subscriber) {
        clockService.getKangAlarmsBrief(accessToken, uid, sn)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Writes accessToken and uid into the caller's bean before sending it, so the passed ClockBean
     * is changed in place. Because retryWhen sits after compose, errors raised by the unwrap step
     * reach the retry handler as well as errors from the call itself.
     */
    public void updateClock(ClockBean bean, ProgressSubscriber<ClockListBean> subscriber) {
        bean.setAccess_token(accessToken);
        bean.setUid(uid);
        clockService.updateAlarmStatus(bean)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Same flow as updateClock but through editAlarms, the service method that
     * ClockDrugApi.saveClock also uses.
     */
    public void addClock(ClockBean bean, ProgressSubscriber<ClockListBean> subscriber) {
        bean.setAccess_token(accessToken);
        bean.setUid(uid);
        clockService.editAlarms(bean)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

}
