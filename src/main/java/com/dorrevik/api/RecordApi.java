/*
 * Fetches device records and device lists through DeviceApi: monthly and daily records for one
 * device and date, the device list, and the Kang device list as HomeDeviceBean items. The
 * per-device calls put the device id and date first and the inherited accessToken and uid last;
 * the list calls send only the session values. Results are unwrapped, retried on token errors and
 * delivered to the caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.RecordDayBean;
import com.dorrevik.bean.RecordMonthBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class RecordApi extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);

    /**
     * date and data_type are passed through as Strings, so their format is whatever the endpoint
     * expects; nothing is parsed here.
     */
    public void getMonthRecords(int device_id, String date, String data_type, ProgressSubscriber<RecordMonthBean> progressSubscriber) {
        service.getDeviceMonthlyRecord(device_id, date, data_type, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }


    public void getEquipmentList(ProgressSubscriber<List<EquipmentBean>> progressSubscriber) {

        service.getDeviceList(accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

    /**
     * Same shape as the monthly call but without data_type.
     */
    public void getDayRecords(int device_id, String date, ProgressSubscriber<RecordDayBean> progressSubscriber) {

        service.getDeviceDailyRecord(device_id, date, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }
    /**
     * Uses getKangDeviceList, a different endpoint from getDeviceList above, and yields
     * HomeDeviceBean items.
     */
    public void getHomeDevices(ProgressSubscriber<List<HomeDeviceBean>> progressSubscriber) {

        service.getKangDeviceList(accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }
}
