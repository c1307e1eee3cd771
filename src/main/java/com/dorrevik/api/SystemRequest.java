/*
 * Wraps system calls on AccountService: version checks, push times for today and uploading a
 * parameter bean. Each call adds the stored token and uid and passes the reply through
 * unwrapBaseBean and retryOnTokenError.
 */
package com.dorrevik.api;

import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.ParamBean;
import com.dorrevik.bean.PushTimeBean;
import com.dorrevik.bean.VersionBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.AccountService;
import com.dorrevik.util.DateUtil;

import java.util.Date;
import java.util.List;

public class SystemRequest extends BaseRequest {
    private AccountService service;

    public SystemRequest() {
        service = ApiClient.getInstance().createService(AccountService.class);
    }

    public void getVersion(String platform, ProgressSubscriber<VersionBean> subscriber) {
        service.checkVersion(platform, accessToken, uid)
                .compose(ResultTransformers.<VersionBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<VersionBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * Takes no platform argument, unlike getVersion.
     */
    public void getLatestVersion(ProgressSubscriber<VersionBean> subscriber) {
        service.getLatestVersion(accessToken, uid)
                .compose(ResultTransformers.<VersionBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<VersionBean>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getPushTimes(ProgressSubscriber<List<PushTimeBean>> subscriber) {
        // Uses the device clock's current date, formatted by DateUtil, so the result depends on
        // the local date when called.
        String date = DateUtil.formatDate(new Date());
        service.getPushTimes(date, accessToken, uid)
                .compose(ResultTransformers.<List<PushTimeBean>>unwrapBaseBean())
                .retryWhen(ResultTransformers.<List<PushTimeBean>>retryOnTokenError())
                .subscribe(subscriber);
    }

    public void uploadParam(ParamBean paramBean, ProgressSubscriber<JsonBean> subscriber) {
        // Stamps uid and token into the caller's bean before upload, changing that object.
        paramBean.setUid(uid);
        paramBean.setAccess_token(accessToken);
        service.uploadParam(paramBean)
                .compose(ResultTransformers.<JsonBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<JsonBean>retryOnTokenError())
                .subscribe(subscriber);
    }
}
