/*
 * Queries statistics through a DeviceApi service made in the constructor, each call chained
 * through unwrapBaseBean and retryOnTokenError before reaching the subscriber. getStatisticList
 * calls countBox with only accessToken and uid, while getStaticsRecord calls countMixBox with the
 * string sn as well.
 */
package com.dorrevik.api;

import com.dorrevik.bean.StaticsRecordBean;
import com.dorrevik.bean.StatisticBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class StatisticApi extends BaseRequest {

    private DeviceApi statisticService;

    public StatisticApi() {
        statisticService = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getStatisticList(ProgressSubscriber<List<StatisticBean>> subscriber) {
        statisticService.countBox(accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getStaticsRecord(String sn, ProgressSubscriber<StaticsRecordBean> subscriber) {
        statisticService.countMixBox(sn, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

}
