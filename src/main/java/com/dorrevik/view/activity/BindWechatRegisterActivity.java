/*
 * Screen where a user who signed in with WeChat creates a new account by phone or email and binds
 * it. initView reads the account, type and phone_or_email extras, takes the country code from
 * preferences or a default based on language, and sets the matching input mode. Clicks go through
 * onViewClicked, which switches the mode, opens CountryCodeActivity, requests a code or registers.
 * Requests go to the presenter cast to LoginPresenter3, and results come back through the
 * LoginView2 methods. onLoginCancelled starts a 60-second resend countdown, and onLoginSuccess
 * saves the session in PreferenceUtil and requests a version check.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.bean.WxBundleBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.LoginPresenter3;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.InputValidator;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.PasswordClearEditText;

/**
 * 微信账号绑定新账号
 */
public class BindWechatRegisterActivity extends BaseActivity implements LoginView2 {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.account)
    EditText account;
    @Bind(R.id.get_verification_code)
    Button getVerificationCode;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.verification_code)
    EditText verificationCode;
    @Bind(R.id.password)
    PasswordClearEditText password;
    @Bind(R.id.register_email)
    EditText registerEmail;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.bind_register)
    Button bindRegister;
    @Bind(R.id.bottom_ll)
    LinearLayout bottomLl;

    /**
     * Taken from the type extra; register submits only when it is 1, and onLoginSuccess saves
     * state only when it is 1.
     */
    private int type;
    /**
     * Dial code without a plus sign, sent with every request; countryCode shows
     * DateUtil.truncate(countryName, 4), then "+", then this value.
     */
    private String countryCodeValue;
    private String countryName;
    private int phoneOrEmail;//phoneOrEmail  2代表邮箱, 3 代表手机号码
    /**
     * Kept so that a new code request can cancel the running countdown and onDestroy can stop it.
     */
    private CountDownTimer downTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because bind looks up the annotated
        // views inside it.
        setContentView(R.layout.activity_bind_wechat_register);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // getExtras() is used without a null check, so this screen has to be started with a
        // Bundle.
        String account = getIntent().getExtras().getString("account");
        if (!TextUtils.isEmpty(account)) {
            this.account.setText(account);
        }
        type = getIntent().getExtras().getInt("type");
        phoneOrEmail = getIntent().getExtras().getInt("phone_or_email");
        // When no country code is saved, the default depends on the language preference: 1 gives
        // 中国 and 86, any other value gives USA and 1.
        if (TextUtils.isEmpty(PreferenceUtil.getInstance().getString("country_code"))) {
            if (PreferenceUtil.getInstance().getInt("language") == 1) {
                countryCodeValue = "86";
                countryName = "中国";
            } else {
                countryCodeValue = "1";
                countryName = "USA";
            }
        } else {
            countryCodeValue = PreferenceUtil.getInstance().getString("country_code");
            countryName = PreferenceUtil.getInstance().getString("country_code_name");
        }
        countryCode.setText(DateUtil.truncate(countryName, 4) + "+" + countryCodeValue);
        // Applies the mode from phoneOrEmail; this also empties account and password, including an
        // account just filled from the extra.
        updateAccountInputMode();
    }

    @Override
    public void showProgress() {
        // checkNetwork calls this to warn when there is no connection; it shows a network-error
        // toast rather than a progress indicator.
        ToastUtils.show(getString(R.string.network_error));
    }

    public void checkNetwork() {
        // isActive reports network availability; the warning does not stop the code request that
        // callers send right after.
        if (!isActive()) {
            showProgress();
        }
    }

    @Override
    public void showMessage(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onSmsCodeSent(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onWxBindSuccess(WxBundleBean data) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onSmsCodeFailed() {
        // Opens ScanActivity with reg set to 1, and passes false as ActivityNavigator's last
        // argument.
        Bundle bundle = new Bundle();
        bundle.putInt("reg", 1);
        ActivityNavigator.startActivity(this, ScanActivity.class, bundle, false);
    }

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.bind_wx_new_account), true);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates a new LoginPresenter3; the rest of this class casts presenter to
        // LoginPresenter3, so the two types must stay in step.
        return new LoginPresenter3(this);
    }

    @OnClick({R.id.email, R.id.country_code, R.id.phone, R.id.bind_register, R.id.get_verification_code})
    public void onViewClicked(View view) {
        // Every clickable view bound in this class arrives here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.email:
                phoneOrEmail = 2;
                updateAccountInputMode();
                break;
            case R.id.country_code:
                // Request code 1001 is checked in onActivityResult to read the country that was
                // picked.
                ActivityNavigator.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.phone:
                phoneOrEmail = 3;
                updateAccountInputMode();
                break;
            case R.id.get_verification_code:
                verifyAndRequestCode(true);
                break;
            case R.id.bind_register:
                // With requestCode false this pass only shows toasts for bad input; whether
                // register runs depends only on the InputValidator.isAccount check below.
                verifyAndRequestCode(false);
                if (InputValidator.isAccount(account.getText().toString().trim(), phoneOrEmail == 2,
                        countryCodeValue, countryCode.getText().toString())) {
                    register();
                }
                break;
        }
    }

    /**
     * Uses phone mode only when phoneOrEmail is 3, showing the country code picker and a phone
     * keyboard; any other value gets email hint, email input type and a hidden picker.
     */
    private void updateAccountInputMode() {
        if (phoneOrEmail == 3) {
            countryCode.setVisibility(View.VISIBLE);
            account.setHint(R.string.input_phone);
            account.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            countryCode.setVisibility(View.GONE);
            account.setHint(R.string.input_email);
            account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        account.setText("");
        password.setText("");
    }

    /**
     * Checks the account for the current mode and, when requestCode is true, asks the presenter
     * for a code. With dial code 86, an email must pass isEmail and a phone must pass isPhone
     * against the displayed country text. With any other dial code, a non-empty phone is sent
     * without a format check, while an email still has to pass isEmail. An empty account gets a
     * prompt for the mode only when the code is not 86; with 86 it gets the format toast instead.
     */
    private void verifyAndRequestCode(boolean requestCode) {
        String account = this.account.getText().toString().trim();
        if ("86".equals(countryCodeValue)) {
            if (phoneOrEmail == 2) {
                if (InputValidator.isEmail(account)) {
                    if (requestCode) {
                        checkNetwork();
                        ((LoginPresenter3) (presenter)).sendVerificationCode(countryCodeValue, account, type, phoneOrEmail);
                    }
                } else {
                    ToastUtils.show(getString(R.string.correct_email_ddress));
                }
            } else if (InputValidator.isPhone(account, countryCode.getText().toString())) {
                if (requestCode) {
                    checkNetwork();
                    ((LoginPresenter3) (presenter)).sendVerificationCode(countryCodeValue, account, type, phoneOrEmail);
                }
            } else {
                ToastUtils.show(getString(R.string.correct_phone_no));
            }
        } else {
            if (!TextUtils.isEmpty(account)) {
                if (phoneOrEmail == 2) {
                    if (InputValidator.isEmail(account)) {
                        if (requestCode) {
                            checkNetwork();
                            ((LoginPresenter3) (presenter)).sendVerificationCode(countryCodeValue, account, type, phoneOrEmail);
                        }
                    } else {
                        ToastUtils.show(getString(R.string.correct_email_ddress));
                    }
                } else {
                    if (requestCode) {
                        checkNetwork();
                        ((LoginPresenter3) (presenter)).sendVerificationCode(countryCodeValue, account, type, phoneOrEmail);
                    }
                }
            } else {
                if (phoneOrEmail == 2) {
                    ToastUtils.show(getString(R.string.input_email));
                } else {
                    ToastUtils.show(getString(R.string.input_phone));
                }
            }
        }
    }

    /**
     * Checks the fields in order: non-empty account, non-empty code, valid password, and then, for
     * type 1, the terms checkbox. The first check that fails shows its toast and stops. The
     * unionid and openid saved in preferences are sent along with bindRegister, and any type other
     * than 1 does nothing.
     */
    private void register() {
        String account = this.account.getText().toString().trim();
        String verificationCode = this.verificationCode.getText().toString().trim();
        String password = this.password.getText().toString().trim();
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        String unionid = preferenceUtil.getString("unionid");
        String openid = preferenceUtil.getString("openid");
        if (!TextUtils.isEmpty(account)) {
            if (!TextUtils.isEmpty(verificationCode)) {
                if (InputValidator.isPassword(password)) {
                    if (type == 1) {
                        //注册
                        if (checkbox.isChecked()) {
                            ((LoginPresenter3) presenter).bindRegister(countryCodeValue, account, password, verificationCode, phoneOrEmail, unionid, openid);
                        } else {
                            ToastUtils.show(getString(R.string.regist_need_agree));
                        }
                    }
                } else {
                    ToastUtils.show(getString(R.string.password));
                }
            } else {
                ToastUtils.show(getString(R.string.input_code));
            }
        } else {
            ToastUtils.show(getString(R.string.input_phone));
        }
    }

    @Override
    public void onLoginSuccess(LoginBean data) {
        if (type == 1) {
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
            preferenceUtil.put("account", account.getText().toString().trim());
            preferenceUtil.put("password", password.getText().toString().trim());
            preferenceUtil.put("login_type", phoneOrEmail);
            preferenceUtil.put("access_token", data.getAccess_token());
            preferenceUtil.put("uid", data.getUid());
            preferenceUtil.put("bonded", data.getBonded());
            preferenceUtil.put("head_portrait", data.getHeadimgurl());
            preferenceUtil.put("nike_name", data.getNickname());
            preferenceUtil.put("mobile_phone", data.getMobile());
            preferenceUtil.put("email", data.getEmail());
            //国家码保存
            preferenceUtil.put("country_code", countryCodeValue);
            preferenceUtil.put("country_code_name", countryName);
            int language = preferenceUtil.getInt("language");
            String languageCode = language == 1 ? "zh-cn" : "en-us";
            ((LoginPresenter3) presenter).checkVersion(languageCode);
        }
    }

    @Override
    public void onLoginFailed(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void onLoginCancelled() {
        // Runs once a code has been sent: the button stops accepting clicks until the timer's
        // onFinish turns them back on.
        getVerificationCode.setClickable(false);
        //1分钟倒计时
        if (downTimer != null) {
            downTimer.cancel();
        }
        // Sixty seconds with a tick every second.
        downTimer = new ResendCountDownTimer(60 * 1000, 1000);
        downTimer.start();
        ToastUtils.show(getString(R.string.get_code_success));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 that carries extras changes the country; the
        // label is rebuilt the same way as in initView.
        if ((resultCode == RESULT_OK & data != null) && (requestCode == 1001 & data.getExtras() != null)) {
            this.countryCodeValue = data.getExtras().getString("code");
            this.countryName = data.getExtras().getString("country");
            countryCode.setText(DateUtil.truncate(countryName, 4) + "+" + countryCodeValue);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise change the button after the screen is
        // destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts down the resend delay on the code button, showing the seconds left on each tick;
     * onFinish restores the plain resend label and makes the button clickable again.
     */
    private class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getVerificationCode.setText(getString(R.string.resend));
            getVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished > 0) {
                // Shows whole seconds left: 45300 ms gives the resend text followed by (45).
                getVerificationCode.setText(getString(R.string.resend) + "(" + millisUntilFinished / 1000 + ")");
                getVerificationCode.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
}
