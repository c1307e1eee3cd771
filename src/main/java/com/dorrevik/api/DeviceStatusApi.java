/*
 * Requests device status for a given type from DeviceApi, sending the type first and the inherited
 * accessToken and uid after it. The unwrapped DeviceStatusBean reaches the caller's
 * ProgressSubscriber after token-error retry handling.
 */
package com.dorrevik.api;

import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class DeviceStatusApi extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);

    public void getDeviceStatus(int type, ProgressSubscriber<DeviceStatusBean> progressSubscriber) {
        service.getDeviceStatus(type, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }
}
