/*
 * Drives one screen for two flows: it registers a new account when the "type" extra is 1 and
 * resets a password when it is 2, using an email or phone account chosen by the "phone_or_email"
 * extra. initView reads the extras and saved preferences to pick the country code and lay out the
 * mode. Clicks arrive in onViewClicked, which validates input in sendVerificationCode and
 * submitRegistration before calling LoginPresenter. Results come in through the LoginRegisterView
 * callbacks and handleMessage: one starts the resend countdown, another stores the session or
 * returns to login. flowType, phoneOrEmailType and the country code pair are state shared by these
 * methods.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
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
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.LoginPresenter;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.InputValidator;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.widget.PasswordClearEditText;

import java.util.HashMap;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements LoginRegisterView, Handler.Callback {

    @Bind(R.id.account)
    EditText account;
    @Bind(R.id.verification_code)
    EditText verificationCode;
    @Bind(R.id.get_verification_code)
    Button getVerificationCode;
    @Bind(R.id.password)
    PasswordClearEditText password;
    @Bind(R.id.register_email)
    EditText registerEmail;
    @Bind(R.id.existing_accoun)
    TextView existingAccoun;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.WeChat)
    TextView WeChat;
    @Bind(R.id.Facebook)
    TextView Facebook;
    @Bind(R.id.bottom_ll)
    LinearLayout bottomLl;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.register_kind)
    TextView registerKind;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.tv_and)
    TextView tvAnd;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    /**
     * Read from the "type" extra; for any value other than 1 or 2, submitRegistration sends
     * nothing and onRegisterSuccess does nothing.
     */
    private int flowType;//1:注册流程   2:忘记密码流程
    /**
     * The register_kind click flips this between 3 and 2; handleMessage also checks for 5, a value
     * only the intent extra can supply.
     */
    private int phoneOrEmailType;//2:邮箱注册  3:手机注册
    private String countryCodeValue;//国家码
    /**
     * Display name paired with countryCodeValue; the two are always set together from preferences,
     * defaults or the picker result, and saved together on registration.
     */
    private String countryCodeName;
    /**
     * At most one countdown runs: onRegisterCancelled cancels the old timer before starting a new
     * one, and onDestroy cancels it.
     */
    private CodeCountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        new Handler(this);
        // Fills the @Bind fields; every method below that touches a view depends on this binding.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Each call builds a new LoginPresenter on this view; the code below reaches its presenter
        // through the inherited presenter field, cast to LoginPresenter.
        return new LoginPresenter(this);
    }

    @Override
    public boolean isActive() {
        // Being active means the network is reachable; initPresenter uses this to decide whether
        // to warn.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {
        // Reuses the progress hook to toast the network-error string; initPresenter calls it when
        // isActive is false.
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
    public void initData() {

    }

    @Override
    public void initView() {
        // getExtras() is dereferenced without a check, so the starting intent must carry a bundle;
        // "account" may be absent, and then the field keeps the empty text that switchAccountMode
        // sets.
        String accountStr = getIntent().getExtras().getString("account");
        flowType = getIntent().getExtras().getInt("type");
        phoneOrEmailType = getIntent().getExtras().getInt("phone_or_email");
        Log.e("devtag", "registerType = " + phoneOrEmailType);
        int languageType = PreferenceUtil.getInstance().getInt("language");
        String code = PreferenceUtil.getInstance().getString("country_code");
        // With no saved country code the default depends on the language preference: 1 gives code
        // 86, any other value gives code 1. A saved code is used together with its saved name.
        if (TextUtils.isEmpty(code)) {
            if (languageType == 1) {
                countryCodeValue = "86";
                countryCodeName = "中国";
            } else {
                countryCodeValue = "1";
                countryCodeName = "USA";
            }
        } else {
            countryCodeValue = PreferenceUtil.getInstance().getString("country_code");
            countryCodeName = PreferenceUtil.getInstance().getString("country_code_name");
        }
        // The label is the truncated name, a plus sign, then the code; sendVerificationCode passes
        // this label text, not countryCodeValue, to the phone check.
        countryCode.setText(DateUtil.truncate(countryCodeName, 4) + "+" + countryCodeValue);
        // Must run before the account is filled in, because switchAccountMode clears the account
        // text; in the other order the passed account would be wiped.
        switchAccountMode();
        if (!TextUtils.isEmpty(accountStr)) {
            account.setText(accountStr);
        }
        // The agreement link texts show only for language 1.
        if (languageType == 1) {
            tvAnd.setVisibility(View.VISIBLE);
            tvProtocol.setVisibility(View.VISIBLE);
        } else {
            tvAnd.setVisibility(View.GONE);
            tvProtocol.setVisibility(View.GONE);
        }
        // The reset flow relabels the screen: the first link goes back to login, the main button
        // submits, and the password hint becomes the new-password prompt.
        if (flowType == 2) {
            registerKind.setVisibility(View.INVISIBLE);
            bottomLl.setVisibility(View.GONE);
            tvAnd.setVisibility(View.GONE);
            existingAccoun.setText(R.string.back_login);
            login.setText(R.string.submit);
            password.setHint(getString(R.string.new_password));
        }
        // Runs after the flow-2 branch, so the mode toggle ends up hidden in both flows, although
        // switchAccountMode still sets its text.
        registerKind.setVisibility(View.GONE);
    }

    /**
     * 选择国家区号后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // & binds tighter than &&, so this reads (result OK & data non-null) && (request 1001 &
        // extras non-null); when data is null the left group is false and data.getExtras() is
        // never reached. 1001 is the request code of the country_code click.
        if (resultCode == RESULT_OK & null != data && requestCode == 1001 & null != data.getExtras()) {
            countryCodeValue = data.getExtras().getString("code");
            countryCodeName = data.getExtras().getString("country");
            countryCode.setText(DateUtil.truncate(countryCodeName, 4) + "+" + countryCodeValue);
        }
    }

    @Override
    public void onRegisterSuccess(LoginBean loginDate) {
        // Registration flow: stores the typed account and password, the mode as login_type, the
        // session and profile fields from the response and the chosen country pair, then asks for
        // a version check in the preferred language, e.g. language 1 sends "zh-cn" and any other
        // value "en-us".
        if (flowType == 1) {
            PreferenceUtil.getInstance().putString("account", account.getText().toString().trim());
            PreferenceUtil.getInstance().putString("password", password.getText().toString().trim());
            PreferenceUtil.getInstance().putInt("login_type", phoneOrEmailType);
            PreferenceUtil.getInstance().putString("access_token", loginDate.getAccess_token());
            PreferenceUtil.getInstance().putString("uid", loginDate.getUid());
            PreferenceUtil.getInstance().put("bonded", loginDate.getBonded());
            PreferenceUtil.getInstance().putString("head_portrait", loginDate.getHeadimgurl());
            PreferenceUtil.getInstance().putString("nike_name", loginDate.getNickname());
            PreferenceUtil.getInstance().putString("mobile_phone", loginDate.getMobile());
            PreferenceUtil.getInstance().putString("email", loginDate.getEmail());
            PreferenceUtil.getInstance().putString("country_code", countryCodeValue);
            PreferenceUtil.getInstance().putString("country_code_name", countryCodeName);
            int languageType = PreferenceUtil.getInstance().getInt("language");
            ((LoginPresenter) presenter).checkVersion(languageType == 1 ? "zh-cn" : "en-us");
        } else if (flowType == 2) {
            // Password-reset flow: confirms the change and opens the login screen.
            ToastUtils.show(getString(R.string.change_password_success));
            ActivityNavigator.startActivity(this, LoginActivity.class, true);
        }

    }

    @Override
    public void onRegisterFailed(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onRegisterCancelled() {
        // The code button stays unclickable until CodeCountDownTimer.onFinish enables it again.
        getVerificationCode.setClickable(false);
        // The earlier timer is cancelled first so two timers can't both rewrite the button label.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // 60000 ms with 1000 ms ticks: the label counts down about once a second, and the button
        // comes back after a minute.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        codeTimer.start();
        ToastUtils.show(getString(R.string.get_code_success));
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops the pending ticks, so the timer stops updating the button once the
        // activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCodeSent(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onCodeFailed() {
        Bundle bundle = new Bundle();
        // Opens the scan screen with from=1 and reg=1, the same extras that
        // RegisterSuccessActivity sends from its scan link.
        bundle.putInt("from", 1);
        bundle.putInt("reg", 1);
        ActivityNavigator.startActivity(this, ScanActivity.class, bundle, false);
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Judging by the toasts, what 3 means authorization succeeded, 2 that it failed and 1 that
        // it was cancelled; other values match no case and only the return below applies.
        switch (msg.what) {
            case 3:
                ToastUtils.show(getString(R.string.authorization_success));
                // msg.obj must be a map of user fields, and it is read only in mode 5.
                HashMap<String, Object> userInfo = (HashMap) msg.obj;
                if (phoneOrEmailType == 5) {
                    String unionid = (String) userInfo.get("unionid");
                    String openid = (String) userInfo.get("openid");
                    String nickname = (String) userInfo.get("nickname");
                    String headimgurl = (String) userInfo.get("headimgurl");
                    String country = (String) userInfo.get("country");
                    String province = (String) userInfo.get("province");
                    String city = (String) userInfo.get("city");
                    // Casting the Object to int unboxes it, so the sex entry must be an Integer;
                    // null or any other type throws.
                    int sex = (int) userInfo.get("sex");
                    ((LoginPresenter) presenter).completeRegistration(unionid, openid, nickname, headimgurl,
                            country, province, city, sex);
                    // The ids and sex are saved after the presenter call has been made.
                    PreferenceUtil.getInstance().putString("unionid", unionid);
                    PreferenceUtil.getInstance().putString("openid", openid);
                    PreferenceUtil.getInstance().putInt("sex", sex);
                }
                break;
            case 2:
                ToastUtils.show(getString(R.string.authorization_failed));
                break;
            case 1:
                ToastUtils.show(getString(R.string.cancel_authorization));
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * 注册或重置密码
     */
    private void submitRegistration() {
        // All three inputs are trimmed, the checks run in order, and only the first failure is
        // toasted.
        String accountStr = account.getText().toString().trim();
        String codeStr = verificationCode.getText().toString().trim();
        String passwdStr = password.getText().toString().trim();
        if (!TextUtils.isEmpty(accountStr)) {
            if (!TextUtils.isEmpty(codeStr)) {
                if (InputValidator.isPassword(passwdStr)) {
                    // Flow 1 registers through loginByThirdParty and also needs the agreement
                    // checkbox ticked; flow 2 resets through registerAccount; any other flowType
                    // passes validation and sends nothing.
                    if (flowType == 1) {
                        if (checkbox.isChecked()) {
                            ((LoginPresenter) presenter).loginByThirdParty(countryCodeValue,
                                    accountStr, passwdStr, codeStr, phoneOrEmailType);//注册
                        } else {
                            ToastUtils.show(getString(R.string.regist_need_agree));
                        }
                    } else if (flowType == 2) {
                        ((LoginPresenter) presenter).registerAccount(countryCodeValue, accountStr,
                                passwdStr, codeStr, phoneOrEmailType);//找回密码
                    }
                } else {
                    // The error text is the password field's own hint, which in the reset flow is
                    // the new-password prompt.
                    ToastUtils.show(password.getHint());
                }
            } else {
                ToastUtils.show(getString(R.string.input_code));
            }
        } else {
            ToastUtils.show(getString(R.string.input_phone));
        }
    }

    /**
     * 切换注册方式（邮箱或手机）
     */
    private void switchAccountMode() {
        // Mode 3 is phone: the country picker and the switch-to-email link show and the field
        // takes phone input; any other value gets the email layout. The toggle text names the
        // other mode, and the account field is cleared in both branches, so text typed for one
        // mode never carries over.
        if (phoneOrEmailType == 3) {
            countryCode.setVisibility(View.VISIBLE);
            email.setVisibility(View.VISIBLE);
            phone.setVisibility(View.GONE);
            account.setHint(R.string.input_phone);
            account.setInputType(InputType.TYPE_CLASS_PHONE);
            registerKind.setText(R.string.register_email);
            account.setText("");
        } else {
            countryCode.setVisibility(View.GONE);
            phone.setVisibility(View.VISIBLE);
           email.setVisibility(View.GONE);
            account.setHint(R.string.input_email);
            account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            registerKind.setText(R.string.register_phone);
            account.setText("");
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(boolean send) {
        // With send false this only validates and toasts errors, which is how the login click uses
        // it; with send true it also requests a code through loginByAccount.
        String mobileStr = account.getText().toString().trim();
        // The branch keys on countryCodeValue. For 86, email goes through isEmail and phone
        // through isPhone with the displayed label. For other codes an empty entry is rejected
        // first, email is still checked with isEmail, and a phone number is sent after only the
        // non-empty check, e.g. code 1 with "123" in phone mode is sent as is.
        if ("86".equals(countryCodeValue)) {
            if (phoneOrEmailType == 2) {
                if (InputValidator.isEmail(mobileStr)) {
                    if (send) {
                        // initPresenter only toasts a warning when offline and returns nothing, so
                        // the request below is made either way.
                        initPresenter();
                        ((LoginPresenter) presenter).loginByAccount(countryCodeValue, mobileStr, flowType, phoneOrEmailType);
                    }
                } else {
                    ToastUtils.show(getString(R.string.correct_email_ddress));
                }
            } else {
                if (InputValidator.isPhone(mobileStr, countryCode.getText().toString())) {
                    if (send) {
                        initPresenter();
                        ((LoginPresenter) presenter).loginByAccount(countryCodeValue, mobileStr, flowType, phoneOrEmailType);
                    }
                } else {
                    ToastUtils.show(getString(R.string.correct_phone_no));
                }
            }
        } else {
            if (!TextUtils.isEmpty(mobileStr)) {
                if (phoneOrEmailType == 2) {
                    if (InputValidator.isEmail(mobileStr)) {
                        if (send) {
                            initPresenter();
                            ((LoginPresenter) presenter).loginByAccount(countryCodeValue, mobileStr, flowType, phoneOrEmailType);
                        }
                    } else {
                        ToastUtils.show(getString(R.string.correct_email_ddress));
                    }
                } else {
                    if (send) {
                        initPresenter();
                        ((LoginPresenter) presenter).loginByAccount(countryCodeValue, mobileStr, flowType, phoneOrEmailType);
                    }
                }
            } else {
                if (phoneOrEmailType == 2) {
                    ToastUtils.show(getString(R.string.input_email));
                } else {
                    ToastUtils.show(getString(R.string.input_phone));
                }
            }
        }
    }

    /**
     * Warns through showProgress when isActive reports no network; the caller is not stopped.
     */
    public void initPresenter() {
        if (!isActive()) {
            showProgress();
        }
    }

    //倒计时
    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the plain resend label and re-enables the button that onRegisterCancelled
            // disabled.
            getVerificationCode.setText(getString(R.string.resend));
            getVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are found by integer division, e.g. 59500 ms left shows resend(59); the text
            // color is set to white on every tick.
            if (millisUntilFinished > 0) {
                getVerificationCode.setText(getString(R.string.resend) + "(" + millisUntilFinished / 1000 + ")");
                getVerificationCode.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @OnClick({R.id.existing_accoun, R.id.login, R.id.get_verification_code, R.id.country_code, R.id.register_kind, R.id.email, R.id.register_email, R.id.phone, R.id.tv_protocol, R.id.WeChat, R.id.Facebook})
    public void onViewClicked(View view) {
        // Clicks arrive from the generated binder's listeners; clicks on the two bound ids that no
        // case below matches do nothing.
        switch (view.getId()) {
            case R.id.existing_accoun:
                finish();
                break;
            case R.id.login:
                // Called only for its toasts: with send false it reports a bad account but sends
                // nothing, and isAccount alone decides whether submission goes ahead.
                sendVerificationCode(false);
                if (InputValidator.isAccount(account.getText().toString().trim(), phoneOrEmailType == 2,
                        countryCodeValue, countryCode.getText().toString())) {
                    submitRegistration();
                }
                break;
            case R.id.get_verification_code:
                sendVerificationCode(true);
                break;
            case R.id.country_code:
                // 1001 is the request code that onActivityResult matches to take in the chosen
                // country.
                ActivityNavigator.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.register_kind:
                // Toggles between 3 and 2; any other mode, such as 5, becomes 3.
                if (phoneOrEmailType == 3) {
                    phoneOrEmailType = 2;
                } else {
                    phoneOrEmailType = 3;
                }
                switchAccountMode();
                break;
            case R.id.email:
                // Finishes with result code 3 for the email link; the phone link below uses 4.
                setResult(3);
                finish();
                break;
            case R.id.phone:
                setResult(4);
                finish();
                break;
            case R.id.register_email:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                // The help screen gets type 2, index 1, and the link text as title with its 《 and
                // 》 brackets removed, e.g. 《X》 becomes X; the protocol link does the same with
                // index 2.
                String title = registerEmail.getText().toString().replace("《", "").replace("》", "");
                bundle.putString("title", title);
                bundle.putInt("index", 1);
                ActivityNavigator.startActivity(this, HandBookActivity.class, bundle, false);
                break;
            case R.id.tv_protocol:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 2);
                String title1 = tvProtocol.getText().toString().replace("《", "").replace("》", "");
                bundle1.putString("title", title1);
                bundle1.putInt("index", 2);
                ActivityNavigator.startActivity(this, HandBookActivity.class, bundle1, false);
                break;
        }
    }
}
