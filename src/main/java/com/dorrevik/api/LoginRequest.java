/*
 * Wraps account calls on AccountService: password and code login, registration in two forms, Wx
 * bundle lookup and binding, and a version check. Login, registration and Wx calls send only their
 * own arguments, while loginByCode and checkVersion also attach the stored token and uid. Every
 * call unwraps the response with unwrapBaseBean and adds retryOnTokenError before the caller's
 * subscriber receives it.
 */
package com.dorrevik.api;

import com.dorrevik.bean.LoginBean;
import com.dorrevik.bean.VersionBean;
import com.dorrevik.bean.WxBundleBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.AccountService;

public class LoginRequest extends BaseRequest {
    private AccountService service;

    public LoginRequest() {
        service = ApiClient.getInstance().createService(AccountService.class);
    }

    public void loginByPassword(String mobile, String password, int accountType
            , int clientType, ProgressSubscriber<LoginBean> mSubscriber) {
        // No token is sent here, yet the same retryOnTokenError handler is attached as on the
        // calls that carry one.
        service.login(mobile, password, accountType, clientType)
                .compose(ResultTransformers.<LoginBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<LoginBean>retryOnTokenError())
                .subscribe(mSubscriber);
    }

    public void getWxBundle(String mobile, ProgressSubscriber<WxBundleBean> mSubscriber) {
        service.getWxBundle(mobile)
                .compose(ResultTransformers.<WxBundleBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<WxBundleBean>retryOnTokenError())
                .subscribe(mSubscriber);
    }

    public void bindWx(String openId, String smsCode, ProgressSubscriber<WxBundleBean> mSubscriber) {
        service.bindWx(openId, smsCode)
                .compose(ResultTransformers.<WxBundleBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<WxBundleBean>retryOnTokenError())
                .subscribe(mSubscriber);
    }

    public void register(String patientName, String mobile, String password, String idCard
            , int accountId, String openId, String smsCode
            , ProgressSubscriber<LoginBean> mSubscriber) {
        // password is passed twice, filling two consecutive parameters of register, so both always
        // carry the same value.
        service.register(patientName, mobile, password, password, idCard, accountId, openId, smsCode)
                .compose(ResultTransformers.<LoginBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<LoginBean>retryOnTokenError())
                .subscribe(mSubscriber);
    }

    public void registerFull(String patientName, String mobile, String smsCode, String password
            , String idCard, String openId, String birthday, String idNumber, int gender
            , ProgressSubscriber<LoginBean> mSubscriber) {
        // Unlike register, the SMS code comes third and there is no account id; the argument order
        // must match registerFull exactly.
        service.registerFull(patientName, mobile, smsCode, password, idCard, openId, birthday, idNumber, gender)
                .compose(ResultTransformers.<LoginBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<LoginBean>retryOnTokenError())
                .subscribe(mSubscriber);
    }

    public void loginByCode(String pid, String ageType, String openId, String headImg
        , String nickname, String smsCode, int accountType, ProgressSubscriber<LoginBean> mSubscriber) {
        // Sends the stored token and uid between ageType and openId, the only login call here that
        // carries them.
        service.loginByCode(pid, ageType, accessToken, uid, openId, headImg, nickname, smsCode, accountType)
                .compose(ResultTransformers.<LoginBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<LoginBean>retryOnTokenError())
                .subscribe(mSubscriber);
    }

    public void checkVersion(String platform, ProgressSubscriber<VersionBean> mSubscriber) {
        // Same call and arguments as SystemRequest.getVersion.
        service.checkVersion(platform, accessToken, uid)
                .compose(ResultTransformers.<VersionBean>unwrapBaseBean())
                .retryWhen(ResultTransformers.<VersionBean>retryOnTokenError())
                .subscribe(mSubscriber);
    }
}
