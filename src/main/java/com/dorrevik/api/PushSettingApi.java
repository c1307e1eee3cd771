/*
 * Reads and writes push settings through DeviceApi: the admin device list for a user, detail
 * settings by type, the switch list for an id, and a bulk options write. getDevices puts
 * accessToken and uid before its argument, while the other three methods put them last. Each reply
 * is unwrapped, retried on token errors and handed to the caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.DeviceBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.PushDetailSettingBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;

import java.util.List;

public class PushSettingApi extends BaseRequest {
    private com.dorrevik.service.DeviceApi service = ApiClient.getInstance().createService(com.dorrevik.service.DeviceApi.class);

    /**
     * userid is the caller's value and is sent after the session uid, not in place of it.
     */
    public void getDevices(String userid, ProgressSubscriber<List<DeviceBean>> progressSubscriber) {

        service.getPushAdminDevices(accessToken, uid, userid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }
    public void getPushDetailSetting(String type, ProgressSubscriber<PushDetailSettingBean> progressSubscriber) {

        service.getPushDetailSettings(type, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

    public void getJsonList(int id, ProgressSubscriber<List<JsonBean>> progressSubscriber) {

        // The int id comes first and yields a list of JsonBean switch entries.
        service.getPushSwitches(id, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }
    public void submitDeviceInfo(String id, String device_type, String type, String versions, String device_uuid, String check_code, String info, String device_access_token, String exception_info, String code, String hardware_versions, String resolution, String timestamp, ProgressSubscriber<List<JsonBean>> progressSubscriber) {
        // The thirteen String values are forwarded to setAllPushOptions in declared order,
        // followed by accessToken and uid; because all of them are Strings, a swapped pair
        // compiles but sends the wrong field.
        service.setAllPushOptions(id, device_type, type, versions, device_uuid, check_code,info,device_access_token, exception_info, code, hardware_versions,resolution, timestamp, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }
}
