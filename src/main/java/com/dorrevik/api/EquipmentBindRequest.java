/*
 * Handles binding devices to patients: listing followed patients, binding by scanned code, adding
 * a member to a device, and binding with a patient name. Each method calls DeviceApi with the
 * stored token and uid, then unwraps and retries through ResultTransformers before subscribing the
 * caller.
 */
package com.dorrevik.api;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;
import com.dorrevik.util.AppInfo;

import java.util.List;

public class EquipmentBindRequest extends BaseRequest {
    private DeviceApi service;

    public EquipmentBindRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getAttentionList(ProgressSubscriber<List<MyAttentionBean>> mSubscriber) {
        // The first argument 1 selects a different list than PatientRequest.getAttentions, which
        // passes 0 to the same call.
        service.getPatientsByUid(1, accessToken, uid)
                .compose(ResultTransformers.<List<MyAttentionBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<MyAttentionBean>>retryOnTokenError())
                .subscribe(mSubscriber);
    }

    public void bindEquipment(String pid, String qrCode
            , ProgressSubscriber<EquipmentBean> subscriber) {
        // Also sends the app version name and a device identifier from AppInfo, both read at the
        // moment of the call.
        service.bindDevice(pid, qrCode, accessToken, AppInfo.getVersionName(), AppInfo.getDeviceId(), uid)
                .compose(ResultTransformers.<EquipmentBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<EquipmentBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void addEquipment(int deviceId, int status, String phone, String pid, String index
            , int placeholder, ProgressSubscriber<EquipmentBean> subscriber) {
        // All six values are forwarded in this order to handleDeviceMember, followed by token and
        // uid; nothing is validated here.
        service.handleDeviceMember(deviceId, status, phone, pid, index, placeholder, accessToken, uid)
                .compose(ResultTransformers.<EquipmentBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<EquipmentBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void updateEquipment(String pid, String patientName, String qrCode
            , ProgressSubscriber<EquipmentBean> subscriber) {
        service.bindKangDevice(pid, patientName, qrCode, accessToken, uid)
                .compose(ResultTransformers.<EquipmentBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<EquipmentBean>retryOnTokenError())
                .subscribe(subscriber);
    }
}
