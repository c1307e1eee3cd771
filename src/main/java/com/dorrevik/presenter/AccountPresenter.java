/*
 * Drives account login and the list of locally remembered users for a LoginView. Each public
 * method first checks view.isActive(). When that is false, it shows progress and returns without
 * starting a request. Otherwise it starts one request and forwards the result or the error text to
 * the view through ProgressSubscriber callbacks. An account login that returns a real uid is also
 * written to the local user store and to preferences, which is what loadLocalUsers later reads
 * back. A view must be attached through setView before any call, since every method calls it
 * directly.
 */
package com.dorrevik.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.bean.LocalLoginUserBean;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.api.LocalUserRepository;
import com.dorrevik.api.LoginApi2;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.LoginView;

import java.util.List;

/**
 * 账户登录信息Presenter
 */
public class AccountPresenter extends BasePresenter<LoginView> {
    private LoginApi2 model;
    private Context context;

    public AccountPresenter(Context context) {
        model = new LoginApi2();
        this.context = context;
    }

    /**
     * 根据账号登陆
     *
     * @param login_type 登陆类型：为0时本地保存为10
     */
    public void login(final String countryCode,
                      final String account,
                      final String password,
                      final int login_type,
                      boolean isShowProgress) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // login_type is sent to the server unchanged; the 0-to-10 mapping below only affects the
        // locally saved copy. isShowProgress is passed straight to the subscriber.
        model.loginByToken(countryCode, account, password, login_type, new ProgressSubscriber<LoginBean>(context, true, isShowProgress) {
            @Override
            protected void onSuccess(LoginBean entity) {
                // The view gets the login result before the uid check. So it is notified even when
                // the uid is empty or "0" and nothing gets saved.
                view.showLogin(entity);
                // TextUtils.isEmpty covers both null and "". A uid of null, "" or the literal "0"
                // counts as no user, and only other values are saved.
                if (!TextUtils.isEmpty(entity.getUid()) && !entity.getUid().equals("0")) {
                    LocalLoginUserBean userBean = new LocalLoginUserBean();
                    // Marks this saved record as the current user.
                    userBean.setCurrent(1);
                    userBean.setCountry_code(countryCode);
                    userBean.setAccount(account);
                    userBean.setPassword(password);
                    // Type 0 is stored as 10. For example, login_type 0 is saved with login type
                    // 10, while 3 is saved as 3. LoginPresenter2.login maps 10 back to 0 before
                    // sending.
                    if (login_type == 0) {
                        userBean.setLogin_type(10);
                    } else {
                        userBean.setLogin_type(login_type);
                    }
                    userBean.setToken(entity.getAccess_token());
                    userBean.setUid(entity.getUid());
                    userBean.setBound(entity.getBonded());
                    userBean.setHead_url(entity.getHeadimgurl());
                    userBean.setMobile_phine(entity.getMobile());
                    userBean.setNick_name(entity.getNickname());
                    userBean.setEmail(entity.getEmail());

                    // Hands the fully built record to the repository in one saveUserAndSync call,
                    // after every field above is set.
                    LocalUserRepository localUserManager = new LocalUserRepository();
                    localUserManager.saveUserAndSync(userBean);

                    // Stores the unmapped login type, so a login with 0 writes 0 here even though
                    // the user record holds 10.
                    PreferenceUtil.getInstance().put("last_account", account);
                    PreferenceUtil.getInstance().put("last_account_type", login_type);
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
        LocalUserRepository localUserManager = new LocalUserRepository();
        localUserManager.loadLocalUsers(new ProgressSubscriber<List<LocalLoginUserBean>>(context, true) {
            @Override
            protected void onSuccess(List<LocalLoginUserBean> entity) {
                view.showLocalLoginUsers(entity);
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
     * Third-party login sends the external identity fields through loginByAccount. Unlike login,
     * it saves nothing locally or in preferences.
     */
    public void loginWithThirdParty(
            final String account,
            String open_id,
            final String nickname,
            final String headimgurl,
            String email,
            String mobile,
            String country_code,
            int type,
            boolean isShowProgress) {

        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        model.loginByAccount(account, open_id, nickname, headimgurl, email, mobile, country_code, type, new ProgressSubscriber<LoginBean>(context, true, isShowProgress) {
            @Override
            protected void onSuccess(LoginBean entity) {
                // The caller's nickname and avatar URL replace whatever the server returned,
                // before the view sees the entity.
                entity.setHeadimgurl(headimgurl);
                entity.setNickname(nickname);
                view.showLogin(entity);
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
}
