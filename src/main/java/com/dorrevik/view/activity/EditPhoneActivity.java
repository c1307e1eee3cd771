/*
 * Drives a two-step change of the stored account's phone number or email. At step 1 the screen
 * requests and checks a code for the current account, and showLoading then opens a second instance
 * at step 2, carrying the typed code as old_safecode. At step 2 the user enters the new phone or
 * email plus a fresh code, which go through UserInfoPresenter. showName or showHint then saves the
 * new account in PreferenceUtil, sets RESULT_OK and finishes. ResendTimer locks the code button
 * for 60 seconds after a request.
 */
package com.dorrevik.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.data;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.UserInfoPresenter;
import com.dorrevik.util.InputValidator;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;

/**
 * Describe: 手机账号修改界面
 */
public class EditPhoneActivity extends BaseActivity implements FileSettingView {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.account)
    EditText account;
    @Bind(R.id.verification_code)
    EditText verificationCode;
    @Bind(R.id.get_verification_code)
    Button getVerificationCode;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.phone_ll)
    LinearLayout phoneLl;
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;

    /**
     * Both come from the intent. initView tests pageTitle against the change-email string, and
     * showName tests pageContent for an @.
     */
    private String pageTitle;
    private String pageContent;
    /**
     * Current account taken from the intent. At step 1, codes are requested and verified for this
     * value rather than for the edited field text.
     */
    private String accountValue;
    /**
     * Dialing code without the plus sign, for example 86. It is set in initData and replaced when
     * CountryCodeActivity returns under request code 103.
     */
    private String countryCode;
    /**
     * Code typed at step 1, handed to the step-2 screen in its bundle and sent with the phone
     * update there.
     */
    private String oldSafeCode;
    /**
     * 1 verifies the current account and 2 enters the new one. Any other value leaves the code and
     * confirm buttons doing nothing.
     */
    private int step;
    /**
     * 2 means email input. Any other value, including the default 0, means phone input.
     */
    private int inputMode;
    /**
     * Kept so that a new request can cancel the running countdown and onDestroy can stop it.
     */
    private ResendTimer resendTimer;

    @Override
    public void initData() {
        // getExtras() must not be null here, so the caller has to pass a bundle. A missing step
        // reads as 0.
        pageTitle=getIntent().getExtras().getString("title");
        pageContent=getIntent().getExtras().getString("content");
        accountValue=getIntent().getExtras().getString("account");
        step=getIntent().getExtras().getInt("step");
        oldSafeCode=getIntent().getExtras().getString("old_safecode");
       // Step 1 hides the phone_ll row; the user only confirms the prefilled current account with
       // a code.
       if(step==1){
           confirm.setText(getString(R.string.next_step));
           phoneLl.setVisibility(View.GONE);
        }else if(step==2){
           confirm.setText(getString(R.string.confirm));
        }
       // A saved dialing code wins. With none saved, language 1 gives 86 and any other language
       // gives 1.
       if(TextUtils.isEmpty(PreferenceUtil.getInstance().getString("country_code"))) {
           if (PreferenceUtil.getInstance().getInt("language") == 1) {
               countryCode = "86";
           } else {
               countryCode = "1";
           }
       }else{
           countryCode = PreferenceUtil.getInstance().getString("country_code");
       }
       account.setText(accountValue);
        tvCountryCode.setText("+"+countryCode);
    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showAddress(String msg) {

    }

    @Override
    public void showSettingData(data setting) {

    }

    @Override
    public void showName(String name) {//修改绑定邮箱 或者手机号的接口

        //修改本地缓存账户
        PreferenceUtil.getInstance().putString("account", name);

        // The stored account is updated either way; only the toast text depends on whether
        // pageContent contains an @.
        if(pageContent.contains("@")) {
            ToastUtils.show(getString(R.string.change_password_success));
        }else{
            ToastUtils.show(getString(R.string.email_add));
        }
        setResult(RESULT_OK,new Intent());

        finish();
    }

    @Override
    public void showSerial(String serial) {

    }

    @Override
    public void showStatus(String status) {

    }

    @Override
    public void showFileInfo(FileBean bean) {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * Builds the bundle for the step-2 screen. Only at step 1 is the typed code carried on as
     * old_safecode. The launch uses request code 2, which onActivityResult does not handle.
     */
    @Override
    public void showLoading() {

        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.change_phone));
        bundle.putString("content", getString(R.string.input_new_phone));
        if(step==1) {
            bundle.putString("old_safecode", verificationCode.getText().toString().trim());
        }
        bundle.putInt("step",2);
        ActivityNavigator.startActivityForResult(this,com.dorrevik.view.activity.EditPhoneActivity.class, bundle,2,true);

    }

    @Override
    public void showHint(String msg) {
        PreferenceUtil.getInstance().putString("account", msg);

        ToastUtils.show(getString(R.string.change_password_success));
        setResult(RESULT_OK,new Intent());
        finish();
    }

    /**
     * Only shows the network-error message; no progress indicator is involved.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {
        // pageTitle and pageContent are set in initData, so this relies on initData having run
        // first. A null pageTitle would throw at contains.
        title.setText(pageTitle);
        content.setText(pageContent);
        // Email mode hides the dialing code and switches to the email keyboard. The phone branch
        // instead caps input at 11 characters and uses the phone keyboard.
        if(pageTitle.contains(getString(R.string.chenge_email))){
            inputMode=2;
            tvCountryCode.setVisibility(View.GONE);
            account.setHint(R.string.input_new_email);
            account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }else{
            account.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            account.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked code comes back in onActivityResult under request code 103.
                ActivityNavigator.startActivityForResult(EditPhoneActivity.this,CountryCodeActivity.class,103,false);
            }
        });
        getVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Step 1 requests a code for accountValue. With dialing code 86 the field must
                // pass InputValidator.isPhone; for any other code, non-empty text is enough. Only
                // the latter branch starts the countdown here, before the request.
                if(step==1) {
                    if("86".equals(countryCode)) {
                        if (InputValidator.isPhone(account.getText().toString().trim(),tvCountryCode.getText().toString())) {
                            ((UserInfoPresenter) presenter).login(countryCode, accountValue, 5,3);
                        } else {
                            ToastUtils.show(getString(R.string.correct_phone_no));
                        }
                    }else{
                        if(!TextUtils.isEmpty(account.getText().toString().trim())){
                            initPresenter();
                            ((UserInfoPresenter) presenter).login(countryCode, accountValue, 5,3);
                        }  else {
                            ToastUtils.show(getString(R.string.correct_phone_no));
                        }
                    }
                }else if(step==2){
                    // Step 2 requests a code for the new value typed in the field. Email mode
                    // validates with isEmail, and phone mode repeats the 86-versus-other check
                    // from step 1.
                    if(inputMode==2){
                        if(InputValidator.isEmail(account.getText().toString().trim())){
                            ((UserInfoPresenter) presenter).login(countryCode,account.getText().toString().trim(), 3,2);

                        }  else {
                            ToastUtils.show(getString(R.string.correct_email_ddress));
                        }
                    }else {
                        if ("86".equals(countryCode)) {
                            if (InputValidator.isPhone(account.getText().toString().trim(), tvCountryCode.getText().toString())) {
                                ((UserInfoPresenter) presenter).login(countryCode, account.getText().toString().trim(), 3,3);
                            } else {
                                ToastUtils.show(getString(R.string.correct_phone_no));
                            }
                        } else {
                            if (!TextUtils.isEmpty(account.getText().toString().trim())) {
                                initPresenter();
                                ((UserInfoPresenter) presenter).login(countryCode, account.getText().toString().trim(), 3,3);
                            } else {
                                ToastUtils.show(getString(R.string.correct_phone_no));
                            }
                        }
                    }
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Step 1 submits the typed code with accountValue through register. An empty code
                // only shows a toast.
                if(step==1) {
                    if (!TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                        ((UserInfoPresenter) presenter).register(countryCode, verificationCode.getText().toString().trim(),accountValue,3);
                    } else {
                        ToastUtils.show(getString(R.string.input_code));
                    }
                }else if(step==2){
                    // Email mode sends the new address and code to updateAccount. Phone mode also
                    // sends the dialing code and the step-1 oldSafeCode to updateProfile. Each
                    // path checks the field first, then the code.
                    if(inputMode==2){

                        if(!TextUtils.isEmpty(account.getText().toString().trim())) {
                            if(!TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                                ((UserInfoPresenter) presenter).updateAccount(account.getText().toString().trim(), verificationCode.getText().toString().trim());
                            }else{
                                ToastUtils.show(getString(R.string.input_code));
                            }
                        }  else {
                            ToastUtils.show(getString(R.string.correct_email_ddress));
                        }
                    }else {

                        if (!TextUtils.isEmpty(account.getText().toString().trim())) {

                            if(!TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                                ((UserInfoPresenter) presenter).updateProfile(countryCode, account.getText().toString().trim(),verificationCode.getText().toString().trim(),3,oldSafeCode);
                            }else{
                                ToastUtils.show(getString(R.string.input_code));
                            }
                        } else {
                            ToastUtils.show(getString(R.string.correct_phone_no));
                        }
                    }
                }
            }
        });
        // Cancel is the only way out on this screen, because onKeyDown consumes the back key.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * 定时器
     */
    private class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows whole seconds by integer division; for example, 59500 ms left shows resend(59).
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished > 0) {
                getVerificationCode.setText(getString(R.string.resend)+ "(" + millisUntilFinished
                        / 1000 + ")");
                getVerificationCode.setTextColor(getResources().getColor(R.color.white));
            }
        }

        /**
         * Re-enables the button that initPresenter disabled.
         */
        @Override
        public void onFinish() {
            getVerificationCode.setText(getString(R.string.resend));
            getVerificationCode.setClickable(true);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Both operands are plain booleans, so the single & still requires both to hold. Only
        // request code 103 is handled, so other results, such as one from the step-2 screen, are
        // ignored.
        if ((resultCode == Activity.RESULT_OK) &
                (data != null)) {
            switch (requestCode){
                case 103://获取所选国家码

                    // Updates the field and the displayed +code only; the chosen code is not
                    // written to PreferenceUtil here.
                    if ((data.getExtras() != null)) {
                        countryCode = data.getExtras().getString("code");
                        data.getExtras().getString("country");
                        tvCountryCode.setText("+"+countryCode);
                    }
                    break;
            }

        }
    }



    /**
     * Restarts the countdown and reports that the code was sent.
     */
    @Override
    public void detachView() {
        initPresenter();

        ToastUtils.show(getString(R.string.get_code_success));



    }

    /**
     * Disables the resend button and starts a fresh 60-second countdown with 1-second ticks. Any
     * earlier timer is cancelled first, so two timers never write to the button.
     */
    public void initPresenter() {

        getVerificationCode.setClickable(false);
        /**
         * 倒计时60秒，一次1秒
         */
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new ResendTimer(60000, 1000);
        resendTimer.start();
    }

    @Override
    public BasePresenter getPresenter() {
        return new UserInfoPresenter(this);
    }

    /**
     * Reports network availability rather than the activity's lifecycle state.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_edit_phone);
        // Binding must follow setContentView so that the required views exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks from touching the button after the activity is gone.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen closes only through cancel or a
        // completed update.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
