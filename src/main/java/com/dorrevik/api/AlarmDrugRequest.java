/*
 * Wraps three device calls: recent drugs for a device, saving an alarm clock, and looking up a
 * drug by scanned code. Each call is composed with unwrapBaseBean first and retryOnTokenError
 * after it, so the retry handler also sees errors raised while unwrapping.
 */
package com.dorrevik.api;

import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class AlarmDrugRequest extends BaseRequest {
    private DeviceApi service;

    public AlarmDrugRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getDrugs(int deviceId, ProgressSubscriber<List<DrugBean>> subscriber) {
        service.getRecentDrugs(deviceId, accessToken, uid)
                .compose(ResultTransformers.<List<DrugBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<DrugBean>>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Writes the current token and uid into the caller's bean before sending, so the passed object
     * is changed in place.
     */
    public void saveAlarmclock(AlarmclockBean bean, ProgressSubscriber<AlarmclockBean> subscriber) {
        bean.setAccess_token(accessToken);
        bean.setUid(uid);
        service.modifyDeviceAlarmClock(bean)
                .compose(ResultTransformers.<AlarmclockBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<AlarmclockBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Unlike the other two calls, no token or uid is sent; only the code string goes to
     * getDrugInfo.
     */
    public void getDrugByCode(String qrCode, ProgressSubscriber<DrugBean> subscriber) {
        service.getDrugInfo(qrCode)
                .compose(ResultTransformers.<DrugBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<DrugBean>retryOnTokenError())
                .subscribe(subscriber);
    }
}
