/*
 * Reads device lists and medication plans, and saves plan edits, through a DeviceApi service made
 * in the constructor. Each call is chained through unwrapBaseBean and retryOnTokenError before
 * reaching the subscriber. Its two read methods make the same service calls as
 * EquipmentApi2.getEquipmentList and getMedicationByPeriod.
 */
package com.dorrevik.api;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SetMedicationBean;
import com.dorrevik.bean.SetMedicationBody;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class MedicationApi extends BaseRequest {

    private DeviceApi medicationService;

    public MedicationApi() {
        medicationService = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getEquipmentList(ProgressSubscriber<List<EquipmentBean>> subscriber) {
        medicationService.getDeviceList(accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getMedicationByPeriod(int deviceId, int period, ProgressSubscriber<MedicationBean> subscriber) {
        medicationService.getDevicePlan(deviceId, period, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * The body goes to editDevicePlan exactly as the caller built it. Unlike the bean methods in
     * ParamApi and ClockApi2, no accessToken or uid is stamped onto it here.
     */
    public void setMedication(SetMedicationBody body, ProgressSubscriber<SetMedicationBean> subscriber) {
        medicationService.editDevicePlan(body)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

}
