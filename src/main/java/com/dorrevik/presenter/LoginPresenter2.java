/*
 * Logs in again as one of the locally saved users for a LocalUserView, and lists or deletes those
 * saved users through LocalUserRepository. On a successful login with a real uid, it rewrites the
 * saved user record and sets the static uid and accessToken fields on BaseRequest. It then stores
 * the same details in preferences, clears the view's user list and posts event 9 with the uid.
 * Each method except deleteLocalUser checks view.isActive() first, and returns after showing
 * progress when that is false.
 */
package com.dorrevik.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.bean.LocalLoginUserBean;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.api.BaseRequest;
import com.dorrevik.api.LocalUserRepository;
import com.dorrevik.api.LoginApi2;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.LocalUserView;

import java.util.List;

/**
 * 本地用户登录Presenter
 */
public class LoginPresenter2 extends BasePresenter<LocalUserView> {

    private LocalUserRepository model;
    private Context context;

    public LoginPresenter2(Context context) {
        model = new LocalUserRepository();
        this.context = context;
    }

    public void login(final String countryCode, final String account, final String password, final int loginType) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // 登录类型10按0提交
        int login_type = loginType;
        // Saved records use 10 where the server expects 0. For example, a user stored with type 10
        // is sent as 0, while type 2 is sent as 2. The original loginType is still what gets saved
        // below.
        if (login_type == 10) {
            login_type = 0;
        }
        LoginApi2 accountModel = new LoginApi2();
        accountModel.loginByToken(countryCode, account, password, login_type, new ProgressSubscriber<LoginBean>(context, true) {
            @Override
            protected void onSuccess(LoginBean entity) {
                // When the uid is null, empty or "0", nothing is stored and no view method is
                // called.
                if (!TextUtils.isEmpty(entity.getUid()) && !entity.getUid().equals("0")) {
                    LocalLoginUserBean userBean = new LocalLoginUserBean();
                    userBean.setCurrent(1);
                    userBean.setCountry_code(countryCode);
                    userBean.setAccount(account);
                    userBean.setPassword(password);
                    userBean.setLogin_type(loginType);
                    userBean.setToken(entity.getAccess_token());
                    userBean.setUid(entity.getUid());
                    userBean.setBound(entity.getBonded());
                    userBean.setHead_url(entity.getHeadimgurl());
                    userBean.setMobile_phine(entity.getMobile());
                    userBean.setNick_name(entity.getNickname());
                    userBean.setEmail(entity.getEmail());

                    LocalUserRepository liocalUserManager = new LocalUserRepository();
                    liocalUserManager.saveUserAndSync(userBean);
                    // These are static fields on BaseRequest, so every user of that class sees the
                    // new uid and token as soon as this line runs.
                    BaseRequest.uid = entity.getUid();
                    BaseRequest.accessToken = entity.getAccess_token();
                    //保存token等信息
                    PreferenceUtil sp = PreferenceUtil.getInstance();
                    // These preference keys differ from the last_account and last_account_type
                    // keys that AccountPresenter.login writes.
                    sp.put("account", account);
                    sp.put("password", password);
                    sp.put("login_type", loginType);
                    sp.put("access_token", entity.getAccess_token());
                    sp.put("uid", entity.getUid());
                    sp.put("bonded", entity.getBonded());
                    sp.put("head_portrait", entity.getHeadimgurl());
                    sp.put("nike_name", entity.getNickname());
                    sp.put("mobile_phone", entity.getMobile());
                    sp.put("email", entity.getEmail());

                    // clearLocalUsers runs only after the record and preferences are written. Then
                    // the uid is posted to EventBus under code 9.
                    view.clearLocalUsers();
                    EventBus.getInstance().post(9, entity.getUid());
                }
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * 加载本地保存的登录的用户信息
     */
    public void loadLocalUsers() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.loadLocalUsers( new ProgressSubscriber<List<LocalLoginUserBean>>(context, true) {
            @Override
            protected void onSuccess(List<LocalLoginUserBean> entity) {
                view.showLocalUsers(entity);
            }

            @Override
            protected void showMessage(String error) {
                view.showMessage(error);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void deleteLocalUser(LocalLoginUserBean user) {
        // Deletes at once through a new repository, with no active-view check and no callback, so
        // the view hears nothing back from this call.
        new LocalUserRepository().deleteLocalUser(user);
    }

}
