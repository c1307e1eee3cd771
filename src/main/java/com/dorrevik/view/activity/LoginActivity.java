/*
 * Drives the login screen: it restores the previous session from PreferenceUtil, lets the user
 * switch between email and phone mode, validates input and hands login requests to an
 * AccountPresenter. The field loginType is the shared state (2 email, 3 phone, 5 WeChat, 10
 * guest). It is set by the mode buttons and by attemptLogin, written to preferences as
 * "login_type" in showLogin, and read back in initData to decide whether to log in again
 * automatically. The LoginView callbacks route results back: showLogin stores session data and
 * opens MainAllActivity, possibly after a confirm dialog. showMessage and showProgress show a
 * toast and drop WeChat or guest mode back to phone, and showLocalLoginUsers fills the account
 * dropdown. handleMessage turns a third-party authorization result into a WeChat login.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.logging.core.Logger;

import com.google.gson.Gson;
import com.dorrevik.R;
import com.dorrevik.adapter.LocalUserAdapter;
import com.dorrevik.bean.CountryBean;
import com.dorrevik.bean.LocalLoginUserBean;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.jpush.PushManager;
import com.dorrevik.presenter.AccountPresenter;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.AssetReader;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.InputValidator;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.widget.PasswordClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginView, Handler.Callback {

    /**
     * Request codes. BINDING returns a chosen country from CountryCodeActivity; BACK_LOGIN returns
     * from RegisterActivity with a mode switch.
     */
    private static final int BINDING = 1001;
    private static final int BACK_LOGIN = 1002;
    @Bind(R.id.account)
    AutoCompleteTextView accountEv;
    @Bind(R.id.password)
    PasswordClearEditText passwordEv;
    @Bind(R.id.register)
    TextView register;
    @Bind(R.id.forget_password)
    TextView forgetPassword;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.login_guest)
    TextView loginGuest;
    @Bind(R.id.WeChat)
    ImageView WeChat;
    @Bind(R.id.Facebook)
    TextView facebook;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.bottom_ll)
    LinearLayout bottomLl;
    /**
     * Time of the last accepted click, in milliseconds. onViewClicked ignores any click that comes
     * within 1000 ms of it.
     */
    private long lastClickTime;

    /* 2：邮箱登录
     * 3：手机登录
     * 5：微信登录
     * 10：游客模式
     */
    private int loginType;

    /**
     * Loaded from preferences in initData and read only by the debug log line in onViewClicked.
     */
    private String uid;
    /**
     * Dial code without the plus sign, for example "86". It is sent with each password login and
     * decides how strictly a phone number is checked.
     */
    private String countryCodeValue;
    private String countryCodeName;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.phone)
    TextView phone;

    @Override
    public void initData() {
        // Tints the WeChat icon with the gray text color.
        WeChat.setColorFilter(getResources().getColor(R.color.gray_text));
        passwordEv.clearText();
        passwordEv.setEyeDrawableVisible(0);
        PreferenceUtil instance = PreferenceUtil.getInstance();
        // 读取先前登录记录
        loginType = instance.getInt("login_type");
        uid = instance.getString("uid");

        countryCodeValue = instance.getString("country_code");
        countryCodeName =  PreferenceUtil.getInstance().getString("country_code_name");
        // With no saved country, language 1 gets +86 and every other language gets +1.
        if (TextUtils.isEmpty(countryCodeValue)) {
            if (instance.getInt("language") == 1) {
                countryCodeValue = "86";
                countryCodeName = "中国";
            } else {
                countryCodeValue = "1";
                countryCodeName = "USA";
            }
        }
        // WeChat: logs in again with the stored unionid, openid and sex, leaving the profile
        // fields null. The false flag sets this automatic call apart from the user-triggered
        // calls, which pass true.
        switch (loginType) {
            case 5:  // 微信登录
                String unionid = instance.getString("unionid");
                String openid = instance.getString("openid");
                int sex = instance.getInt("sex");
                ((AccountPresenter) presenter).loadLocalUsers();
                ((AccountPresenter) presenter).loginWithThirdParty(unionid, openid, null, null,
                        null, null, null, sex, false);
                break;
            case 2: // 邮箱登录
            case 3: // 手机登录
                // Clicking the email view runs onViewClicked, which switches to email mode, clears
                // both fields and loads local users, so only phone mode needs the explicit call.
                // The saved account and password are filled in after that clearing, which keeps
                // them from being wiped.
                if (loginType == 2) {
                    email.performClick();
                } else {
                    ((AccountPresenter) presenter).loadLocalUsers();
                }

                String acc = instance.getString("account");
                String pas = instance.getString("password");
                if (!TextUtils.isEmpty(acc) && !TextUtils.isEmpty(pas) && loginType > 0) {
                    accountEv.setText(acc);
                    passwordEv.setText(pas);
                    ((AccountPresenter) presenter).login(countryCodeValue, acc, pas, loginType, false);
                }
                break;
            case 10: // 游客模式
                // A guest session is not resumed; the screen opens in phone mode.
                loginType = 3;
                ((AccountPresenter) presenter).loadLocalUsers();
                break;

            default:
                loginType = 3;
                // If a last account of type 2 or 3 was restored, its mode click has already loaded
                // local users, so the call here is skipped.
                if (!initLastAccount()) {
                    ((AccountPresenter) presenter).loadLocalUsers();
                }
                break;
        }

        // Shown with a leading plus, for example "86" becomes "+86".
        countryCode.setText("+" + countryCodeValue);
        // setCountryCode runs when the saved name is empty, or when its script does not match the
        // language setting: language 1 expects a Chinese name and language 2 a non-Chinese one.
        if (TextUtils.isEmpty(countryCodeName)) {
            setCountryCode(countryCodeValue);
        } else if (instance.getInt("language") == 1 && !InputValidator.isChinese(countryCodeName)) {
            setCountryCode(countryCodeValue);
        } else if (instance.getInt("language") == 2 && InputValidator.isChinese(countryCodeName)) {
            setCountryCode(countryCodeValue);
        }

        // Shows any "msg" extra from the starting intent in a dialog. The listener is null, so
        // confirming only closes the dialog; an empty or missing extra shows nothing.
        LoginBean data = new LoginBean();
        String msg = getIntent().getStringExtra("msg");
        data.setMsg(msg);
        showLoginMessage(data, null);

    }

    /**
     * Reads "last_account_type" with -1 as the default. For 2 or 3 it clicks the matching mode
     * view (which clears the fields) and then fills in "last_account". It returns true so initData
     * skips its own loadLocalUsers call.
     */
    private boolean initLastAccount() {
        int last_account_type = PreferenceUtil.getInstance().getInt("last_account_type", -1);
        if (last_account_type == 3 || last_account_type == 2) {
            if (last_account_type == 3) {
                phone.performClick();
            }
            if (last_account_type == 2) {
                email.performClick();
            }
            String last_account = PreferenceUtil.getInstance().getString("last_account", "");
            accountEv.setText(last_account);
            return true;
        }
        return false;
    }

    @Override
    public void showProgress() {
        // Besides the network-error toast, WeChat or guest mode falls back to phone mode, so a
        // later tap on the login button starts from a password login.
        ToastUtils.show(getString(R.string.network_error));
        if (loginType == 5 || loginType == 10) {
            loginType = 3;
        }
    }

    @Override
    public void hideProgress() {

    }

    /**
     * Opens MainAllActivity on tab 0. It is called directly or from the dialog's confirm button,
     * and in both cases the LoginBean is carried as the view's tag.
     */
    private View.OnClickListener loginSuccessListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginBean data = (LoginBean) v.getTag();

            Bundle bundle = new Bundle();
            bundle.putInt("tab", 0);
            ActivityNavigator.startActivity(LoginActivity.this, MainAllActivity.class, bundle
                    , true);
        }
    };

    /**
     * Returns true only when data has a non-empty message. In that case it shows a non-cancelable
     * single-button dialog and defers the listener until the user confirms. On false the caller
     * must carry on by itself.
     */
    private boolean showLoginMessage(LoginBean data, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(data.getMsg())) {
            ConfirmDialog2 dialog = new ConfirmDialog2(LoginActivity.this, data.getMsg());
            dialog.show();
            dialog.setCancelable(false);
            dialog.showSingleButton();
            dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (listener != null) {
                        // A throwaway View carries data as its tag, so the listener receives the
                        // bean the same way as in showLogin's direct call.
                        View v = new View(LoginActivity.this);
                        v.setTag(data);
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
            return true;
        }
        return false;

    }

    @Override
    public void showLogin(final LoginBean data) {
        PreferenceUtil instance = PreferenceUtil.getInstance();
        // Only email and phone logins store their typed credentials. WeChat identifiers are stored
        // in handleMessage, and guest mode stores neither.
        if (loginType != 5) {
            if (loginType == 2 || loginType == 3) {
                instance.putString("account", accountEv.getText().toString().trim());
                instance.putString("password", passwordEv.getText().toString().trim());
            }
        }
        // These writes happen before any navigation, so the next initData sees this mode and
        // session even if the user leaves at the dialog.
        instance.putInt("login_type", loginType);
        instance.putString("access_token", data.getAccess_token());
        instance.putString("uid", data.getUid());
        instance.put("bonded", data.getBonded());
        instance.putString("head_portrait", data.getHeadimgurl());
        instance.putString("nike_name", data.getNickname());
        instance.putString("mobile_phone", data.getMobile());
        instance.putString("email", data.getEmail());

        // Registers the uid as this device's push alias.
        PushManager.getInstance(getApplicationContext()).setAlias(data.getUid(), 0+"");
         // When the response has a message, opening the main screen waits for the user to confirm
         // the dialog.
         if (!showLoginMessage(data, loginSuccessListener)) {
            // 登录成功
            View view = new View(LoginActivity.this);
            view.setTag(data);
            loginSuccessListener.onClick(view);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 1 means cancelled, 2 failed, and 3 succeeded with a HashMap of profile fields in
        // obj.
        switch (msg.what) {
            case 1:
                ToastUtils.show(getString(R.string.cancel_authorization));
                break;
            case 2:
                ToastUtils.show(getString(R.string.authorization_failed));
                break;
            case 3:
                ToastUtils.show(getString(R.string.authorization_success));
                HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
                // The authorization result is used only while in WeChat mode; in any other mode
                // the success toast is all that happens.
                if (loginType == 5) {
                    String unionid = (String) data.get("unionid");
                    String openid = (String) data.get("openid");
                    String nickname = (String) data.get("nickname");
                    String headimgurl = (String) data.get("headimgurl");
                    String country = (String) data.get("country");
                    String province = (String) data.get("province");
                    String city = (String) data.get("city");
                    // Unboxing cast: "sex" must hold an Integer in the map.
                    int sex = (int) data.get("sex");
                    ((AccountPresenter) presenter).loginWithThirdParty(unionid, openid, nickname, headimgurl, country, province,
                            city, sex, true);
                    // The identifiers are saved right after the login request is issued, whatever
                    // its outcome. initData case 5 reads them back for automatic login.
                    PreferenceUtil instance = PreferenceUtil.getInstance();
                    instance.putString("unionid", unionid);
                    instance.putString("openid", openid);
                    instance.putString("nike_name", nickname);
                    instance.putString("head_portrait", headimgurl);
                    instance.putInt("sex", sex);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
        // Same reset as showProgress: a failed WeChat or guest attempt leaves the screen in phone
        // mode.
        if (loginType == 5 || loginType == 10) {
            loginType = 3;
        }
    }

    @Override
    public void initView() {
        // Enter in the account field moves focus to the password field, but only when the account
        // text is not empty.
        accountEv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!TextUtils.isEmpty(accountEv.getText().toString())) {
                        passwordEv.requestFocus();
                    }
                    // The Enter key-up is consumed even when focus does not move; key-down and all
                    // other keys pass through.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen country is stored in preferences, so initData restores it on the next launch.
        if (resultCode == RESULT_OK & data != null) {
            if (requestCode == BINDING & data.getExtras() != null) {
                countryCodeValue = data.getExtras().getString("code");
                countryCodeName = data.getExtras().getString("country");
                countryCode.setText("+" + countryCodeValue);
                PreferenceUtil.getInstance().putString("country_code", countryCodeValue);
                PreferenceUtil.getInstance().putString("country_code_name", countryCodeName);
            }
        }
        // Checked even when data is null. Result code 3 selects email mode and 4 phone mode; these
        // codes are not loginType values.
        if (requestCode == BACK_LOGIN) {
            if (resultCode == 3) {
                // performClick goes through onViewClicked's one-second throttle, so it is ignored
                // if another click was accepted in the previous second.
                email.performClick();
            }
            if (resultCode == 4) {
                phone.performClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        Handler handler = new Handler(this);
        // Runs after setContentView, because every view the binder looks up must already be in the
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.register, R.id.forget_password, R.id.login, R.id.login_guest, R.id.WeChat,
            R.id.Facebook, R.id.country_code, R.id.email, R.id.phone})
    public void onViewClicked(View view) {
        // The throttle is shared by all nine views and by programmatic clicks. With the login view
        // accepted at t=0, a register tap at t=600 is dropped and one at t=1200 is handled.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.login_guest:
                // attemptLogin overrides the mode only for the login button, so 10 reaches the
                // guest branch.
                loginType = 10;
                attemptLogin(view);
                break;
            case R.id.register:
                // Passes the current mode (2 for email, anything else 3) and the typed account.
                // The result comes back under BACK_LOGIN.
                Bundle instance = new Bundle();
                instance.putInt("type", 1);
                if (loginType == 2) {
                    instance.putInt("phone_or_email", 2);
                } else {
                    instance.putInt("phone_or_email", 3);
                }
                instance.putString("account", accountEv.getText().toString().trim());
                ActivityNavigator.startActivityForResult(this, RegisterActivity.class, instance,
                        BACK_LOGIN, false);
                break;
            case R.id.forget_password:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                if (loginType == 2) {
                    bundle.putInt("phone_or_email", 2);
                } else {
                    bundle.putInt("phone_or_email", 3);
                }
                bundle.putString("account", accountEv.getText().toString().trim());
                // Started without a request code, so returning from this screen triggers no mode
                // switch.
                ActivityNavigator.startActivity(this, RegisterActivity.class, bundle, false);
                break;
            case R.id.login:
                Logger.debug("" + uid);
                attemptLogin(view);
                break;
            case R.id.country_code:
                ActivityNavigator.startActivityForResult(this, CountryCodeActivity.class,
                        BINDING, false);
                break;
            case R.id.email:
                // Switches to email mode, clears both fields and reloads the dropdown of stored
                // accounts.
                loginType = 2;
                accountEv.setText("");
                passwordEv.setText("");
                accountEv.clearFocus();
                ((AccountPresenter) presenter).loadLocalUsers();
                break;
            case R.id.phone:
                loginType = 3;
                accountEv.setText("");
                passwordEv.setText("");
                accountEv.clearFocus();
                ((AccountPresenter) presenter).loadLocalUsers();
                break;
        }
    }

    /**
     * Maps each array element to a CountryBean with Gson and never returns null. Any exception
     * stops the loop and returns the countries parsed so far, for example when a non-object
     * element makes optJSONObject return null and toString throws.
     */
    public List<CountryBean> parseCountries(String jsonn) {
        List<CountryBean> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonn);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                CountryBean countryBean = gson.fromJson(object.toString(), CountryBean.class);
                list.add(countryBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Picks the country list asset from the language setting (1 uses the Chinese file). It sets
     * the displayed code only when the list parses to at least one entry.
     */
    private void setCountryCode(String countryCode) {
        List<CountryBean> countryBeen;
        if (PreferenceUtil.getInstance().getInt("language") == 1) {
            String json = new AssetReader().readAsset(this, "CountryCodeZHCN.json");
            countryBeen = parseCountries(json);
        } else {
            String json = new AssetReader().readAsset(this, "CountryCode.json");
            countryBeen = parseCountries(json);
        }
        if (countryBeen != null && countryBeen.size() > 0) {
            this.countryCode.setText("+" + countryCode);
        }
    }

    @Override
    public void showLocalLoginUsers(List<LocalLoginUserBean> users) {
        if (users == null) {
            return;
        }
        // Keeps at most three users whose account is not empty, in order. For example, [a, "", b,
        // c, d] becomes [a, b, c].
        List<LocalLoginUserBean> u = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            if (!TextUtils.isEmpty(users.get(i).getAccount())) {
                u.add(users.get(i));
            }
            if (u.size() >= 3) {
                break;
            }
        }
        final List<LocalLoginUserBean> finalUsers = u;
        final LocalUserAdapter adapter = new LocalUserAdapter(this, R.layout.item_local_user, R.id.tv_account, u);
        adapter.setOnUserDeleteListener(new LocalUserAdapter.OnUserDeleteListener() {
            @Override
            public void onDelete(LocalLoginUserBean localUser) {
                // A deleted entry is removed from both the local list and the adapter, then the
                // dropdown closes and a toast confirms it.
                finalUsers.remove(localUser);
                adapter.remove(localUser);
                accountEv.dismissDropDown();
                ToastUtils.show(getString(R.string.delete_report_su));
            }
        });
        accountEv.setAdapter(adapter);
        // Places the dropdown 5 dp below the account field.
        accountEv.setDropDownVerticalOffset(DateUtil.dpToPx(5));
        accountEv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a stored account moves focus to the password field when the field now
                // holds text.
                if (!TextUtils.isEmpty(accountEv.getText().toString())) {
                    passwordEv.requestFocus();
                }
            }
        });

    }

    @Override
    public BasePresenter getPresenter() {
        // Returns a new AccountPresenter on every call.
        return new AccountPresenter(this);
    }

    @Override
    public boolean isActive() {
        // Reports network availability, not whether the activity is in the foreground.
        return NetworkUtils.isNetworkAvailable(this);
    }

    private void attemptLogin(View btnLogin) {
        String account = accountEv.getText().toString().trim();
        String password = passwordEv.getText().toString().trim();
        if (btnLogin.getId() == R.id.login) {
            // 邮箱or手机
            if (InputValidator.isEmail(account)) {
                loginType = 2;
            } else {
                loginType = 3;
            }
        }

        // Each invalid input shows a toast and stops without calling the presenter.
        if (loginType == 10) {
            ((AccountPresenter) presenter).login(countryCodeValue, "", "", 0, true);
        } else if (loginType == 2) { // email
            if (InputValidator.isEmail(account)) {
                if (InputValidator.isPassword(password)) {
                    ((AccountPresenter) presenter).login(countryCodeValue, account, password, loginType, true);
                } else {
                    ToastUtils.show(getString(R.string.password));
                }
            } else {
                ToastUtils.show(getString(R.string.correct_email_ddress));
            }
        } else {
            // phone number
            if ("86".equals(countryCodeValue)) {
                if (InputValidator.isPhone(account)) {
                    if (InputValidator.isPassword(password)) {
                        ((AccountPresenter) presenter).login(countryCodeValue, account, password, loginType, true);
                    } else {
                        ToastUtils.show(getString(R.string.password));
                    }
                } else {
                    ToastUtils.show(getString(R.string.correct_phone_no));
                }
            } else {
                if (!TextUtils.isEmpty(account)) {
                    if (InputValidator.isPassword(password)) {
                        ((AccountPresenter) presenter).login(countryCodeValue, account, password, loginType, true);
                    } else {
                        ToastUtils.show(getString(R.string.password));
                    }
                } else {
                    ToastUtils.show(getString(R.string.correct_phone_no));
                }
            }
        }
    }
}
