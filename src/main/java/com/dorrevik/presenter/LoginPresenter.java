/*
 * Runs the account flows of a LoginRegisterView against one LoginApi: login with account and
 * password, a third-party call that can store the signed-in user, a code-based call, a full
 * registration and a version check. Each public method first checks view.isActive(); when it is
 * false, the method only shows progress and sends nothing. Only loginByThirdParty writes shared
 * state: on a usable uid it saves a LocalLoginUserBean and sets the static accessToken and uid
 * fields on BaseRequest. The view callback differs from one call to the next, so each is noted at
 * its method.
 */
package com.dorrevik.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.api.BaseRequest;
import com.dorrevik.api.LocalUserRepository;
import com.dorrevik.api.LoginApi;
import com.dorrevik.bean.LocalLoginUserBean;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.bean.VersionBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.LoginRegisterView;

public class LoginPresenter extends BasePresenter<LoginRegisterView> {

    private Context context;
    private LoginApi repository = new LoginApi();

    public LoginPresenter(Context context) {
        this.context = context;
    }

    public void loginByAccount(String account, String password, int login_type, int version_id) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // A successful login calls onRegisterCancelled and error text is passed to onCodeSent; the
        // LoginBean itself is not read.
        repository.login(account, password, login_type, version_id, new ProgressSubscriber<LoginBean>(context, true) {
            @Override
            protected void onSuccess(LoginBean bean) {
                view.onRegisterCancelled();
            }

            @Override
            protected void showMessage(String message) {
                view.onCodeSent(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void loginByThirdParty(String country_code, String account, String verify_code, String third_party_id, int login_type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // loginByThirdParty sends its arguments through repository.register and reports through
        // onRegisterSuccess or onRegisterFailed.
        repository.register(country_code, account, verify_code, third_party_id, login_type, new ProgressSubscriber<LoginBean>(context, true) {
            @Override
            protected void onSuccess(LoginBean bean) {
                // A uid counts as usable only when it is non-empty and not the string "0". For
                // example, uid "0" skips saving, yet onRegisterSuccess is still called with the
                // bean.
                if (!TextUtils.isEmpty(bean.getUid()) && !bean.getUid().equals("0")) {
                    // The stored user is marked current with 1 and keeps the verify code in its
                    // password field. It also takes the token, uid and profile fields from the
                    // response.
                    LocalLoginUserBean userBean = new LocalLoginUserBean();
                    userBean.setCurrent(1);
                    userBean.setCountry_code(country_code);
                    userBean.setAccount(account);
                    userBean.setPassword(verify_code);
                    userBean.setLogin_type(login_type);
                    userBean.setToken(bean.getAccess_token());
                    userBean.setUid(bean.getUid());
                    userBean.setBound(bean.getBonded());
                    userBean.setHead_url(bean.getHeadimgurl());
                    userBean.setMobile_phine(bean.getMobile());
                    userBean.setNick_name(bean.getNickname());
                    userBean.setEmail(bean.getEmail());
                    new LocalUserRepository().saveUserAndSync(userBean);
                    // BaseRequest's static token and uid are replaced only after saveUserAndSync
                    // returns.
                    BaseRequest.accessToken = bean.getAccess_token();
                    BaseRequest.uid = bean.getUid();
                }
                view.onRegisterSuccess(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.onRegisterFailed(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void registerAccount(String country_code, String account, String verify_code, String third_party_uuid, int login_type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // registerAccount sends its arguments through repository.loginByCode and reports through
        // onRegisterSuccess or onRegisterFailed.
        repository.loginByCode(country_code, account, verify_code, third_party_uuid, login_type, new ProgressSubscriber<LoginBean>(context, true) {
            @Override
            protected void onSuccess(LoginBean bean) {
                view.onRegisterSuccess(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.onRegisterFailed(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void completeRegistration(String country_code, String account, String verify_code, String third_party_uuid, String name, String email, String global_phone, int login_type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Unlike the other registration flows, errors here go to the generic showMessage.
        repository.registerAccount(country_code, account, verify_code, third_party_uuid, name, email, global_phone, login_type, new ProgressSubscriber<LoginBean>(context, true) {
            @Override
            protected void onSuccess(LoginBean bean) {
                view.onRegisterSuccess(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void checkVersion(String version) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // A successful version check calls onCodeFailed and ignores the VersionBean; this request
        // passes false to the ProgressSubscriber.
        repository.checkVersion(version, new ProgressSubscriber<VersionBean>(context, false) {
            @Override
            protected void onSuccess(VersionBean t) {
                view.onCodeFailed();
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }
}
