/*
 * Sends a new alarm log to DeviceApi after writing the session credentials inherited from
 * BaseRequest into it. The reply is unwrapped, retried on token errors and delivered to the
 * caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.AddAlarmLogBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class AlarmLogApi extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);

    public void addAlarmLog(AddAlarmLogBean alarmLogBean, ProgressSubscriber<JsonBean> progressSubscriber) {

        // The caller's bean is changed in place, so any token or uid the caller had set on it is
        // overwritten.
        alarmLogBean.setAccess_token(accessToken);
        alarmLogBean.setUid(uid);

        service.addAlarmLogs(alarmLogBean)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }
}
