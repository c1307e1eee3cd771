/*
 * Drives one screen that either registers a new phone or email account or resets a forgotten
 * password, as chosen by the "type" extra. initView reads the intent extras and the stored country
 * and language preferences, then shapes the form; onViewClicked handles every tap by view id.
 * Validation in requestVerificationCode and submitRegistration gates calls on the LoginPresenter,
 * which answers through the view callbacks such as onRegisterSuccess and onRegisterCancelled. The
 * state shared across these paths is registerType, accountType (3 for phone entry, 2 for email
 * entry) and the chosen country code and name. The country is written to preferences only after a
 * successful registration.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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

import com.dorrevik.MyApplication;
import com.dorrevik.R;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.jpush.PushManager;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.LoginPresenter;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.InputValidator;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.PasswordClearEditText;

import java.util.HashMap;

/**
 * handleMessage receives messages sent to a Handler built with this activity as its callback, as
 * onCreate does.
 */
public class SetPasswordActivity extends BaseActivity implements LoginRegisterView, Handler.Callback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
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
     * Dial code without the "+", such as "86". It goes with every presenter request and is shown
     * in the countryCode label.
     */
    private String countryCodeNumber;
    private String countryName;
    /**
     * 注册方式，1：注册后登录，2：忘记密码
     */
    private int registerType;
    /**
     * Starts from the "phone_or_email" extra and is toggled between 3 and 2 by the register_kind
     * button. 5 is the only value for which handleMessage uses an authorization result.
     */
    private int accountType;
    /**
     * Set from the registration result in onRegisterSuccess and forwarded by onCodeFailed; it
     * stays null until then, and the same holds for headImageUrl.
     */
    private String nickname;
    private String headImageUrl;
    /**
     * A new timer is built each time onRegisterCancelled runs; the reference is kept so onDestroy
     * can cancel it.
     */
    private ResendTimer resendTimer;


    @Override
    public void initView() {

        // Assumes the intent carries extras. When "account" is missing or empty, the field keeps
        // whatever it already shows.
        String account = getIntent().getExtras().getString("account");
        Log.i("appdev", "account = " + account);

        // Bundle.getInt gives 0 for a missing "type", which matches neither 1 nor 2, so neither
        // the reset layout below nor either branch of onRegisterSuccess applies.
        registerType = getIntent().getExtras().getInt("type");

        accountType = getIntent().getExtras().getInt("phone_or_email");

        // Language 1 selects the Chinese default country and shows the protocol links; any other
        // value takes the USA default and hides them.
        int language = PreferenceUtil.getInstance().getInt("language");
        // A saved country code takes priority; a default is picked from the language only when
        // none has been stored yet.
        if (TextUtils.isEmpty(PreferenceUtil.getInstance().getString("country_code"))) {
            if (language == 1) {
                countryCodeNumber = "86";
                countryName = "中国";
            } else {
                countryCodeNumber = "1";
                countryName = "USA";
            }
        } else {
            countryCodeNumber = PreferenceUtil.getInstance().getString("country_code");
            countryName = PreferenceUtil.getInstance().getString("country_code_name");
        }

        // The label is the country name passed through DateUtil.truncate with 4, then "+" and the
        // code; with name "USA" and code "1", the label ends in "+1".
        countryCode.setText(DateUtil.truncate(countryName, 4) + "+" + countryCodeNumber);

        // This must run before the account prefill below, because email mode clears the account
        // field. In the other order, a passed-in email account would be wiped.
        updateRegisterMode();

        if (!TextUtils.isEmpty(account)) {
            this.account.setText(account);
        }

        if (language == 1) {
            tvAnd.setVisibility(View.VISIBLE);
            tvProtocol.setVisibility(View.VISIBLE);
        } else {
            tvAnd.setVisibility(View.GONE);
            tvProtocol.setVisibility(View.GONE);
        }


        // Reset mode hides the mode switch, the bottom bar and the agreement links, and relabels
        // the main button as submit with a new-password hint. It also hides tvAnd again even when
        // language 1 showed it.
        if (registerType == 2) {
            registerKind.setVisibility(View.INVISIBLE);
            bottomLl.setVisibility(View.GONE);
            registerEmail.setVisibility(View.GONE);
            existingAccoun.setVisibility(View.GONE);
            tvAnd.setVisibility(View.GONE);
            existingAccoun.setText(R.string.back_setting);
            login.setText(R.string.submit);
            password.setHint(getString(R.string.new_password));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001, the country picker started by the country_code tap, is handled. A
        // cancelled pick or a result without extras leaves the current country in place.
        if (resultCode == RESULT_OK & data != null) {
            switch (requestCode) {
                case 1001:
                    if (data.getExtras() != null) {
                        countryCodeNumber = data.getExtras().getString("code");
                        countryName = data.getExtras().getString("country");
                        countryCode.setText(DateUtil.truncate(countryName, 4) + "+" + countryCodeNumber);
                    }
                    break;
            }
        }
    }

    @Override
    public void initData() {

        ToolbarHelper.setupToolbar(this, toolbar, R.color.colorAccent, getString(R.string.change_password), true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        Handler mHandler = new Handler(this);
        // Binding comes after setContentView so the views exist; initView and the click handlers
        // read these fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to getVerificationCode after the activity is
        // gone. The field is null when no code was ever requested.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.get_verification_code, R.id.country_code, R.id.register_kind, R.id.email, R.id.phone,
            R.id.register_email, R.id.existing_accoun, R.id.login, R.id.tv_protocol, R.id.WeChat, R.id.Facebook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verification_code:
                // true means the request is actually sent once the account passes validation.
                requestVerificationCode(true);
                break;
            case R.id.country_code:
                ActivityNavigator.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            case R.id.register_kind:
                //修改注册方式若之前输入了账号，则清除账号
                if (accountType == 3) {
                    accountType = 2;
                } else {
                    accountType = 3;
                }
                updateRegisterMode();
                break;
            case R.id.email:
                // Result codes 3 and 4 tell the launching activity which entry mode was picked,
                // and then this screen closes.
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
                // The title is the link text with the 《 and 》 brackets removed. Index 1 is used
                // here, while tv_protocol uses index 2.
                bundle.putString("title", registerEmail.getText().toString().replace("《", "").replace("》", ""));
                bundle.putInt("index", 1);
                ActivityNavigator.startActivity(this, HandBookActivity.class, bundle, false);
                break;
            case R.id.existing_accoun:
                finish();
                break;
            case R.id.login:
                // With false, this only shows validation toasts and sends nothing. It does not
                // block the submission, which is gated separately by InputValidator.isAccount.
                requestVerificationCode(false);
                if (InputValidator.isAccount(account.getText().toString().trim(), accountType == 2,
                        countryCodeNumber, countryCode.getText().toString())) {
                    submitRegistration();
                }
                break;
            case R.id.tv_protocol:
                Bundle bundletv = new Bundle();
                bundletv.putInt("type", 2);
                bundletv.putString("title", tvProtocol.getText().toString().replace("《", "").replace("》", ""));
                bundletv.putInt("index", 2);
                ActivityNavigator.startActivity(this, HandBookActivity.class, bundletv, false);
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Builds a new LoginPresenter tied to this view. The presenter field is cast to
        // LoginPresenter throughout this class, so that is the type it must hold.
        return new LoginPresenter(this);
    }

    public void initPresenter() {
        // Runs before each code request. When there is no network, it shows the network-error
        // toast, but the request is still sent afterwards.
        if (!isActive()) {
            showProgress();
        }
    }

    @Override
    public boolean isActive() {
        // Returns network availability rather than lifecycle state, which is what initPresenter
        // tests.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {
        // Shows the network-error toast rather than a progress indicator, and hideProgress
        // correspondingly does nothing.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String title) {
        ToastUtils.show(title);
    }

    @Override
    public void onCodeSent(String message) {
        ToastUtils.show(message);
    }


    @Override
    public void onCodeFailed() {

        // Opens RegisterSuccessActivity as a new task on tab 0. It passes along the nickname and
        // avatar URL saved by onRegisterSuccess, which are null if that has not run.
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        bundle.putString("nick", nickname);
        bundle.putString("headimgurl", headImageUrl);

        ActivityNavigator.startActivityNewTask(this, RegisterSuccessActivity.class, bundle, true);
    }

    @Override
    public void onRegisterSuccess(LoginBean bean) {

        // Registration saves the typed account and password, the login type, the returned token
        // and profile, and the chosen country. SplashActivity later routes to the main screen
        // whenever login_type is nonzero.
        if (registerType == 1) {


            PreferenceUtil.getInstance().put("account", account.getText().toString().trim());
            PreferenceUtil.getInstance().put("password", password.getText().toString().trim());
            PreferenceUtil.getInstance().put("login_type", accountType);
            PreferenceUtil.getInstance().put("access_token", bean.getAccess_token());
            PreferenceUtil.getInstance().put("uid", bean.getUid());
            PreferenceUtil.getInstance().put("bonded", bean.getBonded());
            PreferenceUtil.getInstance().put("head_portrait", bean.getHeadimgurl());
            PreferenceUtil.getInstance().put("nike_name", bean.getNickname());
            PreferenceUtil.getInstance().put("mobile_phone", bean.getMobile());
            PreferenceUtil.getInstance().put("email", bean.getEmail());
            PreferenceUtil.getInstance().put("country_code", countryCodeNumber);
            PreferenceUtil.getInstance().put("country_code_name", countryName);

            // Registers the push alias under the new user's uid.
            PushManager.getInstance(MyApplication.getInstance()).setAlias(bean.getUid(), "0");

            // Kept so that onCodeFailed can forward them to the next screen.
            nickname = bean.getNickname();
            headImageUrl = bean.getHeadimgurl();
            // The version check sends "zh-cn" for language 1 and "en-us" for any other value.
            int language = PreferenceUtil.getInstance().getInt("language");
            ((LoginPresenter) presenter).checkVersion(language == 1 ? "zh-cn" : "en-us");

        } else if (registerType == 2) {
            // A reset stores only the new password, shows a toast and then opens the login screen.
            PreferenceUtil.getInstance().put("password", password.getText().toString().trim());
            ToastUtils.show(getString(R.string.change_password_success));
            ActivityNavigator.startActivity(this, LoginActivity.class, true);
        }
    }


    @Override
    public void onRegisterFailed(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onRegisterCancelled() {
        // Blocks new code requests for a 60 s countdown that ticks every second; onFinish makes
        // the button clickable again.
        getVerificationCode.setClickable(false);
        resendTimer = new ResendTimer(60000, 1000);
        resendTimer.start();
        ToastUtils.show(getString(R.string.get_code_success));
    }


    /**
     * Shared validation for the code button, where isVerify is true and a request is sent, and the
     * login button, where it is false and only toasts are shown.
     */
    private void requestVerificationCode(boolean isVerify) {
        String account = this.account.getText().toString().trim();
        // For China (+86), an email account must pass isEmail, and a phone account must pass
        // isPhone together with the country label.
        if ("86".equals(countryCodeNumber)) {

            if (accountType == 2) {
                if (InputValidator.isEmail(account)) {
                    if (isVerify) {
                        initPresenter();
                        ((LoginPresenter) presenter).loginByAccount(countryCodeNumber, account, registerType, accountType);
                    }
                    return;
                } else {
                    ToastUtils.show(getString(R.string.correct_email_ddress));
                    return;
                }
            }

            if (InputValidator.isPhone(account, countryCode.getText().toString())) {
                if (isVerify) {
                    initPresenter();
                    ((LoginPresenter) presenter).loginByAccount(countryCodeNumber, account, registerType, accountType);
                }
                return;
            } else {
                ToastUtils.show(getString(R.string.correct_phone_no));
                return;
            }
        }
        // For other countries, an empty entry asks for an email or phone number by mode. In email
        // mode the address must validate, while in phone mode any non-empty entry is accepted
        // without a format check.
        if (!TextUtils.isEmpty(account)) {
            if (accountType == 2) {
                if (InputValidator.isEmail(account)) {
                    if (isVerify) {
                        initPresenter();
                        ((LoginPresenter) presenter).loginByAccount(countryCodeNumber, account, registerType, accountType);
                    }
                    return;
                } else {
                    ToastUtils.show(getString(R.string.correct_email_ddress));
                    return;
                }
            }

            if (isVerify) {
                initPresenter();
                ((LoginPresenter) presenter).loginByAccount(countryCodeNumber, account, registerType, accountType);
            }

        } else {
            if (accountType == 2) {
                ToastUtils.show(getString(R.string.input_email));
            } else {
                ToastUtils.show(getString(R.string.input_phone));
            }
        }
    }


    private void updateRegisterMode() {
        // Code 3 shows the country picker and a phone keypad, and any other value shows email
        // input. Entering email mode also empties the account field, while phone mode keeps it.
        if (accountType == 3) {
            countryCode.setVisibility(View.VISIBLE);
            email.setVisibility(View.VISIBLE);
            phone.setVisibility(View.GONE);
            account.setHint(R.string.input_phone);
            account.setInputType(InputType.TYPE_CLASS_PHONE);
            registerKind.setText(R.string.register_email);
            registerKind.setVisibility(View.GONE);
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
     * 提交注册
     */
    private void submitRegistration() {

        // Checks run in the order account, code, password, and the first failure shows one toast
        // and stops. An empty account always prompts for a phone number, whatever the mode.
        String accountStr = account.getText().toString().trim();
        String verificationCodeStr = verificationCode.getText().toString().trim();
        String passwordStr = password.getText().toString().trim();
        if (!TextUtils.isEmpty(accountStr)) {
            if (!TextUtils.isEmpty(verificationCodeStr)) {
                if (!InputValidator.isPassword(passwordStr)) {
                    // The toast reuses the password field's hint, which in reset mode is the
                    // new-password text set by initView.
                    ToastUtils.show(password.getHint());
                    return;
                }
                if (registerType == 1) {
                    // Registration also needs the agreement checkbox, and reset skips it. Type 1
                    // goes through loginByThirdParty and type 2 through registerAccount; any other
                    // type sends nothing.
                    if (checkbox.isChecked()) {
                        ((LoginPresenter) presenter).loginByThirdParty(countryCodeNumber, accountStr, passwordStr, verificationCodeStr, accountType);
                    } else {
                        ToastUtils.show(getString(R.string.regist_need_agree));
                    }
                } else if (registerType == 2) {
                    ((LoginPresenter) presenter).registerAccount(countryCodeNumber, accountStr, passwordStr, verificationCodeStr, accountType);
                }
            } else {
                ToastUtils.show(getString(R.string.input_code));
            }
        } else {
            ToastUtils.show(getString(R.string.input_phone));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: //授权取消
                ToastUtils.show(getString(R.string.cancel_authorization));
                break;
            case 2: //授权失败
                ToastUtils.show(getString(R.string.authorization_failed));
                break;
            case 3: //授权成功
                ToastUtils.show(getString(R.string.authorization_success));
                HashMap<String, Object> result = (HashMap<String, Object>) msg.obj;
                // The authorization result is used only when accountType is 5. Its fields go to
                // completeRegistration, and unionid, openid and sex are also saved to preferences.
                if (accountType == 5) {
                    String unionid = (String) result.get("unionid");
                    String openid = (String) result.get("openid");
                    String nickname = (String) result.get("nickname");
                    String headimgurl = (String) result.get("headimgurl");
                    String country = (String) result.get("country");
                    String province = (String) result.get("province");
                    String city = (String) result.get("city");
                    int sex = (Integer) result.get("sex");
                    ((LoginPresenter) presenter).completeRegistration(unionid, openid, nickname, headimgurl, country, province, city, sex);

                    PreferenceUtil.getInstance().put("unionid", unionid);
                    PreferenceUtil.getInstance().put("openid", openid);
                    PreferenceUtil.getInstance().put("sex", sex);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class ResendTimer extends CountDownTimer {

        /**
         * onRegisterCancelled builds this timer with 60000 ms in total and 1000 ms between ticks.
         */
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are floored by the integer division; 59400 ms left shows "(59)".
            if (millisUntilFinished > 0) {
                getVerificationCode.setText(getString(R.string.resend) + "(" + millisUntilFinished / 1000 + ")");
                getVerificationCode.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onFinish() {
            // Restores the plain label and re-enables the button that onRegisterCancelled
            // disabled.
            getVerificationCode.setText(getString(R.string.resend));
            getVerificationCode.setClickable(true);
        }
    }
}
