/*
 * Reads one device's details and renames a device through DeviceApi. Both calls pass the device id
 * before the inherited accessToken and uid, and both deliver the unwrapped EquipmentBean to the
 * caller's ProgressSubscriber after token-error retry handling.
 */
package com.dorrevik.api;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class EquipmentDetailApi extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);

    public void getEquipmentDetail(int device_id, ProgressSubscriber<EquipmentBean> progressSubscriber) {
        service.getDeviceInfo(device_id, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

    /**
     * Sends editDeviceName with the new name; M105Api.getEquipmentByParam makes the identical
     * call.
     */
    public void getEquipmentByCode(int device_id, String name, ProgressSubscriber<EquipmentBean> progressSubscriber) {
        service.editDeviceName(device_id, name, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

}
