/*
 * Wraps the device endpoints for binding, listing and querying equipment, using a DeviceApi
 * service made in the constructor. Every method passes the inherited accessToken and uid as
 * arguments, runs the result through unwrapBaseBean, retries via retryOnTokenError and subscribes
 * the caller's ProgressSubscriber. None of them changes state held by this class. Device-specific
 * queries take an int deviceId that is forwarded unchanged.
 */
package com.dorrevik.api;

import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SecondBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;
import com.dorrevik.util.AppInfo;

import java.util.List;

public class EquipmentApi2 extends BaseRequest {

    private DeviceApi equipmentService;

    public EquipmentApi2() {
        equipmentService = ApiClient.getInstance().createService(DeviceApi.class);
    }

    /**
     * Calls bindDevice. It is the only method here that also sends the app language and time zone,
     * both read from AppInfo at call time.
     */
    public void getEquipmentByCode(String code, String name, ProgressSubscriber<EquipmentBean> subscriber) {
        equipmentService.bindDevice(code, name
                , accessToken, AppInfo.getLanguage(), AppInfo.getTimeZone(), uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Calls getDeviceBundleInfo with code before name.
     */
    public void getEquipmentByUid(String code, String name, ProgressSubscriber<EquipmentBean> subscriber) {
        equipmentService.getDeviceBundleInfo(code, name
                , accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * The parameter uid shadows the inherited field. The parameter goes first to leadGetDrug,
     * while this.uid, the inherited value, goes last alongside accessToken.
     */
    public void getEquipmentJson(int uid, ProgressSubscriber<JsonBean> subscriber) {
        equipmentService.leadGetDrug(uid, accessToken, this.uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getEquipmentList(ProgressSubscriber<List<EquipmentBean>> subscriber) {
        equipmentService.getDeviceList(accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getSecondInfo(int deviceId, ProgressSubscriber<SecondBean> subscriber) {
        equipmentService.getDeviceCurrentInfo(deviceId, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getDeviceStatus(int deviceId, ProgressSubscriber<DeviceStatusBean> subscriber) {
        equipmentService.getDeviceStatus(deviceId, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Makes the same getDevicePlan call as MedicationApi.getMedicationByPeriod; period is
     * forwarded as given, with no range check here.
     */
    public void getMedicationByPeriod(int deviceId, int period, ProgressSubscriber<MedicationBean> subscriber) {
        equipmentService.getDevicePlan(deviceId, period, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Calls bindKangDevice with name, code and type in that order, the same call that
     * HistoryApi.addHistory makes.
     */
    public void bindEquipment(String name, String code, String type, ProgressSubscriber<EquipmentBean> subscriber) {
        equipmentService.bindKangDevice(name, code, type, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

}
