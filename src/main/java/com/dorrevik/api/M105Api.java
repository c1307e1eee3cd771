/*
 * Reads M105 parameters for a device number and version through handleKangDeviceDetail, and
 * renames a device through editDeviceName. Both calls pass the inherited accessToken and uid,
 * unwrap the reply, retry on token errors and report to the caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class M105Api extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);

    public void getM105Param(String device_no, String version, ProgressSubscriber<M105ParamBean> progressSubscriber) {
        // device_no and version are Strings passed through unchanged, so their format is whatever
        // the endpoint accepts.
        service.handleKangDeviceDetail(device_no, version, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    /**
     * Makes the same editDeviceName call as EquipmentDetailApi.getEquipmentByCode.
     */
    public void getEquipmentByParam(int device_id, String name, ProgressSubscriber<EquipmentBean> progressSubscriber) {
        service.editDeviceName(device_id, name, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }
}
