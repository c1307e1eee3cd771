/*
 * Menu screen that opens one of three notice settings screens for a device. initData reads the
 * device id from the intent and sets the toolbar title. onViewClicked passes that id on, under the
 * same "device_id" key, to the email, SMS or app notice screen for the tapped row.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.ToolbarHelper;

public class NoticeActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Read from the extras in initData. getExtras must not return null, and the value is 0 when
     * the key is absent.
     */
    private int deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initData() {
        deviceId = getIntent().getExtras().getInt("device_id");
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.notice), true);
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.notice_email_rl, R.id.notice_sms_rl, R.id.notice_app_rl})
    public void onViewClicked(View view) {
        // Each case builds its own bundle holding only device_id, so no state carries over between
        // taps.
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.notice_email_rl:
                bundle = new Bundle();
                bundle.putInt("device_id", deviceId);
                ActivityNavigator.startActivity(this, NoticeEmailActivity.class, bundle, false);
                break;
            case R.id.notice_sms_rl:
                bundle = new Bundle();
                bundle.putInt("device_id", deviceId);
                ActivityNavigator.startActivity(this, NoticeSMSActivity.class, bundle, false);
                break;
            case R.id.notice_app_rl:
                bundle = new Bundle();
                bundle.putInt("device_id", deviceId);
                ActivityNavigator.startActivity(this, NoticeAppActivity.class, bundle, false);
                break;
        }
    }

}
