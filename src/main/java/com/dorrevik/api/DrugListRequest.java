/*
 * Requests the recent drugs of one device through getRecentDrugs, the same call
 * AlarmDrugRequest.getDrugs makes, and delivers the unwrapped list to the subscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.DrugBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class DrugListRequest extends BaseRequest {
    private DeviceApi service;

    public DrugListRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    /**
     * deviceId is passed as given; token and uid come from the static fields at call time.
     */
    public void getDrugList(int deviceId, ProgressSubscriber<List<DrugBean>> subscriber) {
        service.getRecentDrugs(deviceId, accessToken, uid)
                .compose(ResultTransformers.<List<DrugBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<DrugBean>>retryOnTokenError())
                .subscribe(subscriber);
    }
}
