/*
 * Lists the account's devices and fetches one medication plan of a device by plan id, both through
 * DeviceApi with the stored token and uid. MedicationRequest offers the same two calls under other
 * names.
 */
package com.dorrevik.api;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class EquipmentRequest extends BaseRequest {
    private DeviceApi service;

    public EquipmentRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getEquipments(ProgressSubscriber<List<EquipmentBean>> subscriber) {
        service.getDeviceList(accessToken, uid)
                .compose(ResultTransformers.<List<EquipmentBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<EquipmentBean>>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Both ids go to getDevicePlan as given, and the reply is unwrapped into a MedicationBean.
     */
    public void getMedication(int deviceId, int planId, ProgressSubscriber<MedicationBean> subscriber) {
        service.getDevicePlan(deviceId, planId, accessToken, uid)
                .compose(ResultTransformers.<MedicationBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<MedicationBean>retryOnTokenError())
                .subscribe(subscriber);
    }
}
