/*
 * Edits the email alerts for one device: two toggles, each with a message body that is shown only
 * while its toggle is on. initView wires the toggles to show or hide their bodies and asks
 * EmailNoticePresenter to load the current settings, which come back through showNoticeEmail along
 * with the address list. Save checks the enabled sections and sends both bodies with state 2 for
 * on or 1 for off. The email row opens NoticeEditEmailActivity, and its return triggers a reload.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.bean.NoticeEmailBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EmailNoticePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.CountCharLayout;

import java.util.ArrayList;

/*
 * 设置邮件提醒
 */
public class NoticeEmailActivity extends BaseActivity implements EmailView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.open_push_time_out)
    ToggleButton openPushTimeOut;
    @Bind(R.id.content_time_out)
    CountCharLayout contentTimeOut;
    @Bind(R.id.open_push_forget)
    ToggleButton openPushForget;
    @Bind(R.id.content_forget)
    CountCharLayout contentForget;
    private int deviceId;
    /**
     * Addresses from the last load; null until showNoticeEmail runs, and it must be non-empty
     * before any enabled section can be saved.
     */
    private ArrayList<String> emails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_email);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Device id from the launching intent; used by every load and save.
        deviceId = getIntent().getExtras().getInt("device_id");
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.notice_email), true);
    }

    @Override
    public BasePresenter getPresenter() {
        return new EmailNoticePresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {
        // Shows the network-error toast instead of any progress indicator.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onEmailSaved() {
        ToastUtils.show(R.string.save_email_setting_success);
        finish();
    }

    @Override
    public void showNoticeEmail(NoticeEmailBean bean) {
        // The value 2 means enabled; any other value leaves the toggle off. Changing the checked
        // state also fires the listeners if initView has already attached them.
        openPushTimeOut.setChecked(bean.getIs_e_chao() == 2);
        contentTimeOut.setText(bean.getE_chao_t());
        openPushForget.setChecked(bean.getIs_e_lou() == 2);
        contentForget.setText(bean.getE_lou_t());
        emails = bean.getEmail();
        // Visibility is also set here directly, since the listeners fire only when the state
        // changes.
        if (openPushTimeOut.isChecked()) {
            contentTimeOut.setVisibility(View.VISIBLE);
        } else {
            contentTimeOut.setVisibility(View.GONE);
        }

        if (openPushForget.isChecked()) {
            contentForget.setVisibility(View.VISIBLE);
        } else {
            contentForget.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String data) {
        ToastUtils.showLong(data);
    }

    @Override
    public void initView() {

        // Keeps each body's visibility in step with its toggle as the user switches it.
        openPushTimeOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    contentTimeOut.setVisibility(View.VISIBLE);
                } else {
                    contentTimeOut.setVisibility(View.GONE);
                }
            }
        });

        openPushForget.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    contentForget.setVisibility(View.VISIBLE);
                } else {
                    contentForget.setVisibility(View.GONE);
                }
            }
        });

        ((EmailNoticePresenter) presenter).loadEmailNotices(deviceId);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when NoticeEditEmailActivity, opened with request 1000, returns result code
        // 1000, so the address list is refreshed after editing.
        if (requestCode == 1000 && resultCode == 1000) {
            ((EmailNoticePresenter) presenter).loadEmailNotices(deviceId);
        }
    }

    @OnClick({R.id.save, R.id.notice_email_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // States use the same encoding as showNoticeEmail: 2 when enabled, 1 when
                // disabled.
                int timeOutState = 1;
                int forgetState = 1;
                if (openPushTimeOut.isChecked()) {
                    // An enabled section needs a body of at least 10 characters and at least one
                    // address. For example, a 9-character body stops the save with a toast, and
                    // either failure returns before anything is sent.
                    if (contentTimeOut.getText().toString().length() < 10) {
                        ToastUtils.showLong(getString(R.string.save_email_content_short));
                        return;
                    }
                    if (emails == null || emails.size() == 0) {
                        ToastUtils.show(getString(R.string.no_email));
                        return;
                    }
                    timeOutState = 2;
                } else {
                    timeOutState = 1;
                }

                // Checked the same way as the time-out section; a disabled section skips the
                // checks, yet both bodies are sent to saveEmailNotice whatever their state.
                if (openPushForget.isChecked()) {
                    if (contentForget.getText().toString().length() < 10) {
                        ToastUtils.showLong(R.string.save_email_content_short);
                        return;
                    }
                    if (emails == null || emails.size() == 0) {
                        ToastUtils.show(R.string.no_email);
                        return;
                    }
                    forgetState = 2;
                } else {
                    forgetState = 1;
                }
                ((EmailNoticePresenter) presenter)
                        .saveEmailNotice(deviceId, contentTimeOut.getText().toString(), contentForget.getText()
                                .toString(), timeOutState, forgetState);
                break;
            case R.id.notice_email_rl:
                // Passes the device id and the current address list, which may be null before the
                // first load, to the email editor under request code 1000.
                Bundle bundle = new Bundle();
                bundle.putInt("device_id", deviceId);
                bundle.putStringArrayList("email", emails);
                ActivityNavigator.startActivityForResult(this, NoticeEditEmailActivity.class, bundle, 1000, false);
                break;
        }
    }
}
