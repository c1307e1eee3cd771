/*
 * Lets a user arriving from WeChat bind that login to a phone number or email account. initView
 * fills the form from intent extras and stored preferences, onViewClicked dispatches taps to
 * validation, mode switching or the country picker, and sendCode and submitBind pass valid input
 * to a LoginPresenter3. The presenter answers through the LoginView2 callbacks, which chain
 * further calls: a bind success triggers register with stored WeChat profile values, and a login
 * success saves the session and asks for a version check. loginType, dialCode, countryName and
 * bindType are shared state set at startup and changed by taps or by the country picker result.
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
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.InputValidator;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.PasswordClearEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindLoginActivity extends BaseActivity implements LoginView2 {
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
    @Bind(R.id.bind_register)
    Button bindRegister;
    @Bind(R.id.bottom_ll)
    LinearLayout bottomLl;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.phone)
    TextView phone;
    /**
     * 3 means phone input and 2 email input; updateInputMode and sendCode both branch on it, and
     * onLoginSuccess stores it.
     */
    private int loginType;
    /**
     * Digits without the plus sign, such as "86"; passed to every bindWx and register call and
     * saved on login success.
     */
    private String dialCode;
    private String countryName;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Read from the "type" extra, and getInt gives 0 when that extra is absent; submitBind and
     * onLoginSuccess act only when it is 3.
     */
    private int bindType;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    /**
     * Null until the first countdown; kept so that a new countdown or onDestroy can cancel the
     * running one.
     */
    private ResendTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_login);
        // Must follow setContentView so the binder can find every view by id.
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.bind_phone), true);
        password.clearText();


    }

    @Override
    public void initView() {
        // The starting intent must carry extras; if getExtras returns null, this line throws.
        String stringExtra = getIntent().getExtras().getString("account");
        if (!TextUtils.isEmpty(stringExtra))
            account.setText(stringExtra);
        bindType = getIntent().getExtras().getInt("type");

        //微信注册默认手机注册
        loginType = 3;

        // Without a saved country the default follows the language preference: language 1 gives
        // "86" with the Chinese name, any other value gives "1" and "USA".
        if (TextUtils.isEmpty(PreferenceUtil.getInstance().getString("country_code"))) {
            if (PreferenceUtil.getInstance().getInt("language") == 1) {
                dialCode = "86";
                countryName = "中国";
            } else {
                dialCode = "1";
                countryName = "USA";
            }
        } else {
            dialCode = PreferenceUtil.getInstance().getString("country_code");
            countryName = PreferenceUtil.getInstance().getString("country_code_name");
        }
        // The label is the name cut by DateUtil.truncate with limit 4, then "+" and the dial code,
        // so with dialCode "86" it ends in "+86".
        countryCode.setText(DateUtil.truncate(countryName, 4) + "+" + dialCode);
        String wx_head_url = getIntent().getExtras().getString("wx_head_url");
        if (!TextUtils.isEmpty(wx_head_url))
            ImageLoader.load(this, wx_head_url, ivHead);
        String wx_nickname = getIntent().getExtras().getString("wx_nickname");

        if (!TextUtils.isEmpty(wx_nickname))
            tvNick.setText(wx_nickname);

        // Called last so the hint and keyboard match the default phone mode set above.
        updateInputMode();
    }

    /**
     * Here this only shows the network error toast; initPresenter calls it when no network is
     * available.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Warns when offline but does not stop its caller, which goes on to call the presenter either
     * way.
     */
    public void initPresenter() {
        if (!isActive()) showProgress();
    }

    @Override
    public void onSmsCodeSent(String message) {
        ToastUtils.show(message);

    }

    /**
     * Opens RegisterSuccessActivity on tab 0, passing the nickname and avatar stored under
     * "nike_name" and "head_portrait", keys that onLoginSuccess writes.
     */
    @Override
    public void onSmsCodeFailed() {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        bundle.putString("nick", PreferenceUtil.getInstance().getString("nike_name"));
        bundle.putString("headimgurl", PreferenceUtil.getInstance().getString("head_portrait"));
        ActivityNavigator.startActivityNewTask(this, RegisterSuccessActivity.class, bundle, true);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is handled; request 1001 is the country picker
        // started from onViewClicked, whose "code" and "country" extras replace dialCode and
        // countryName for later requests.
        if (resultCode == RESULT_OK & data != null) {
            switch (requestCode) {
                case 1001:
                    if (data.getExtras() != null) {
                        dialCode = data.getExtras().getString("code");
                        countryName = data.getExtras().getString("country");
                        countryCode.setText(DateUtil.truncate(countryName, 4) + "+" + dialCode);
                    }
                    break;
            }
        }
    }

    /**
     * The casts of presenter elsewhere in this class need it to be this LoginPresenter3.
     */
    @Override
    public BasePresenter getPresenter() {
        return new LoginPresenter3(this);
    }

    @OnClick({R.id.get_verification_code, R.id.bind_register, R.id.email, R.id.phone, R.id.country_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verification_code:
                sendCode(true);
                break;
            // sendCode(false) only validates and toasts on bad input, without stopping submitBind,
            // which then runs its own empty checks.
            case R.id.bind_register:
                sendCode(false);
                submitBind();
                break;
            // Switching mode goes through updateInputMode, which also empties the account and
            // password fields.
            case R.id.email:
                loginType = 2;
                updateInputMode();
                break;
            case R.id.phone:
                loginType = 3;
                updateInputMode();
                break;
            case R.id.country_code://国家
                ActivityNavigator.startActivityForResult(this, CountryCodeActivity.class, 1001, false);
                break;
            default:
                break;

        }
    }


    /**
     * Counts down the resend cooldown on the code button; onLoginCancelled starts it at 60000 ms
     * with 1000 ms ticks.
     */
    private class ResendTimer extends CountDownTimer {


        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the label and the clickability that were removed when the countdown started.
         */
        @Override
        public void onFinish() {
            getVerificationCode.setText(getString(R.string.resend));
            getVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds: 59500 ms left is shown as "(59)" after the
            // resend text.
            if (millisUntilFinished > 0) {
                getVerificationCode.setText(getString(R.string.resend) + "(" + millisUntilFinished / 1000 + ")");
                getVerificationCode.setTextColor(getResources().getColor(R.color.white));
            }

        }
    }

    /**
     * 发送验证码
     */
    private void sendCode(boolean isCode) {

        // Checks depend on the dial code: for "86" the account must pass isEmail in email mode or
        // isPhone in phone mode; for other codes it must be non-empty and, in email mode, an
        // email, while phone numbers get no format check. With isCode false the checks and toasts
        // run but bindWx is never called.
        String inputAccount = account.getText().toString().trim();
        if ("86".equals(dialCode)) {
            if (loginType == 2) {

                if (InputValidator.isEmail(inputAccount)) {
                    if (isCode) {
                        initPresenter();
                        ((LoginPresenter3) presenter).bindWx(dialCode, inputAccount);

                    }
                } else {
                    ToastUtils.show(getString(R.string.correct_email_ddress));
                }
            } else {

                // isPhone receives the label text, the truncated country name followed by "+86",
                // not dialCode alone.
                if (InputValidator.isPhone(inputAccount, countryCode.getText().toString())) {

                    if (isCode) {
                        initPresenter();
                        ((LoginPresenter3) presenter).bindWx(dialCode, inputAccount);
                    }
                } else {
                    ToastUtils.show(getString(R.string.correct_phone_no));

                }
            }
        } else {
            if (!TextUtils.isEmpty(inputAccount)) {
                if (loginType == 2) {

                    if (InputValidator.isEmail(inputAccount)) {
                        if (isCode) {
                            initPresenter();
                            ((LoginPresenter3) presenter).bindWx(dialCode, inputAccount);
                        }
                    } else {
                        ToastUtils.show(getString(R.string.correct_email_ddress));
                    }
                } else {

                    if (isCode) {
                        initPresenter();
                        ((LoginPresenter3) presenter).bindWx(dialCode, inputAccount);
                    }
                }

            } else {
                // Empty input gets a prompt that matches the current mode.
                if (loginType == 2)
                    ToastUtils.show(getString(R.string.input_email));
                else
                    ToastUtils.show(getString(R.string.input_phone));
            }
        }
    }


    /**
     * Both branches empty account and password, so text typed in one mode never carries into the
     * other. loginType 3 shows the country label and a phone keypad; any other value hides the
     * label and uses an email keyboard.
     */
    private void updateInputMode() {
        if (loginType == 3) {
            countryCode.setVisibility(View.VISIBLE);
            account.setHint(R.string.input_phone);
            account.setInputType(InputType.TYPE_CLASS_PHONE);
            account.setText("");
            password.setText("");
        } else {
            countryCode.setVisibility(View.GONE);
            account.setHint(R.string.input_email);
            account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            account.setText("");
            password.setText("");
        }
    }


    /**
     * The activity counts as active only while NetworkUtils reports a network connection.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    private void submitBind() {

        String currentAccount = account.getText().toString().trim();

        String currentCode = this.verificationCode.getText().toString().trim();
        PreferenceUtil instance = PreferenceUtil.getInstance();
        String unionid = instance.getString("unionid");
        String openid = instance.getString("openid");

        // The account is checked before the code; with both filled, only bindType 3 goes on to
        // wxLogin, which receives the account alone.
        if (TextUtils.isEmpty(currentAccount)) {
            ToastUtils.show(getString(R.string.input_phone));
        } else if (TextUtils.isEmpty(currentCode)) {
            ToastUtils.show(getString(R.string.input_code));
        } else {
            if (bindType == 3) {
                ((LoginPresenter3) presenter).wxLogin(currentAccount);
            }
        }
    }

    /**
     * Ignores the bean and reads the form again, so the dial code, account, code and password on
     * screen now are what register receives, along with the WeChat profile values held in
     * preferences.
     */
    @Override
    public void onWxBindSuccess(WxBundleBean bean) {
        PreferenceUtil instance = PreferenceUtil.getInstance();

        String unionid = instance.getString("unionid");
        String openid = instance.getString("openid");
        String nickname = instance.getString("nike_name");
        String head_portrait = instance.getString("head_portrait");
        int sex = instance.getInt("sex");
        ((LoginPresenter3) presenter).register(dialCode,
                account.getText().toString().trim(),
                this.verificationCode.getText().toString().trim(),
                password.getText().toString().trim(), unionid, openid, nickname, head_portrait, sex);
    }

    @Override
    public void onLoginSuccess(LoginBean data) {

        // Only bindType 3 saves the session; the "country_code" and "country_code_name" entries
        // are what initView restores on the next visit, and "nike_name" and "head_portrait" are
        // what onSmsCodeFailed reads.
        if (bindType==3) {
            PreferenceUtil instance = PreferenceUtil.getInstance();
            instance.put("account", account.getText().toString().trim());
            instance.put("password", password.getText().toString().trim());
            instance.put("login_type", loginType);
            instance.put("access_token", data.getAccess_token());
            instance.put("uid", data.getUid());
            instance.put("bonded", data.getBonded());
            instance.put("head_portrait", data.getHeadimgurl());
            instance.put("nike_name", data.getNickname());
            instance.put("mobile_phone", data.getMobile());
            instance.put("email", data.getEmail());
            instance.put("country_code", dialCode);
            instance.put("country_code_name", countryName);

            // Language 1 asks for "zh-cn" version info, any other value "en-us".
            int type = instance.getInt("language");
            ((LoginPresenter3) presenter).checkVersion(type == 1 ? "zh-cn" : "en-us");
        }
    }

    @Override
    public void onLoginFailed(String msg) {

        ToastUtils.show(msg);

    }

    /**
     * Starts the resend countdown: the button stays unclickable for 60 s, and any earlier timer is
     * cancelled first so two countdowns never write the label at once.
     */
    @Override
    public void onLoginCancelled() {
        getVerificationCode.setClickable(false);
        if (resendTimer != null) resendTimer.cancel();
        resendTimer = new ResendTimer(60000, 1000);
        resendTimer.start();//// 启动验证码计时器
        ToastUtils.show(getString(R.string.get_code_success));
    }

    @Override
    protected void onDestroy() {
        // Cancelling before teardown stops onTick or onFinish from touching the button after the
        // activity is gone.
        if (resendTimer != null) resendTimer.cancel();
        super.onDestroy();
    }


}
