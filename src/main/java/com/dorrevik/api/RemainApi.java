/*
 * Fetches a device's remaining list through a DeviceApi service made in the constructor, passing
 * deviceId with the inherited accessToken and uid and chaining the result through unwrapBaseBean
 * and retryOnTokenError to the subscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.RemainBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class RemainApi extends BaseRequest {

    private DeviceApi remainService;

    public RemainApi() {
        remainService = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getRemainList(int deviceId, ProgressSubscriber<List<RemainBean>> subscriber) {
        remainService.getBoxRemainInfo(deviceId, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

}
