/*
 * Offers history and device lookups through a DeviceApi service made in the constructor, each call
 * chained through unwrapBaseBean and retryOnTokenError before reaching the subscriber. Three of
 * its four methods reach the same service methods that EquipmentApi2 uses, differing only in
 * method names and parameter order.
 */
package com.dorrevik.api;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HistoryAllBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;
import com.dorrevik.util.AppInfo;

public class HistoryApi extends BaseRequest {

    private DeviceApi historyService;

    public HistoryApi() {
        historyService = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getHistoryAll(ProgressSubscriber<HistoryAllBean> subscriber) {
        // Always sends the fixed string arguments "1" and "50" after uid, so callers cannot
        // request other values through this method.
        historyService.getDeviceHistory(accessToken, uid, "1", "50")
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getHistoryByUid(String name, String code, ProgressSubscriber<EquipmentBean> subscriber) {
        // Arguments go to getDeviceBundleInfo in this method's parameter order: name first, then
        // code.
        historyService.getDeviceBundleInfo(name, code
                , accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getHistoryByCode(String name, String code, ProgressSubscriber<EquipmentBean> subscriber) {
        // bindDevice also receives the language and time zone, read from AppInfo at call time.
        historyService.bindDevice(name, code
                , accessToken, AppInfo.getLanguage(), AppInfo.getTimeZone(), uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void addHistory(String name, String code, String type, ProgressSubscriber<EquipmentBean> subscriber) {
        historyService.bindKangDevice(name, code, type, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

}
