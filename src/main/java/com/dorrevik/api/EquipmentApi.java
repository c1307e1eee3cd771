/*
 * Sends device actions and parameter reads to DeviceApi: resetDevice, getDynamicDeviceParams,
 * rebootDevice and relieveDevice. Each method takes one int and passes it before the inherited
 * accessToken and uid. The reply is unwrapped and retried on token errors, and the result goes to
 * the caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.DynamicParamBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class EquipmentApi extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);

    /**
     * The int named page is what resetDevice receives as its first argument.
     */
    public void getEquipment(int page, ProgressSubscriber<EquipmentBean> progressSubscriber) {

        service.resetDevice(page, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    /**
     * Yields a list of DynamicParamBean for the given page value rather than a single bean.
     */
    public void getDynamicParams(int page, ProgressSubscriber<List<DynamicParamBean>> progressSubscriber) {

        service.getDynamicDeviceParams(page, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    /**
     * Calls rebootDevice for the given id and yields an EquipmentBean.
     */
    public void getEquipmentInfo(int id, ProgressSubscriber<EquipmentBean> progressSubscriber) {

        service.rebootDevice(id, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }
    /**
     * Calls relieveDevice for the given id and yields an EquipmentBean.
     */
    public void getEquipmentSettings(int id, ProgressSubscriber<EquipmentBean> progressSubscriber) {

        service.relieveDevice(id, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }
}
