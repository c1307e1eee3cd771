/*
 * Fetches the devices the current account can add, passing the stored access token and uid, and
 * hands the unwrapped list to the caller's progress subscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.AddDeviceBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class AddDeviceRequest extends BaseRequest {
    private DeviceApi service;

    public AddDeviceRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    /**
     * Token and uid are read from the static BaseRequest fields when this runs, so the most
     * recently constructed request decides their values.
     */
    public void addDevices(ProgressSubscriber<List<AddDeviceBean>> subscriber) {
        service.getAddableDevices(accessToken, uid)
                .compose(ResultTransformers.<List<AddDeviceBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<AddDeviceBean>>retryOnTokenError())
                .subscribe(subscriber);
    }
}
