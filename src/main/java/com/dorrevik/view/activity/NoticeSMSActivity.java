/*
 * Edits a device's two SMS notices, each an on/off toggle with its own text, plus the notice
 * numbers and the SMS mode. initView wires the controls and asks PhoneNoticePresenter for the
 * stored settings, which come back through showNoticePhone and fill the toggles, texts, number
 * list and mode. Numbers are edited on NoticeEditPhoneActivity (request 1000) and the mode on
 * NoticeChooseSmsModeActivity (request 1001). onActivityResult reloads the settings or takes the
 * chosen mode from them. Saving checks each enabled notice and hands both texts, both states and
 * the mode key to the presenter; onPhoneSaved then closes the screen.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrevik.R;
import com.dorrevik.bean.NoticePhoneBean;
import com.dorrevik.bean.NoticeSmsModeBean;
import com.dorrevik.bean.PhoneBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.PhoneNoticePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.CountCharLayout;

import java.util.ArrayList;

/*
 * 设置短信提醒（与邮件提醒相同：超时、漏服两个开关及其短信内容，通知号码另页编辑）
 */
public class NoticeSMSActivity extends BaseActivity implements PhoneView, View.OnClickListener {

    private Toolbar toolbar;
    private ToggleButton openPushTimeOut;
    private CountCharLayout contentTimeOut;
    private ToggleButton openPushForget;
    private CountCharLayout contentForget;
    private int deviceId;
    /**
     * Null until showNoticePhone runs. Saving with a toggle on requires at least one number.
     */
    private ArrayList<PhoneBean> phones;
    private TextView smsModeTv;
    /**
     * Key of the SMS mode saved for the device or chosen on NoticeChooseSmsModeActivity; null until
     * one is.
     */
    private String smsModeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_sms);
    }

    @Override
    public void initData() {
        // The caller has to pass extras holding "device_id"; every load, save and child screen
        // uses this id.
        deviceId = getIntent().getExtras().getInt("device_id");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        openPushTimeOut = (ToggleButton) findViewById(R.id.open_push_time_out);
        contentTimeOut = (CountCharLayout) findViewById(R.id.content_time_out);
        openPushForget = (ToggleButton) findViewById(R.id.open_push_forget);
        contentForget = (CountCharLayout) findViewById(R.id.content_forget);
        smsModeTv = (TextView) findViewById(R.id.sms_mode_tv);
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.notice_sms), true);
    }

    @Override
    public BasePresenter getPresenter() {
        return new PhoneNoticePresenter(this);
    }

    @Override
    public boolean isActive() {
        // Being active here depends only on whether a network is available.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {
        // Shows the network error toast instead of a progress indicator, so hideProgress has
        // nothing to undo.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public void onPhoneSaved() {
        ToastUtils.show(R.string.save_phone_success);
        finish();
    }

    @Override
    public void showNoticePhone(NoticePhoneBean bean) {
        // 2 means on, any other value off.
        openPushTimeOut.setChecked(bean.getIs_p_chao() == 2);
        contentTimeOut.setText(bean.getP_chao_t());
        openPushForget.setChecked(bean.getIs_p_lou() == 2);
        contentForget.setText(bean.getP_lou_t());
        // Kept as the list the number editor receives and the save checks; it may be null or empty
        // when the device has no numbers.
        phones = bean.getPhone();
        // Without a template the mode label and key keep their previous values.
        if (bean.getTemplate() != null) {
            smsModeKey = bean.getTemplate().getKey();
            smsModeTv.setText(bean.getTemplate().getValue());
        }
        // Set directly because setChecked calls the listeners only when the state changes, so a
        // toggle that stays off would otherwise keep the layout's visibility.
        contentTimeOut.setVisibility(openPushTimeOut.isChecked() ? View.VISIBLE : View.GONE);
        contentForget.setVisibility(openPushForget.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
        openPushTimeOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The text box is shown only while its notice is on.
                contentTimeOut.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        openPushForget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                contentForget.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // The save button and both rows all go to onClick, which tells them apart by view id.
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.notice_phone_rl).setOnClickListener(this);
        findViewById(R.id.sms_mode_rl).setOnClickListener(this);
        ((PhoneNoticePresenter) presenter).loadNoticePhone(deviceId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The phone editor reports a save with result 1000.
        if (requestCode == 1000 && resultCode == 1000) {
            ((PhoneNoticePresenter) presenter).loadNoticePhone(deviceId);
        }
        // The SMS mode chooser reports the chosen mode with result 1000 and extra "data".
        if (requestCode == 1001 && resultCode == 1000 && data != null) {
            // The chooser has to put a NoticeSmsModeBean under "data"; the cast fails on any other
            // type.
            NoticeSmsModeBean mode = (NoticeSmsModeBean) data.getSerializableExtra("data");
            smsModeKey = mode.getKey();
            // Only the label and key change here; they reach the server with the next save.
            smsModeTv.setText(mode.getValue());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // 1 means off and 2 means on, as read in showNoticePhone.
                int timeOutState = 1;
                int forgetState = 1;
                // Each enabled notice needs at least 10 characters and at least one number, and
                // the first failure shows a toast and stops the save. For example, a 9-character
                // text with its toggle on is refused and 10 characters pass. With both toggles
                // off, the save goes through with states 1 and 1 even without numbers.
                if (openPushTimeOut.isChecked()) {
                    if (contentTimeOut.getText().toString().length() < 10) {
                        ToastUtils.showLong(R.string.save_sms_content_short);
                        return;
                    }
                    if (phones == null || phones.size() == 0) {
                        ToastUtils.show(R.string.input_phone);
                        return;
                    }
                    // Set to 2 only after both checks for this notice have passed.
                    timeOutState = 2;
                }
                if (openPushForget.isChecked()) {
                    if (contentForget.getText().toString().length() < 10) {
                        ToastUtils.showLong(R.string.save_sms_content_short);
                        return;
                    }
                    if (phones == null || phones.size() == 0) {
                        ToastUtils.show(R.string.input_phone);
                        return;
                    }
                    forgetState = 2;
                }
                ((PhoneNoticePresenter) presenter).saveNoticeSettings(deviceId,
                        contentTimeOut.getText().toString(), contentForget.getText().toString(),
                        timeOutState, forgetState, smsModeKey);
                // The call above sends both texts whatever the toggles, along with smsModeKey,
                // which may still be null.
                break;
            case R.id.notice_phone_rl:
                Bundle bundle = new Bundle();
                bundle.putInt("device_id", deviceId);
                // phones is still null here if the settings have not loaded yet.
                bundle.putSerializable("phone", phones);
                // Request code 1000 is the one onActivityResult matches to reload after the
                // numbers are saved.
                ActivityNavigator.startActivityForResult(this, NoticeEditPhoneActivity.class, bundle, 1000, false);
                break;
            case R.id.sms_mode_rl:
                Bundle modeBundle = new Bundle();
                modeBundle.putInt("device_id", deviceId);
                // The current key, null until one is known, goes to the chooser as "select".
                modeBundle.putString("select", smsModeKey);
                ActivityNavigator.startActivityForResult(this, NoticeChooseSmsModeActivity.class, modeBundle, 1001, false);
                break;
        }
    }
}
