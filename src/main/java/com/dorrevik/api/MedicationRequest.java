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
        // This is the same call as EquipmentRequest.getEquipments.
        service.getDeviceList(accessToken, uid)
                .a(ResultTransformers.<List<EquipmentBean>>unwrapBaseBean())
                .d(ResultTransformers.<List<EquipmentBean>>retryOnTokenError())
                .a(subscriber);
    }

    public void getMedicationById(int deviceId, int planId
            , ProgressSubscriber<MedicationBean> subscriber) {
        // This is the same call as EquipmentRequest.getMedication.
        service.getDevicePlan(deviceId, planId, accessToken, uid)
                .a(ResultTransformers.<MedicationBean>unwrapBaseBean())
                .d(ResultTransformers.<MedicationBean>retryOnTokenError())
                .a(subscriber);
    }

    public void addMedication(int deviceId, int placeholderId, int flag, int dayValue
            , String startTime, String endTime, int sendTime
            , ProgressSubscriber<MedicationBean> mSubscriber) {
        // All seven values are forwarded in this exact order, followed by the token and uid.
        // Reordering them changes the request.
        service.modifyDevicePlan(deviceId, placeholderId, flag, dayValue, startTime, endTime, sendTime
                , accessToken, uid)
                .a(ResultTransformers.<MedicationBean>unwrapBaseBean())
                .d(ResultTransformers.<MedicationBean>retryOnTokenError())
                .a(mSubscriber);
    }

    public void getMedicationJson(int deviceId, int deviceType
            , ProgressSubscriber<JsonBean> mSubscriber) {
        // deviceId and deviceType are sent to editAlarmStatus with the current token and uid.
        service.editAlarmStatus(deviceId, deviceType, accessToken, uid)
                .a(ResultTransformers.<JsonBean>unwrapBaseBean())
                .d(ResultTransformers.<JsonBean>retryOnTokenError())
                .a(mSubscriber);
    }
}
