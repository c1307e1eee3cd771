/*
 * Groups device membership calls on DeviceApi: listing users bound to a device or to a scanned
 * number, setting or clearing a user's role, and fetching device or parameter data. Every method
 * follows one pattern: call the service with the stored token and uid, unwrap with unwrapBaseBean,
 * attach retryOnTokenError, and subscribe the caller's ProgressSubscriber. Nothing is returned;
 * results and errors arrive only through the subscriber.
 */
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
        service.getDeviceBundledUsers(deviceId, accessToken, uid)
                .compose(ResultTransformers.<List<BoundUserBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<BoundUserBean>>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Sends deviceId through the service's relieveDevice call and delivers that response as an
     * EquipmentBean.
     */
    public void getEquipmentById(int deviceId, ProgressSubscriber<EquipmentBean> subscriber) {
        service.relieveDevice(deviceId, accessToken, uid)
                .compose(ResultTransformers.<EquipmentBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<EquipmentBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * status is passed to setUserRole unchanged; no value range is checked here.
     */
    public void bindUser(int deviceId, int patientId, int status
            , ProgressSubscriber<BoundUserBean> subscriber) {
        service.setUserRole(deviceId, patientId, status, accessToken, uid)
                .compose(ResultTransformers.<BoundUserBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<BoundUserBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getBoundUsersByCode(String qrNumber, ProgressSubscriber<List<BoundUserBean>> subscriber) {
        service.getKangBundledUsers(qrNumber, accessToken, uid)
                .compose(ResultTransformers.<List<BoundUserBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<BoundUserBean>>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Takes both the scanned number and a deviceId, whereas getM105Param below calls
     * relieveKangDeviceByType with only the number and patient id.
     */
    public void getM105Params(String qrNumber, int deviceId, int patientId
            , ProgressSubscriber<M105ParamBean> subscriber) {
        service.relieveKangDevice(qrNumber, deviceId, patientId, accessToken, uid)
                .compose(ResultTransformers.<M105ParamBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<M105ParamBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getM105Param(String qrNumber, int patientId
            , ProgressSubscriber<M105ParamBean> subscriber) {
        service.relieveKangDeviceByType(qrNumber, patientId, accessToken, uid)
                .compose(ResultTransformers.<M105ParamBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<M105ParamBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Mind the argument order of setAdminRole: patientId comes after the token and uid, unlike
     * setUserRole in bindUser.
     */
    public void unbindUser(int deviceId, int patientId, ProgressSubscriber<BoundUserBean> subscriber) {
        service.setAdminRole(deviceId, accessToken, uid, patientId)
                .compose(ResultTransformers.<BoundUserBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<BoundUserBean>retryOnTokenError())
                .subscribe(subscriber);
    }
}
