package com.dorrevik.api;

import com.dorrevik.bean.BoundUserBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class BoundUserRequest extends BaseRequest {
    private DeviceApi service;

    public BoundUserRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getBoundUsers(int deviceId, ProgressSubscriber<List<BoundUserBean>> subscriber) {
        // The result is a list of users bound to deviceId.
        service.getDeviceBundledUsers(deviceId, accessToken, uid)
                .a(ResultTransformers.<List<BoundUserBean>>unwrapBaseBean())
                .d(ResultTransformers.<List<BoundUserBean>>retryOnTokenError())
                .a(subscriber);
    }

    public void getEquipmentById(int deviceId, ProgressSubscriber<EquipmentBean> subscriber) {
        // deviceId is sent to relieveDevice with the current token and uid.
        service.relieveDevice(deviceId, accessToken, uid)
                .a(ResultTransformers.<EquipmentBean>unwrapBaseBean())
                .d(ResultTransformers.<EquipmentBean>retryOnTokenError())
                .a(subscriber);
    }

    public void bindUser(int deviceId, int patientId, int status
            , ProgressSubscriber<BoundUserBean> subscriber) {
        // status is forwarded unchanged alongside deviceId and patientId.
        service.setUserRole(deviceId, patientId, status, accessToken, uid)
                .a(ResultTransformers.<BoundUserBean>unwrapBaseBean())
                .d(ResultTransformers.<BoundUserBean>retryOnTokenError())
                .a(subscriber);
    }

    public void getBoundUsersByCode(String qrNumber, ProgressSubscriber<List<BoundUserBean>> subscriber) {
        // The lookup is by QR number rather than by device id.
        service.getKangBundledUsers(qrNumber, accessToken, uid)
                .a(ResultTransformers.<List<BoundUserBean>>unwrapBaseBean())
                .d(ResultTransformers.<List<BoundUserBean>>retryOnTokenError())
                .a(subscriber);
    }

    public void getM105Params(String qrNumber, int deviceId, int patientId
            , ProgressSubscriber<M105ParamBean> subscriber) {
        // This sends both qrNumber and deviceId along with patientId.
        service.relieveKangDevice(qrNumber, deviceId, patientId, accessToken, uid)
                .a(ResultTransformers.<M105ParamBean>unwrapBaseBean())
                .d(ResultTransformers.<M105ParamBean>retryOnTokenError())
                .a(subscriber);
    }

    public void getM105Param(String qrNumber, int patientId
            , ProgressSubscriber<M105ParamBean> subscriber) {
        // This takes no deviceId and calls relieveKangDeviceByType.
        service.relieveKangDeviceByType(qrNumber, patientId, accessToken, uid)
                .a(ResultTransformers.<M105ParamBean>unwrapBaseBean())
                .d(ResultTransformers.<M105ParamBean>retryOnTokenError())
                .a(subscriber);
    }

    public void unbindUser(int deviceId, int patientId, ProgressSubscriber<BoundUserBean> subscriber) {
        // setAdminRole takes patientId last, after the token and uid.
        service.setAdminRole(deviceId, accessToken, uid, patientId)
                .a(ResultTransformers.<BoundUserBean>unwrapBaseBean())
                .d(ResultTransformers.<BoundUserBean>retryOnTokenError())
                .a(subscriber);
    }
}
