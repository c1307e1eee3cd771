/*
 * Edits the notification settings for the push_ids passed in, as one batch. initView builds the
 * three day labels, links two toggles to the visibility of the sections they govern and asks
 * PushSettingPresenter2 to load the current settings. Those settings arrive in showPushDetail,
 * which sets each toggle. The Save button calls initPresenter, which turns the toggles into the
 * presenter's string flags plus a day number and sends them to savePushSettings. On success
 * onPushDetailSaved posts event 25 and closes the screen.
 */
package com.dorrevik.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.dorrevik.bean.PushDetailSettingBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.PushSettingPresenter2;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;

import java.util.ArrayList;

public class PushBatchSettingActivity extends BaseActivity implements PushDetailView {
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
    @Bind(R.id.emergency_call_information_push)
    ToggleButton emergencyCallInformationPush;
    @Bind(R.id.tv_remaining)
    TextView tvRemaining;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.ll_remaining)
    LinearLayout llRemaining;
    /**
     * The three day labels; a label's index plus one is the day number sent to and read from the
     * presenter.
     */
    private ArrayList<String> dayOptions;
    /**
     * Ids from the push_ids extra, passed unchanged to both the load request and the save request.
     */
    private String pushIds;

    private void initPresenter() {
        // "2" means enabled, "1" disabled
        String all_push = openPush.isChecked() ? "2" : "1";
        // The day number comes from the shown label: the second label gives indexOf 1 and "2",
        // while text that matches no label gives -1 and "0".
        String day_num = String.valueOf(dayOptions.indexOf(tvRemaining.getText().toString()) + 1);
        String is_day = openRemainingRemind.isChecked() ? "2" : "1";
        String is_fault = openError.isChecked() ? "2" : "1";
        String is_forget = openMiss.isChecked() ? "2" : "1";
        String is_online = openOffline.isChecked() ? "2" : "1";
        String is_ontime = openTake.isChecked() ? "2" : "1";
        String is_outtime = openOver.isChecked() ? "2" : "1";
        String is_zero = openEmpty.isChecked() ? "2" : "1";
        final String is_trust = openAddNotice.isChecked() ? "2" : "1";
        final String is_call = emergencyCallInformationPush.isChecked() ? "2" : "1";
        ((PushSettingPresenter2) presenter).savePushSettings(all_push,
                day_num, is_day, is_fault,
                is_forget, is_online, is_ontime,
                is_outtime, is_zero, null, pushIds, is_trust, is_call);
    }

    @Override
    public void initData() {
        pushIds = getIntent().getStringExtra("push_ids");
        ToolbarHelper.setupToolbar(PushBatchSettingActivity.this, toolbar, getString(R.string.notice_setting),
                true);
        // Each Save tap builds and sends the full settings from the toggles' current state.
        ToolbarHelper.setRightButton(PushBatchSettingActivity.this, toolbar, getString(R.string.save), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPresenter();
            }
        });
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @OnClick({
            R.id.ll_remaining
    })
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_remaining:
                // Text that matches no label, such as the empty text showPushDetail can leave,
                // opens the picker on the first day instead of passing index -1.
                int option = dayOptions.indexOf(tvRemaining.getText().toString());
                if (option == -1) {
                    option = 0;
                }
                OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity,
                        new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // options1 indexes dayOptions directly, since setNPicker below
                                // fills only the first wheel.
                                tvRemaining.setText(dayOptions.get(options1));
                            }
                        });
                builder.setDividerColor(Color.parseColor("#dedfe0"));
                builder.setSubmitColor(Color.parseColor("#14cc66"));
                builder.setCancelColor(Color.parseColor("#14cc66"));
                // setSelectOptions gives the wheel's starting position; the colors set just above
                // are fixed hex values.
                builder.setSelectOptions(option);

                OptionsPickerView optionsPickerView = builder.build();
                optionsPickerView.setNPicker(dayOptions, null, null);
                optionsPickerView.show();
                break;
        }
    }

    @Override
    public void onPushDetailSaved() {
        // Shows the change_password_success text, posts event 25 with no payload and closes the
        // screen.
        ToastUtils.show(getString(R.string.change_password_success));
        EventBus.getInstance().post(25, null);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }


    @Override
    public void hideProgress() {
    }

    /**
     * Reports network availability as this view's activeness.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new PushSettingPresenter2(this);
    }

    @Override
    public void showPushDetail(PushDetailSettingBean detailBean) {

        // Only the value 2 counts as on, and any other value turns the toggle off; llParent is
        // shown only while the master push toggle is on.
        openPush.setChecked(detailBean.getAll_push() == 2);
        if (openPush.isChecked()) {
            llParent.setVisibility(View.VISIBLE);
        } else {
            llParent.setVisibility(View.GONE);
        }
        openTake.setChecked(detailBean.getIs_ontime() == 2);
        openOver.setChecked(detailBean.getIs_outtime() == 2);
        openMiss.setChecked(detailBean.getIs_forget() == 2);
        openEmpty.setChecked(detailBean.getIs_zero() == 2);
        openOffline.setChecked(detailBean.getIs_online() == 2);
        openError.setChecked(detailBean.getIs_fault() == 2);
        openRemainingRemind.setChecked(detailBean.getIs_day() == 2);
        // The day row is visible only while the remaining-reminder toggle is on.
        llRemaining.setVisibility(openRemainingRemind.isChecked() ? View.VISIBLE : View.GONE);
        try {
            // day_num 1 to 3 maps to labels 0 to 2; any other value throws from get and is caught,
            // which leaves the text empty for the next save to read.
            tvRemaining.setText(dayOptions.get(detailBean.getDay_num() - 1));
        } catch (Exception e) {
            tvRemaining.setText("");
        }
    }

    @Override
    public void initView() {
        // dayOptions must be built before loadPushDetail at the end of this method, since
        // showPushDetail and the picker both index into it.
        dayOptions = new ArrayList<>();
        dayOptions.add(getString(R.string.day1));
        dayOptions.add(getString(R.string.day2));
        dayOptions.add(getString(R.string.day3));
        // These listeners keep the sections in step when the user flips a toggle; showPushDetail
        // also sets the same visibility when it fills the toggles.
        openPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (openPush.isChecked()) {
                    llParent.setVisibility(View.VISIBLE);
                } else {
                    llParent.setVisibility(View.GONE);
                }
            }
        });
        openRemainingRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (openRemainingRemind.isChecked()) {
                    llRemaining.setVisibility(View.VISIBLE);
                } else {
                    llRemaining.setVisibility(View.GONE);
                }
            }
        });
        ((PushSettingPresenter2) presenter).loadPushDetail(pushIds);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_batch_setting);
        // Views are bound after setContentView so their ids can be found.
        ButterKnife.bind(this);
    }
}
