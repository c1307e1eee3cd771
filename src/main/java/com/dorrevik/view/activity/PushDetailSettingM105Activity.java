/*
 * Shows and edits one device's push-notification settings. initData reads the device from the
 * intent and builds the three reminder-day labels. initView registers this activity on every
 * toggle and asks PushDetailPresenter to load the settings by push id, and showPushSettingDetail
 * then fills the form from the result. After that, any toggle change, day pick or returned notice
 * method sends the whole form through savePushSetting, and onPushSettingDetailSaved refreshes the
 * dependent rows. On/off flags travel as the strings "2" for on and "1" for off in both
 * directions.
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

public class PushDetailSettingM105Activity extends BaseActivity implements PushSettingDetailView,
        CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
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
    @Bind(R.id.add_notice_ll)
    LinearLayout llAddNotice;
    /**
     * Read from the "device" intent extra in initData. It supplies the push id for both load and
     * save, and its role picks the toolbar label and whether the add-notice row is visible.
     */
    private DeviceBean device;
    /**
     * Reminder-day labels, in order. A label's index plus one is the day count exchanged with the
     * server, so day_num 1 maps to index 0 and index 2 is sent as "3".
     */
    private ArrayList<String> days;
    /**
     * Stays false until showPushSettingDetail has applied the loaded values, so the setChecked
     * calls made there do not each start a save. Nothing sets it back to false, so every later
     * toggle change saves.
     */
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_detail_setting_m105);
        ButterKnife.bind(this);
    }


    @Override
    public BasePresenter getPresenter() {
        return new PushDetailPresenter(this);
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
    public void initData() {
        device = (DeviceBean) getIntent().getSerializableExtra("device");
        // Without a device the screen closes at once. initView checks the same null, because
        // loading needs the device's push id.
        if (device == null) {
            finish();
            return;
        }

        days = new ArrayList<>();
        days.add(getString(R.string.day1));
        days.add(getString(R.string.day2));
        days.add(getString(R.string.day3));

        // Role 1 gets the admin label and the visible add-notice row. Any other role gets the
        // supervise label and the row hidden.
        String str = device.getMy_device_name() + "(" +
                getString(device.getRole() == 1 ? R.string.admin : R.string.supervise) + ")";
        ToolbarHelper.setupToolbar(this, toolbar, str, true);
        if (device.getRole() == 1) {
            llAddNotice.setVisibility(View.VISIBLE);
        } else {
            llAddNotice.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {
        if (device == null) return;
        // Listeners are attached before loading, so the loaded values applied later do reach
        // onCheckedChanged, where the loaded flag keeps them from triggering a save.
        openPush.setOnCheckedChangeListener(this);
        openPush.setOnCheckedChangeListener(this);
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
    public void showPushSettingDetail(PushDetailSettingBean b) {
        // Only the server value 2 turns a toggle on. Any other value, including 1, leaves it off.
        openPush.setChecked(b.getAll_push() == 2);
        if (openPush.isChecked()) {
            llParent.setVisibility(View.GONE);
        } else {
            llParent.setVisibility(View.GONE);
        }
        openTake.setChecked(b.getIs_ontime() == 2);
        openOver.setChecked(b.getIs_outtime() == 2);
        openMiss.setChecked(b.getIs_forget() == 2);
        openEmpty.setChecked(b.getIs_zero() == 2);
        openOffline.setChecked(b.getIs_online() == 2);
        openError.setChecked(b.getIs_fault() == 2);
        openRemainingRemind.setChecked(b.getIs_day() == 2);
        openAddNotice.setChecked(b.getIs_bundle() == 2);
        // The day-count row is visible only while remaining-day reminders are enabled.
        if (openRemainingRemind.isChecked()) {
            llRemaining.setVisibility(View.VISIBLE);
        } else {
            llRemaining.setVisibility(View.GONE);
        }
        // day_num is turned into an index by subtracting one. A value outside 1 to 3 throws (0
        // gives index -1, 4 gives 3), and the label is left empty instead.
        try {
            tvRemaining.setText(days.get(b.getDay_num() - 1));
        } catch (Exception e) {
            tvRemaining.setText("");
        }
        tvNoticeMethod.setText(b.getPush_mode_name(this));
        // The mailbox row is shown only when the displayed method text contains the email-method
        // label. The same text test later decides the method value that is saved.
        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))) {
            llMailbox.setVisibility(View.VISIBLE);
        } else {
            llMailbox.setVisibility(View.GONE);
        }

        // only save on toggle changes once the loaded settings have been applied
        loaded = true;
    }

    @Override
    public void showMessage(String str) {
        ToastUtils.show(str);
    }

    @OnClick({R.id.ll_notice_method, R.id.ll_remaining, R.id.tv_mailbox})
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.ll_notice_method: {
                Bundle b = new Bundle();
                // Sends the current method text to the picker screen. Request code 10000 is the
                // one onActivityResult matches.
                b.putString("push_mode", tvNoticeMethod.getText().toString());
                ActivityNavigator.startActivityForResult(this, NoticeMethodActivity.class, b, 10000, false);
                break;
            }
            case R.id.ll_remaining:
                // Preselects the current label in the picker. An empty or unknown label gives -1,
                // so the picker falls back to the first entry.
                int position = days.indexOf(tvRemaining.getText().toString());
                if (position == -1) position = 0;

                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity,
                        new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is the chosen index into days. The label is set before saving
                        // because savePushSetting reads the day count back from tvRemaining.
                        tvRemaining.setText(days.get(options1));
                        savePushSetting();
                    }
                });
                builder.setDividerColor(Color.parseColor("#dedfe0"));
                builder.setSubmitColor(Color.parseColor("#14cc66"));
                builder.setCancelColor(Color.parseColor("#14cc66"));
                builder.setSelectOptions(position);
                OptionsPickerView pv = builder.build();
                pv.setPicker(days, null, null);
                pv.show();
                break;
            case R.id.tv_mailbox:
                Bundle b = new Bundle();
                b.putSerializable("device", device);
                // Request code 10001 has no branch in onActivityResult, so returning from the
                // email list does not save anything from this screen.
                ActivityNavigator.startActivityForResult(this, EmailListActivity.class, b, 10001, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when both the request code and the result code are 10000. The
        // returned method text replaces the label, and the form is saved.
        if (requestCode == 10000 && resultCode == 10000) {//子项目选择回来
            tvNoticeMethod.setText(data.getStringExtra("push_mode"));
            savePushSetting();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Before the first load finishes, a change can only come from applying server values, so
        // nothing is saved then.
        if (loaded) {
            savePushSetting();
        }
    }

    private void savePushSetting() {
        // Each toggle is encoded as "2" when checked and "1" otherwise, the same values that
        // showPushSettingDetail reads.
        String a = openPush.isChecked() ? "2" : "1";//是否开启推送总开关
        // The day count is the label's index plus one. The second label gives "2", while an empty
        // label left by a bad day_num gives -1 + 1 = "0".
        String b = String.valueOf(days.indexOf(tvRemaining.getText().toString()) + 1);//剩余多少天开始提醒
        String c = openRemainingRemind.isChecked() ? "2" : "1";//是否开启 : 剩余天数提醒开关
        String d = openError.isChecked() ? "2" : "1";//是否开启 : 故障提醒开关
        String e = openMiss.isChecked() ? "2" : "1";//是否开启 : 漏服提醒开关
        String f = openOffline.isChecked() ? "2" : "1";//是否开启 : 设备在线提醒开关
        String g = openTake.isChecked() ? "2" : "1";//是否开启 : 准时提醒开关
        String h = openOver.isChecked() ? "2" : "1";//是否开启超时提醒开关
        String i = openEmpty.isChecked() ? "2" : "1";//是否开启 : 药盒空提醒开关
        String j = openAddNotice.isChecked() ? "2" : "1";
        String k = null;
        String l_0 = "";//是否开启应用提醒开关
        String l_1 = "";//是否开启邮件提醒开关
        // Notice methods are detected from the label text. App alone gives "1", email alone gives
        // "2", both give "1,2", and neither gives an empty string.
        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_1))) {
            l_0 = "1";
        }
        if (tvNoticeMethod.getText().toString().contains(getString(R.string.notice_method_2))) {
            l_1 = "2";
        }
        if (!TextUtils.isEmpty(l_0) && !TextUtils.isEmpty(l_1)) {
            l_0 = "1,2";
        } else {
            l_0 = TextUtils.isEmpty(l_0) ? l_1 : l_0;
        }
        ((PushDetailPresenter) presenter).savePushSettings(a, b, c, d, e, f, g, h, i, j, k, l_0, device.getPush_id());
    }

    @Override
    public void onPushSettingDetailSaved() {
        // Re-applies the same visibility rules as showPushSettingDetail, so the dependent rows
        // match the values that were just sent.
        if (openPush.isChecked()) {
            llParent.setVisibility(View.GONE);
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
        // Posts event code 25 with no payload on the app's EventBus each time this save callback
        // runs.
        EventBus.getInstance().post(25, null);
    }
}
