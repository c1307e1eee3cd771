/*
 * Shows and edits the push settings of the device passed in the intent under "device". initData
 * reads the device, fills the three day labels and sets the title. initView attaches this activity
 * as listener to all ten toggles and asks PushDetailPresenter to load the settings, which arrive
 * in showPushSettingDetail. After that, each toggle change, picker choice or notice-method result
 * calls initPresenter, which reads the whole form back and saves it in one call, and the presenter
 * reports success through onPushSettingDetailSaved. dataLoaded keeps the toggles from saving while
 * loaded values are being applied.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.R;
import com.dorrevik.bean.DeviceBean;
import com.dorrevik.bean.PushDetailSettingBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.PushDetailPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;

public class PushDetailSettingNewActivity extends BaseActivity
        implements PushSettingDetailView, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.open_push)
    ToggleButton openPush;
    @Bind(R.id.open_take)
    ToggleButton openTake;
    @Bind(R.id.open_over)
    ToggleButton openOver;
    @Bind(R.id.open_miss)
    ToggleButton openMiss;
    @Bind(R.id.open_empty)
    ToggleButton openEmpty;
    @Bind(R.id.open_offline)
    ToggleButton openOffline;
    @Bind(R.id.open_error)
    ToggleButton openError;
    @Bind(R.id.open_remaining_remind)
    ToggleButton openRemainingRemind;
    @Bind(R.id.open_add_notice)
    ToggleButton openAddNotice;

    @Bind(R.id.emergency_call_information_push)
    ToggleButton emergencyCallInformationPush;
    @Bind(R.id.tv_remaining)
    TextView tvRemaining;
    @Bind(R.id.tv_notice_method)
    TextView tvNoticeMethod;
    @Bind(R.id.tv_mailbox)
    TextView tvMailbox;
    @Bind(R.id.ll_mailbox)
    LinearLayout llMailbox;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.ll_remaining)
    LinearLayout llRemaining;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private DeviceBean device;
    @Bind(R.id.add_notice_ll)
    LinearLayout llAddNotice;

    /**
     * Three day labels; a label's position plus one is the day number exchanged with the
     * presenter, e.g. the second label stands for 2.
     */
    private ArrayList<String> dayOptions;
    /**
     * Set true only at the end of showPushSettingDetail; until then onCheckedChanged ignores
     * toggle changes, so filling the toggles from loaded data does not send a save back.
     */
    private boolean dataLoaded;

    @Override
    public BasePresenter getPresenter() {
        // The returned presenter is reached through the inherited presenter field and cast to
        // PushDetailPresenter in initView and initPresenter.
        return new PushDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_detail_setting_new);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        // Without a device there is no push_id to load or save, so the screen closes at once and
        // the rest of setup is skipped.
        device = (DeviceBean) getIntent().getSerializableExtra("device");
        if (device == null) {
            finish();
            return;
        }

        dayOptions = new ArrayList<>();
        dayOptions.add(getString(R.string.day1));
        dayOptions.add(getString(R.string.day2));
        dayOptions.add(getString(R.string.day3));
        // Role 1 gets the admin label and any other role the supervise label, e.g. a device named
        // Box with role 2 is titled "Box(" plus the supervise string plus ")".
        String postfix = "(" + (device.getRole() == 1 ? getString(R.string.admin) : getString(R.string.supervise)) + ")";
        ToolbarHelper.setupToolbar(this, toolbar, device.getMy_device_name() + postfix, true);

        // Only role 1 sees the add-notice row; for other roles it is hidden, though its toggle is
        // still sent with every save.
        if (device.getRole() == 1) {
            llAddNotice.setVisibility(View.VISIBLE);
        } else {
            // 成为监督人 隐藏上传有新通知功能
            llAddNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @OnClick({R.id.ll_notice_method, R.id.ll_remaining, R.id.tv_mailbox})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_remaining:
                // The picker opens on the entry matching the current label; if the label is empty
                // or not one of the options, indexOf gives -1 and the first entry is preselected.
                int remainderMethod = 0;
                int index = dayOptions.indexOf(tvRemaining.getText().toString());
                if (index != -1) {
                    remainderMethod = index;
                }
                OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The label is updated first because initPresenter reads the day number
                        // back from this text.
                        tvRemaining.setText(dayOptions.get(options1));
                        initPresenter();
                    }
                });
                pvOptions.setDividerColor(Color.parseColor("#dedfe0"));
                pvOptions.setSubmitColor(Color.parseColor("#14cc66"));
                pvOptions.setCancelColor(Color.parseColor("#14cc66"));
                pvOptions.setSelectOptions(remainderMethod);
                OptionsPickerView pvTime = pvOptions.build();
                pvTime.setNPicker(dayOptions, null, null);
                pvTime.show();
                break;
            case R.id.ll_notice_method:

                Bundle bundle = new Bundle();
                bundle.putString("push_mode", tvNoticeMethod.getText().toString());
                // Request code 10000 is the one onActivityResult checks; the current mode text is
                // passed along under "push_mode".
                ActivityNavigator.startActivityForResult(this, NoticeMethodActivity.class, bundle, 10000, false);
                break;

            case R.id.tv_mailbox:

                Bundle mailboxBundle = new Bundle();
                mailboxBundle.putSerializable("device", device);
                // Only the device is passed; onActivityResult does not act on request code 10001,
                // so this screen keeps its state when that one returns.
                ActivityNavigator.startActivityForResult(this, EmailListActivity.class, mailboxBundle, 10001, false);
                break;
        }
    }

    @Override
    public void initView() {
        // device is set only in initData, and null there means the activity is finishing, so no
        // listeners are attached and nothing is loaded.
        if (device == null) return;
        // Listeners are attached before the load, so the first data arrives while dataLoaded is
        // still false and every setChecked it causes is ignored by onCheckedChanged.
        openPush.setOnCheckedChangeListener(this);
        emergencyCallInformationPush.setOnCheckedChangeListener(this);
        openTake.setOnCheckedChangeListener(this);
        openOver.setOnCheckedChangeListener(this);
        openMiss.setOnCheckedChangeListener(this);
        openEmpty.setOnCheckedChangeListener(this);
        openOffline.setOnCheckedChangeListener(this);
        openError.setOnCheckedChangeListener(this);
        openRemainingRemind.setOnCheckedChangeListener(this);
        openAddNotice.setOnCheckedChangeListener(this);
        ((PushDetailPresenter) presenter).loadPushDetail(device.getPush_id());
    }

    @Override
    public void showPushSettingDetail(PushDetailSettingBean data) {
        // The server codes each switch as 2 for on; any other value, such as 1, leaves the toggle
        // off. The master switch decides whether the whole block of detailed rows is shown.
        openPush.setChecked(data.getAll_push() == 2);
        if (openPush.isChecked()) {
            llParent.setVisibility(View.VISIBLE);
        } else {
            llParent.setVisibility(View.GONE);
        }

        openTake.setChecked(data.getIs_ontime() == 2);
        openOver.setChecked(data.getIs_outtime() == 2);
        openMiss.setChecked(data.getIs_forget() == 2);
        openEmpty.setChecked(data.getIs_zero() == 2);
        openOffline.setChecked(data.getIs_online() == 2);
        openError.setChecked(data.getIs_fault() == 2);
        openRemainingRemind.setChecked(data.getIs_day() == 2);
        openAddNotice.setChecked(data.getIs_bundle() == 2);
        emergencyCallInformationPush.setChecked(data.getIs_emergency() == 2);

        // The day row is shown only while the remaining-days reminder is on.
        if (openRemainingRemind.isChecked()) {
            llRemaining.setVisibility(View.VISIBLE);
        } else {
            llRemaining.setVisibility(View.GONE);
        }

        try {
            // Day numbers 1 to 3 map to list indexes 0 to 2; a value outside that range, e.g. 0
            // giving index -1, throws and leaves the label empty.
            tvRemaining.setText(dayOptions.get(data.getDay_num() - 1));
        } catch (Exception e) {
            tvRemaining.setText("");
        }
        String noticeMethod = data.getPush_mode_name(this);
        tvNoticeMethod.setText(noticeMethod);


        // The mailbox row appears whenever the mode text contains the second notice method, alone
        // or together with the first.
        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))) {
            llMailbox.setVisibility(View.VISIBLE);
        } else {
            llMailbox.setVisibility(View.GONE);
        }
        dataLoaded = true;

    }

    /**
     * Brings row visibility in line with the saved state, then posts event 25 on EventBus.
     */
    @Override
    public void onPushSettingDetailSaved() {
        // Visibility is recomputed from the widgets because what was saved is what initPresenter
        // read from them, not fresh data from the server.
        if (openPush.isChecked()) {
            llParent.setVisibility(View.VISIBLE);
        } else {
            llParent.setVisibility(View.GONE);
        }

        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))) {
            llMailbox.setVisibility(View.VISIBLE);
        } else {
            llMailbox.setVisibility(View.GONE);
        }

        if (openRemainingRemind.isChecked()) {
            llRemaining.setVisibility(View.VISIBLE);
        } else {
            llRemaining.setVisibility(View.GONE);
        }
        EventBus.getInstance().post(25, null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10000, the request code of the notice-method launch and the expected
        // result code; any other result, such as a cancel, leaves the text and settings untouched.
        if (requestCode == 10000 && resultCode == 10000) {
            tvNoticeMethod.setText(data.getStringExtra("push_mode"));
            // The new text is stored before saving because initPresenter derives push_type from
            // it.
            initPresenter();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Changes before the first load completes are not saved; after it, every toggle flip,
        // including one made by code, sends the full form.
        if (dataLoaded) {
            initPresenter();
        }

    }

    /**
     * Builds the full settings form from the current widgets and passes it to savePushSettings
     * together with the device's push_id; success comes back through onPushSettingDetailSaved.
     */
    private void initPresenter() {
        // Each toggle is sent as "2" when on and "1" when off, the same coding
        // showPushSettingDetail reads.
        String all_push = openPush.isChecked() ? "2" : "1";
        int index = dayOptions.indexOf(tvRemaining.getText().toString());
        // The day number is the label's position plus one, e.g. the third label gives "3"; an
        // empty or unknown label gives index -1 and so "0".
        String formDayNumber = index + 1 + "";

        String is_day = openRemainingRemind.isChecked() ? "2" : "1";

        String is_fault = openError.isChecked() ? "2" : "1";

        String is_forget = openMiss.isChecked() ? "2" : "1";

        String is_online = openOffline.isChecked() ? "2" : "1";

        String is_ontime = openTake.isChecked() ? "2" : "1";
        String is_outtime = openOver.isChecked() ? "2" : "1";
        String is_zero = openEmpty.isChecked() ? "2" : "1";
        String is_bundle = openAddNotice.isChecked() ? "2" : "1";
        String is_emergency = emergencyCallInformationPush.isChecked() ? "2" : "1";

        // Example: mode text containing only the first method gives "1", only the second "2", both
        // "1,2", and neither an empty string.
        String noticeMethod1 = tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_1)) ? "1" : "";

        String push_type = tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))
                ? !TextUtils.isEmpty(noticeMethod1) ? "1,2" : "2" : noticeMethod1;

        ((PushDetailPresenter) presenter).savePushSettings(
                all_push,
                formDayNumber,
                is_day,
                is_fault,
                is_forget,
                is_online,
                is_ontime,
                is_outtime,
                is_zero,
                is_bundle,
                is_emergency,
                push_type,
                device.getPush_id()
        );
    }
}
