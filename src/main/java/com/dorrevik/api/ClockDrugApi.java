/*
 * Sends alarm saves and medicine lookups through its own DeviceApi service, wrapping each call in
 * the unwrapBaseBean and retryOnTokenError chain before handing it to the subscriber. saveClock
 * stamps the caller's bean with the inherited accessToken and uid, while the list query passes
 * them as arguments.
 */
package com.dorrevik.api;

import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class ClockDrugApi extends BaseRequest {

    private DeviceApi clockDrugService;

    public ClockDrugApi() {
        clockDrugService = ApiClient.getInstance().createService(DeviceApi.class);
    }

    /**
     * Changes the passed bean in place, then sends it through editAlarms just as
     * ClockApi2.addClock does.
     */
    public void saveClock(ClockBean bean, ProgressSubscriber<ClockListBean> subscriber) {
        bean.setAccess_token(accessToken);
        bean.setUid(uid);
        clockDrugService.editAlarms(bean)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * wd is passed first, ahead of accessToken and uid.
     */
    public void getDrugList(String wd, ProgressSubscriber<List<DrugBean>> subscriber) {
        clockDrugService.getRecentKangDrugs(wd, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Only the id is sent; unlike the other methods here, no accessToken or uid goes with this
     * request.
     */
    public void getDrug(String id, ProgressSubscriber<DrugBean> subscriber) {
        clockDrugService.getDrugInfo(id)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }
}
