/*
 * Shows the current account and lets the user change the phone number or password and link a
 * WeChat login. initData picks the account from stored preferences according to the saved login
 * type. That account is then shown, passed to the edit screens, and sent with the WeChat quick
 * login. A WeChat authorization result arrives as a Message in handleMessage; a success starts a
 * quick login whose outcome reaches the wxLoginListener callbacks. showLogin, the LoginView
 * callback, either sends the user to the bind screen or stores the login details in preferences.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.bean.LocalLoginUserBean;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.bean.WxBundleBean;
import com.dorrevik.jpush.PushManager;
import com.dorrevik.presenter.AccountPresenter;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.LoginPresenter3;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.HashMap;
import java.util.List;

public class AccoutAndSafeActivity extends BaseActivity implements LoginView, CompoundButton.OnCheckedChangeListener, Handler.Callback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.current_phone)
    TextView current_phone;
    @Bind(R.id.change_password)
    TextView change_password;
    @Bind(R.id.wechat_switch)
    ToggleButton wechat_switch;
    /**
     * Account identifier read in initData; under login type 5 it is the stored mobile phone,
     * otherwise the stored account.
     */
    private String account;
    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, R.color.colorAccent, getString(R.string.accout_and_safe), true);
        Handler handler = new Handler(this);
        PreferenceUtil instance = PreferenceUtil.getInstance();
        // Login type defaults to 3 when nothing is stored. Type 5 is the value showLogin writes
        // after a login, and for that type the password row is hidden.
        if(instance.getInt("login_type",3)==5){
            account=instance.getString("mobile_phone");
            change_password.setVisibility(View.GONE);
        }else {
            account=instance.getString("account");
        }
    }

    @Override
    public void initView() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accout_and_safe);

    }

    @Override
    public BasePresenter getPresenter() {
        return new AccountPresenter(this);
    }
    @Override
    public void showLogin(LoginBean loginBean) {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        // An is_exit of 0 means no account exists for this login, so the user goes to
        // BindLoginActivity carrying the WeChat nickname and avatar, and nothing is saved.
        if (loginBean.getIs_exit() == 0) {
            //跳转到绑定登录页
            Bundle extras = new Bundle();
            extras.putInt("type", 3);
            extras.putInt("phone_or_email", 3);
            extras.putString("wx_nickname", loginBean.getNickname());
            extras.putString("wx_head_url", loginBean.getHeadimgurl());
            ActivityNavigator.startActivity(this, BindLoginActivity.class, extras, false);
            return;
        }
        // Marks the session as login type 5, the type initData checks to read the phone number
        // instead of the account.
        preferenceUtil.put("login_type", 5);
        preferenceUtil.put("access_token", loginBean.getAccess_token());
        preferenceUtil.put("uid", loginBean.getUid());
        preferenceUtil.put("bonded", loginBean.getBonded());
        preferenceUtil.put("head_portrait", loginBean.getHeadimgurl());
        preferenceUtil.put("nike_name", loginBean.getNickname());
        preferenceUtil.put("mobile_phone", loginBean.getMobile());
        preferenceUtil.put("email", loginBean.getEmail());
        // Ties push delivery to the user id, then posts event 9 carrying that id.
        PushManager.getInstance(getApplicationContext()).setAlias(loginBean.getUid(), "0");
        EventBus.getInstance().post(9, loginBean.getUid());
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public boolean isActive() {
        // Network availability is used as the view's liveness check.
        return NetworkUtils.isNetworkAvailable(this);
    }

    // WeChat authorization result: 1 cancelled, 2 failed, 3 authorized with the user's info
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtils.show(getString(R.string.cancel_authorization));
                // Unchecks the switch so it does not show a link that was never authorized.
                wechat_switch.setChecked(false);
                break;
            case 2:
                ToastUtils.show(getString(R.string.authorization_failed));
                wechat_switch.setChecked(false);
                break;
            case 3:
                ToastUtils.show(getString(R.string.authorization_success));

                // The message payload is a map of WeChat user fields. The int cast on "sex" needs
                // that value to be an Integer, or a ClassCastException is thrown.
                HashMap map = (HashMap) msg.obj;
                LoginPresenter3 presenter3 = new LoginPresenter3(this);
                // The quick login reports back to wxLoginListener rather than to this activity's
                // LoginView methods.
                presenter3.setView(wxLoginListener);
                presenter3.quickLogin(PreferenceUtil.getInstance().getString("country_code"), account, (String) map.get("unionid"), (String)map.get("openid"), (String) map.get("nickname"), (String)map.get("headimgurl"), (int)map.get("sex"));
                break;
        }
        // Returning false lets the Handler fall through to its own handleMessage.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
    }

    @OnClick({ R.id.change_password, R.id.current_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.current_phone:
                Bundle extras = new Bundle();
                extras.putString("title", getString(R.string.change_phone));
                PreferenceUtil.getInstance();
                extras.putString("content", getString(R.string.current_phone) + account);
                extras.putString("account", account);
                extras.putInt("step",1);
                // Opens the phone editor at step 1 with request code 2 and passes the current
                // account both as plain text and inside the shown content line.
                ActivityNavigator.startActivityForResult(this,EditPhoneActivity.class,extras, 2,false);
                break;
            case R.id.change_password:
                // Reuses the extras variable declared in the first case, since both cases share
                // one switch scope.
                extras = new Bundle();
                extras.putInt("type", 2);
                PreferenceUtil.getInstance();
                extras.putString("account", account);
                extras.putInt("phone_or_email", 3);
                ActivityNavigator.startActivity(this, SetPasswordActivity.class, extras, false);
                break;
        }
    }
    @Override
    public void showLocalLoginUsers(List<LocalLoginUserBean> loginUsers) {

    }

    /**
     * Field initializers run during construction, so this listener exists before any Message can
     * reach handleMessage.
     */
    LoginView2 wxLoginListener = new LoginView2() {
        @Override
        public void onLoginSuccess(LoginBean loginBean) {
            // A successful WeChat login posts event 44 with value 1.
            EventBus.getInstance().post(44, 1);
        }

        @Override
        public void onLoginFailed(String msg) {
            // A failed login puts the switch back to off and shows the server's message.
            wechat_switch.setChecked(false);
            ToastUtils.show(msg);
        }

        @Override
        public void onLoginCancelled() {

        }

        @Override
        public void onWxBindSuccess(WxBundleBean loginBean) {

        }

        @Override
        public void onSmsCodeSent(String msg) {

        }

        @Override
        public void onSmsCodeFailed() {

        }

        @Override
        public void showProgress() {
            // In this view, showProgress shows a network-error toast instead of a progress
            // indicator.
            ToastUtils.show(getString(R.string.network_error));
        }

        @Override
        public void hideProgress() {

        }

        @Override
        public void showMessage(String message) {
            ToastUtils.show(message);
        }

        @Override
        public boolean isActive() {
            return NetworkUtils.isNetworkAvailable(AccoutAndSafeActivity.this);
        }
    };
}
