/*
 * Builds a cold Observable that asks AccountService for a fresh access token, using a registration
 * id and the inherited uid. When a reply carries a non-empty token, the token is written to the
 * inherited accessToken field and saved under the access_token preference key before the value
 * moves on. The request is subscribed on the io scheduler and results are delivered on the Android
 * main thread. Nothing is sent until the caller subscribes to the returned Observable.
 */
package com.dorrevik.api;

import android.text.TextUtils;

import com.dorrevik.bean.BaseBean;
import com.dorrevik.bean.UserBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.service.AccountService;
import com.dorrevik.util.PreferenceUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginTokenApi extends BaseRequest {
    private AccountService service = ApiClient.getInstance().createService(AccountService.class);

    public Observable<BaseBean<UserBean>> fetchAccessToken(String registration_id) {

        return service.getAccessToken(registration_id, uid)
                .doOnNext(new Action1<BaseBean<UserBean>>() {
                    // This step runs upstream of observeOn, so the token is stored on the emitting
                    // thread before the result is moved to the main thread.
                    @Override
                    public void call(BaseBean<UserBean> userBeanBaseBean) {
                        // Keep the new token in memory and in the preferences
                        if (userBeanBaseBean != null && userBeanBaseBean.getData() != null
                                && !TextUtils.isEmpty(userBeanBaseBean.getData().getAccess_token())) {

                            // TextUtils.isEmpty rejects both null and zero-length tokens, so a
                            // reply without a usable token leaves the previous token in place.
                            accessToken = userBeanBaseBean.getData().getAccess_token();
                            PreferenceUtil.getInstance().put("access_token", accessToken);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                });
    }
}
