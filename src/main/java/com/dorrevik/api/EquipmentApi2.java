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

/**
 * Device requests for the current account. Every method sends the access token and uid inherited
 * from BaseRequest along with its own arguments.
 */
public class EquipmentApi2 extends BaseRequest {

    private DeviceApi equipmentService;

    /**
     * Each new instance calls ApiClient.getInstance().createService again to get its DeviceApi.
     */
    public EquipmentApi2() {
        equipmentService = ApiClient.getInstance().createService(DeviceApi.class);
    }

    /**
     * Unlike the other requests here, this one also sends the AppInfo language and time zone, read
     * at the moment of the call. Code goes before name.
     */
    public void getEquipmentByCode(String code, String name, ProgressSubscriber<EquipmentBean> subscriber) {
        // Every request in these classes uses the same chain: unwrapBaseBean, then
        // retryOnTokenError, then the subscriber. Keep that order when adding calls.
        equipmentService.bindDevice(code, name
                , mAccessToken, AppInfo.getLanguage(), AppInfo.getTimeZone(), mUid)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(subscriber);
    }

    public void getEquipmentByUid(String code, String name, ProgressSubscriber<EquipmentBean> subscriber) {
        equipmentService.getDeviceBundleInfo(code, name
                , mAccessToken, mUid)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(subscriber);
    }

    public void getEquipmentJson(int uid, ProgressSubscriber<JsonBean> subscriber) {
        equipmentService.leadGetDrug(uid, mAccessToken, mUid)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(subscriber);
    }

    public void getEquipmentList(ProgressSubscriber<List<EquipmentBean>> subscriber) {
        equipmentService.getDeviceList(mAccessToken, mUid)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(subscriber);
    }

    public void getSecondInfo(int deviceId, ProgressSubscriber<SecondBean> subscriber) {
        equipmentService.getDeviceCurrentInfo(deviceId, mAccessToken, mUid)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(subscriber);
    }

    public void getDeviceStatus(int deviceId, ProgressSubscriber<DeviceStatusBean> subscriber) {
        equipmentService.getDeviceStatus(deviceId, mAccessToken, mUid)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(subscriber);
    }

    /**
     * period is sent as given, with no range check here.
     */
    public void getMedicationByPeriod(int deviceId, int period, ProgressSubscriber<MedicationBean> subscriber) {
        equipmentService.getDevicePlan(deviceId, period, mAccessToken, mUid)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(subscriber);
    }

    /**
     * name goes before code here, the reverse of getEquipmentByCode.
     */
    public void bindEquipment(String name, String code, String type, ProgressSubscriber<EquipmentBean> subscriber) {
        equipmentService.editPushEmail(name, code, type, mAccessToken, mUid)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(subscriber);
    }

}
