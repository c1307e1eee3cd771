/*
 * Handles account entry through AccountService: password login, two kinds of registration, a login
 * by code and a version check. Only checkVersion sends the inherited accessToken and uid; the
 * other calls send only what their caller passes in. Every reply is unwrapped, retried on token
 * errors and delivered to the caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.LoginBean;
import com.dorrevik.bean.VersionBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.AccountService;

public class LoginApi extends BaseRequest {
    private AccountService service = ApiClient.getInstance().createService(AccountService.class);

    /**
     * The uid parameter shadows the inherited field, so the caller's value is sent, not the
     * session one.
     */
    public void login(String username, String password, int role, int uid, ProgressSubscriber<LoginBean> progressSubscriber) {
        service.login(username, password, role, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    public void register(String username, String password, String superaccount, String superpassword, int role, ProgressSubscriber<LoginBean> progressSubscriber) {
        service.register(username, password, superaccount, superaccount, superpassword, role)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }
    /**
     * Forwards hobbies and email along with the credentials and role to loginByCode.
     */
    public void loginByCode(String username, String password, String hobbies, String email, int role, ProgressSubscriber<LoginBean> progressSubscriber) {
        service.loginByCode(username, password, hobbies, email, role)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }
    public void registerAccount(String username, String password, String hobbies, String superaccount, String superpassword, String email, String ye, int role, ProgressSubscriber<LoginBean> progressSubscriber) {
        // The last argument of registerAccount is null on every call, so callers cannot set it
        // through this method.
        service.registerAccount(username, password, hobbies, superaccount, superpassword, email, ye, role, null)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    public void checkVersion(String username, ProgressSubscriber<VersionBean> progressSubscriber) {
        // Sends the username together with the session accessToken and uid, and yields a
        // VersionBean.
        service.checkVersion(username, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }
}
