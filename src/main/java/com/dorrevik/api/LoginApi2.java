/*
 * Sends login requests through an AccountService made in the constructor, each run through
 * unwrapBaseBean and retryOnTokenError before reaching the subscriber. Unlike the device classes,
 * neither method reads the inherited accessToken or uid; every credential comes from the
 * parameters.
 */
package com.dorrevik.api;

import com.dorrevik.bean.LoginBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.AccountService;

public class LoginApi2 extends BaseRequest {

    private AccountService loginService;

    public LoginApi2() {
        loginService = ApiClient.getInstance().createService(AccountService.class);
    }

    public void loginByToken(String password, String account, String area, int type, ProgressSubscriber<LoginBean> subscriber) {
        // The fixed string "token" is sent in the fourth position, next to the caller's values.
        loginService.login(password, account, area, "token", type)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    /**
     * The uid parameter shadows the inherited field, so the caller's value is sent. The service's
     * last argument is always null here.
     */
    public void loginByAccount(String email, String operation_key, String password, String phone, String token, String type, String uid, int device, ProgressSubscriber<LoginBean> subscriber) {
        loginService.loginWithAccount(email, operation_key, password, phone, token, type, uid, device, null)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

}
