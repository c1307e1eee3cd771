/*
 * Writes and reads device parameters and triggers a reboot through a DeviceApi service made in the
 * constructor, each call chained through unwrapBaseBean and retryOnTokenError. updateDeviceParams
 * takes ten value slots before deviceId, accessToken and uid. getDateTimeFormat fills the first
 * six and leaves the rest null, while TimeApi fills the others. The two bean methods stamp the
 * inherited credentials into the caller's bean before sending it.
 */
package com.dorrevik.api;

import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.GetParamValueNetBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class ParamApi extends BaseRequest {

    private DeviceApi paramService;

    public ParamApi() {
        paramService = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getDateTimeFormat(String timezone, String day, String month, String year, String min, String sec
            , int deviceId, ProgressSubscriber<DateTimeFormatBean> subscriber) {
        // Only the timezone, day, month, year, min and sec slots carry values; the four null slots
        // are the ones that TimeApi's two format methods use.
        paramService.updateDeviceParams(timezone, day, month, year, min, sec
                , null, null, null, null
                , deviceId, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Sends the bean through setDeviceParamValue, after changing it in place.
     */
    public void getParamValue(GetParamValueBean bean, ProgressSubscriber<GetParamValueBean> subscriber) {
        bean.setAccess_token(accessToken);
        bean.setUid(uid);
        paramService.setDeviceParamValue(bean)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Sends the bean through getDeviceParamValue, yet the subscriber receives a GetParamValueBean
     * rather than the request type.
     */
    public void getParamValueNet(GetParamValueNetBean bean, ProgressSubscriber<GetParamValueBean> subscriber) {
        bean.setAccess_token(accessToken);
        bean.setUid(uid);
        paramService.getDeviceParamValue(bean)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Calls rebootDevice for the given deviceId; the subscriber receives an EquipmentBean.
     */
    public void getEquipmentByParam(int deviceId, ProgressSubscriber<EquipmentBean> subscriber) {
        paramService.rebootDevice(deviceId, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

}
