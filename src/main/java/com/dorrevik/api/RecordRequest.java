/*
 * Fetches total records for a time range, filtered by task and event lists, and delivers them as
 * one M105RecordBean.
 */
package com.dorrevik.api;

import com.dorrevik.bean.M105RecordBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class RecordRequest extends BaseRequest {
    private DeviceApi service;

    public RecordRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getRecord(String startTime, String endTime, String taskList
            , String eventList, ProgressSubscriber<M105RecordBean> subscriber) {
        // All four strings are forwarded unchanged; their format is not checked here.
        service.getKangTotalRecords(startTime, endTime, taskList, eventList, accessToken, uid)
                .compose(ResultTransformers.<M105RecordBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<M105RecordBean>retryOnTokenError())
                .subscribe(subscriber);
    }
}
