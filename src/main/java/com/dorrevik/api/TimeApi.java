/*
 * Reads and sets device time settings through a DeviceApi service made in the constructor, each
 * call chained through unwrapBaseBean and retryOnTokenError before reaching the subscriber. The
 * two format methods share updateDeviceParams with ParamApi.getDateTimeFormat. Each of those three
 * fills a different group of its ten value slots and sends null for the rest, so together they
 * cover all ten.
 */
package com.dorrevik.api;

import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.TimeAdjustBean;
import com.dorrevik.bean.TimeZoneBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class TimeApi extends BaseRequest {

    private DeviceApi timeService;

    public TimeApi() {
        timeService = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getTimeAdjust(int deviceId, ProgressSubscriber<TimeAdjustBean> subscriber) {
        timeService.getDeviceAdjustTimeConfig(deviceId, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getTimeAdjustByDate(int year, int month, int day, ProgressSubscriber<TimeAdjustBean> subscriber) {
        // year, month and day are sent as ints with no device id, and they are not checked against
        // a calendar here.
        timeService.adjustDeviceTime(year, month, day, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getTimeZoneList(ProgressSubscriber<List<TimeZoneBean>> subscriber) {
        timeService.getTimeZones(accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getDateTimeFormatByCode(String code, int deviceId, ProgressSubscriber<DateTimeFormatBean> subscriber) {
        // Only slot seven carries a value, the code; the six date slots and the last three stay
        // null.
        timeService.updateDeviceParams(null, null, null, null, null, null
                , code, null, null, null
                , deviceId, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getDateTimeFormatByParts(String date, String timezone, String time, int deviceId, ProgressSubscriber<DateTimeFormatBean> subscriber) {
        // Fills the last three slots with date, timezone and time, in that order. No method here
        // fills slot seven and slots eight to ten in the same request.
        timeService.updateDeviceParams(null, null, null, null, null, null
                , null, date, timezone, time
                , deviceId, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

}
