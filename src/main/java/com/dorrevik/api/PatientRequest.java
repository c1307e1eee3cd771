/*
 * Manages followed patients and their data: listing them, editing or adding a patient, listing a
 * patient's devices, a deletePatient call, and fetching reports. Device calls go through the
 * DeviceApi built in the constructor, while getReports builds an AccountService on each call. The
 * edit and add methods take token and uid from the EditPatientInfo argument rather than from the
 * static fields; the rest use the static fields.
 */
package com.dorrevik.api;

import com.dorrevik.bean.CurrentEquipmentBean;
import com.dorrevik.bean.EditPatientInfo;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.AccountService;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class PatientRequest extends BaseRequest {
    private DeviceApi service;

    public PatientRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getAttentions(ProgressSubscriber<List<MyAttentionBean>> subscriber) {
        // Passes 0 as the first argument, where EquipmentBindRequest.getAttentionList passes 1 to
        // the same call.
        service.getPatientsByUid(0, accessToken, uid)
                .compose(ResultTransformers.<List<MyAttentionBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<MyAttentionBean>>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void updatePatientInfo(EditPatientInfo editPatientInfo
            , ProgressSubscriber<MyAttentionBean> subscriber) {
        // Flattens the nested data object into separate arguments; getData() must not be null, or
        // the call throws before any request is made.
        service.editPatientInfo(editPatientInfo.getAccess_token(),
                editPatientInfo.getCid(),
                editPatientInfo.getData().getAddress(),
                editPatientInfo.getData().getBirthday(),
                editPatientInfo.getData().getEmail(),
                editPatientInfo.getData().getHeadimgurl(),
                editPatientInfo.getData().getMobile(),
                editPatientInfo.getData().getPatient_name(),
                editPatientInfo.getData().getPatient_remark(),
                editPatientInfo.getData().getSex(),
                editPatientInfo.getUid())
                .compose(ResultTransformers.<MyAttentionBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<MyAttentionBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void savePatientInfo(EditPatientInfo editPatientInfo
            , ProgressSubscriber<MyAttentionBean> subscriber) {
        // Same argument list as updatePatientInfo, sent to addPatient instead of editPatientInfo,
        // so the two must be kept in step when fields change.
        service.addPatient(editPatientInfo.getAccess_token(),
                editPatientInfo.getCid(),
                editPatientInfo.getData().getAddress(),
                editPatientInfo.getData().getBirthday(),
                editPatientInfo.getData().getEmail(),
                editPatientInfo.getData().getHeadimgurl(),
                editPatientInfo.getData().getMobile(),
                editPatientInfo.getData().getPatient_name(),
                editPatientInfo.getData().getPatient_remark(),
                editPatientInfo.getData().getSex(),
                editPatientInfo.getUid())
                .compose(ResultTransformers.<MyAttentionBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<MyAttentionBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getCurrentEquipments(int id, ProgressSubscriber<List<CurrentEquipmentBean>> subscriber) {
        service.getDevicesByPatient(id, accessToken, uid)
                .compose(ResultTransformers.<List<CurrentEquipmentBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<CurrentEquipmentBean>>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getAttention(int id, ProgressSubscriber<MyAttentionBean> subscriber) {
        // Sends id to the service's deletePatient call and hands the reply to the subscriber as a
        // MyAttentionBean.
        service.deletePatient(id, accessToken, uid)
                .compose(ResultTransformers.<MyAttentionBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<MyAttentionBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getReports(int pid, String startTime, String endTime
            , ProgressSubscriber<List<ReportBean>> subscriber) {
        // Creates an AccountService on each call, since this class only holds a DeviceApi;
        // startTime and endTime are sent as given.
        ApiClient.getInstance().createService(AccountService.class)
                .getReports(pid, startTime, endTime, accessToken, uid)
                .compose(ResultTransformers.<List<ReportBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<ReportBean>>retryOnTokenError())
                .subscribe(subscriber);
    }
}
