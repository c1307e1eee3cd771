/*
 * Reads and writes device parameters through DeviceApi. getParam sends its code with token and uid
 * as separate arguments, while the other four methods stamp the stored token and uid into the
 * caller's bean and send that bean as the body. Each response is unwrapped and retried on token
 * errors before reaching the subscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.bean.SetParamBean;
import com.dorrevik.bean.SetParamListBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class ParamRequest extends BaseRequest {

    private DeviceApi service;

    public ParamRequest() {
        service = ApiClient.getInstance().createService(DeviceApi.class);
    }

    public void getParam(String dtCode, ProgressSubscriber<M105ParamBean> subscriber) {
        service.getKangParam(dtCode, accessToken, uid)
                .compose(ResultTransformers.<M105ParamBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<M105ParamBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Sends the bean to setKangParamValue; compare queryParamValue, which sends the same bean type
     * to getKangParamValue.
     */
    public void fetchParamValue(GetParamValueBean getParamValueBean, ProgressSubscriber<GetParamValueBean> subscriber) {
        // This changes the caller's bean, so reusing it later keeps these credentials.
        getParamValueBean.setAccess_token(accessToken);
        getParamValueBean.setUid(uid);
        service.setKangParamValue(getParamValueBean)
                .compose(ResultTransformers.<GetParamValueBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<GetParamValueBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Single parameter write; the reply is an M105ParamBean, the same type getParam returns.
     */
    public void setParam(SetParamBean setParamBean, ProgressSubscriber<M105ParamBean> subscriber) {
        setParamBean.setAccess_token(accessToken);
        setParamBean.setUid(uid);
        service.setKangParam(setParamBean)
                .compose(ResultTransformers.<M105ParamBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<M105ParamBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * List variant of setParam, sent to setKangParamList with the same credential stamping.
     */
    public void setParamList(SetParamListBean setParamBean, ProgressSubscriber<M105ParamBean> subscriber) {
        setParamBean.setAccess_token(accessToken);
        setParamBean.setUid(uid);
        service.setKangParamList(setParamBean)
                .compose(ResultTransformers.<M105ParamBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<M105ParamBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void queryParamValue(GetParamValueBean getParamValueBean, ProgressSubscriber<GetParamValueBean> subscriber) {
        getParamValueBean.setAccess_token(accessToken);
        getParamValueBean.setUid(uid);
        service.getKangParamValue(getParamValueBean)
                .compose(ResultTransformers.<GetParamValueBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<GetParamValueBean>retryOnTokenError())
                .subscribe(subscriber);
    }
}
