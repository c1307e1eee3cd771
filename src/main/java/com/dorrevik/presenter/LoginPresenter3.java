/*
 * Runs LoginRequest calls for the WeChat login and binding screens and routes each reply to a
 * LoginView2 callback. Each method first checks view.isActive: an inactive view gets showProgress
 * and no request is sent. The three account-creating and login calls share loginSubscriber, so
 * each ends in onLoginSuccess or onLoginFailed. The code-sending calls reuse onLoginCancelled and
 * onSmsCodeSent for success and message, and checkVersion reuses onSmsCodeFailed, so those view
 * callbacks carry meanings their names do not show.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.LoginRequest;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.bean.VersionBean;
import com.dorrevik.bean.WxBundleBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.LoginView2;

/**
 * WeChat binding and registration for a LoginView2: sends the code, binds WeChat to an account,
 * registers a new account from WeChat and runs the version check after login. Each call builds a
 * new LoginRequest, so the token and uid stored just before are sent.
 */
public class LoginPresenter3 extends BasePresenter<LoginView2> {

    /**
     * Used only to build subscribers, which show their loading dialogs only when it is an
     * Activity.
     */
    private Context context;

    public LoginPresenter3(Context context) {
        this.context = context;
    }

    public void sendVerificationCode(String country_code, String account, int type, int phone_or_email) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Same request as LoginPresenter.loginByAccount: success starts the resend timer, any
        // message goes to onSmsCodeSent.
        new LoginRequest().loginByPassword(country_code, account, type, phone_or_email, new ProgressSubscriber<LoginBean>(context, true) {
            @Override
            protected void onSuccess(LoginBean bean) {
                view.onLoginCancelled();
            }

            @Override
            protected void showMessage(String message) {
                view.onSmsCodeSent(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    /**
     * Ends like sendVerificationCode: success goes to onLoginCancelled and any message, error or
     * not, to onSmsCodeSent.
     */
    public void bindWx(String country_code, String account) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        new LoginRequest().bindWx(country_code, account, new ProgressSubscriber<WxBundleBean>(context, true) {
            @Override
            protected void onSuccess(WxBundleBean bean) {
                view.onLoginCancelled();
            }

            @Override
            protected void showMessage(String message) {
                view.onSmsCodeSent(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void wxLogin(String account) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // Looks up the WeChat binding of account; a bound reply goes to onWxBindSuccess, an error
        // to onLoginFailed, and null data to nothing.
        new LoginRequest().getWxBundle(account, new ProgressSubscriber<WxBundleBean>(context, true) {
            @Override
            protected void onSuccess(WxBundleBean bean) {
                view.onWxBindSuccess(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.onLoginFailed(message);
            }

            @Override
            protected void onEmpty() {

            }
        });
    }

    public void register(String country_code, String account, String verify_code, String password, String unionid,
                         String openid, String nickname, String headimgurl, int sex) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // All nine values go through in the order received; the verify code comes before the
        // password here.
        new LoginRequest().registerFull(country_code, account, verify_code, password, unionid, openid, nickname, headimgurl, sex,
                loginSubscriber());
    }

    public void bindRegister(String country_code, String account, String password, String verify_code, int phone_or_email,
                             String unionid, String openid) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The password comes before the verify code here, the reverse of register, so a caller
        // swapping the two fails silently at the server.
        new LoginRequest().register(country_code, account, password, verify_code, phone_or_email, unionid, openid,
                loginSubscriber());
    }

    public void quickLogin(String country_code, String account, String unionid, String openid, String nickname,
                           String headimgurl, int sex) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // No password or verify code is sent; the WeChat profile fields travel with the account.
        new LoginRequest().loginByCode(country_code, account, unionid, openid, nickname, headimgurl, sex,
                loginSubscriber());
    }

    public void checkVersion(String version) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // As in LoginPresenter.checkVersion, success goes to onSmsCodeFailed, which moves the
        // screen on; the returned VersionBean is not read.
        new LoginRequest().checkVersion(version, new ProgressSubscriber<VersionBean>(context, false) {
            // No loading dialog is shown for the version check, so it runs quietly after login.
            @Override
            protected void onSuccess(VersionBean t) {
                view.onSmsCodeFailed();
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

    /** Login and registration replies end the same way: the account is logged in, or the message shows. */
    private ProgressSubscriber<LoginBean> loginSubscriber() {
        // A new subscriber on each call, because an rx Subscriber stays unsubscribed once its
        // request ends and cannot serve a second one.
        return new ProgressSubscriber<LoginBean>(context, true) {
            @Override
            protected void onSuccess(LoginBean bean) {
                view.onLoginSuccess(bean);
            }

            @Override
            protected void showMessage(String message) {
                view.onLoginFailed(message);
            }

            @Override
            protected void onEmpty() {

            }
        };
    }
}
