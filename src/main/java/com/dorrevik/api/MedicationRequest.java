/*
 * Reads and edits medication plans on a device through DeviceApi: listing devices, fetching a
 * plan, modifying a plan and editing alarm status. Each call sends the stored token and uid last
 * and passes through unwrapBaseBean then retryOnTokenError before reaching the subscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class MedicationRequest extends BaseRequest {
    private DeviceApi service;

    public MedicationRequest() {
        this.service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void listEquipments(ProgressSubscriber<List<EquipmentBean>> subscriber) {
        service.getDeviceList(accessToken, uid)
                .compose(ResultTransformers.<List<EquipmentBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<EquipmentBean>>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Same call and arguments as EquipmentRequest.getMedication.
     */
    public void getMedicationById(int deviceId, int planId
            , ProgressSubscriber<MedicationBean> subscriber) {
        service.getDevicePlan(deviceId, planId, accessToken, uid)
                .compose(ResultTransformers.<MedicationBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<MedicationBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Forwards all seven values to modifyDevicePlan in this order; startTime and endTime are sent
     * as strings exactly as given, with no format check here.
     */
    public void addMedication(int deviceId, int placeholderId, int flag, int dayValue
            , String startTime, String endTime, int sendTime
            , ProgressSubscriber<MedicationBean> mSubscriber) {
        service.modifyDevicePlan(deviceId, placeholderId, flag, dayValue, startTime, endTime, sendTime
                , accessToken, uid)
                .compose(ResultTransformers.<MedicationBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<MedicationBean>retryOnTokenError())
                .subscribe(mSubscriber);
    }

    public void getMedicationJson(int deviceId, int deviceType
            , ProgressSubscriber<JsonBean> mSubscriber) {
        // Calls editAlarmStatus with deviceId and deviceType and delivers its reply as a generic
        // JsonBean.
        service.editAlarmStatus(deviceId, deviceType, accessToken, uid)
                .compose(ResultTransformers.<JsonBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<JsonBean>retryOnTokenError())
                .subscribe(mSubscriber);
    }
}
