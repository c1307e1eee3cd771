/*
 * Shows and saves notification switches for a batch of push targets whose ids arrive as one intent
 * extra. initData reads the ids and adds a save button to the toolbar. initView builds the
 * reminder-day options, attaches switch listeners and asks the presenter to load the current
 * settings, which come back through showPushDetail. Loading uses pushIds, so initData must run
 * before initView. Saving turns each switch into "2" for on or "1" for off and passes the values
 * to the presenter. On success, onPushDetailSaved posts an event and closes the screen.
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
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;

public class PushBatchSettingM105Activity extends BaseActivity implements PushDetailView {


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
    @Bind(R.id.ll_remaining)
    LinearLayout llRemaining;
    @Bind(R.id.tv_remaining)
    TextView tvRemaining;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.open_add_notice)
    ToggleButton openAddNotice;
    @Bind(R.id.emergency_call_information_push)
    ToggleButton emergencyCallInformationPush;
    /**
     * Picker labels from the day1, day2 and day3 resources. A label's position plus one is the day
     * number sent to and read from the presenter.
     */
    private ArrayList<String> remainingOptions;//剩余计划提醒
    /**
     * The ids string is passed unchanged to both load and save, and is null if the extra was
     * absent.
     */
    private String pushIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_batch_setting_m105);
        // Binding fills the annotated fields, so any code that touches them must run after this
        // call.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Each call creates a new presenter. The casts to PushSettingPresenter2 below rely on the
        // presenter field holding this type.
        return new PushSettingPresenter2(this);
    }


    @Override
    public void initData() {
        pushIds = getIntent().getStringExtra("push_ids");
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.notice_setting), true);
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.save), 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePushSettings();
            }
        });
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @OnClick({R.id.ll_remaining})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.ll_remaining:
                // Preselects the current label's position. Text not in the list, such as the empty
                // text left after bad data, gives -1, so the picker starts at the first option.
                int selectedPosition = remainingOptions.indexOf(tvRemaining.getText().toString());
                if (selectedPosition == -1) {
                    selectedPosition = 0;
                }
                OptionsPickerView.Builder builder = (new OptionsPickerView.Builder(this.activity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Only the first column exists, because setPicker receives no second or
                        // third list.
                        tvRemaining.setText(remainingOptions.get(options1));
                    }
                })).setDividerColor(Color.parseColor("#dedfe0")).setSubmitColor(Color.parseColor("#14cc66")).setCancelColor(Color.parseColor("#14cc66")).setSelectOptions(selectedPosition);
                final OptionsPickerView pvOptions = builder.build();
                pvOptions.setPicker(remainingOptions, null, null);
                pvOptions.show();
                break;
        }
    }

    @Override
    public void initView() {
        // The options are built before loading starts so that showPushDetail can index into them.
        remainingOptions = new ArrayList<>();
        remainingOptions.add(getString(R.string.day1));
        remainingOptions.add(getString(R.string.day2));
        remainingOptions.add(getString(R.string.day3));
        openPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (openPush.isChecked()) {
                    llParent.setVisibility(View.GONE);
                } else {
                    llParent.setVisibility(View.GONE);
                }
            }
        });
        openRemainingRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The day row is visible only while the remaining-plan reminder is on.
                if (openRemainingRemind.isChecked()) {
                    llRemaining.setVisibility(View.VISIBLE);
                } else {
                    llRemaining.setVisibility(View.GONE);
                }
            }
        });
        // 加载数据
        ((PushSettingPresenter2) presenter).loadPushDetail(pushIds);
    }

    /**
     * 保存提醒设置
     */
    private void savePushSettings() {
        // 根据开关的情况，传给接口对应的值 1：关闭 2：开启
        String isPush = (openPush.isChecked()) ? "2" : "1";
        // Example: the day2 label has index 1, so day is "2". Text that is not in the list gives
        // index -1, so day becomes "0".
        String day = String.valueOf(remainingOptions.indexOf(tvRemaining.getText()
                .toString()) + 1);
        String isDay = (openRemainingRemind.isChecked()) ? "2" : "1";
        String isFault = (openError.isChecked()) ? "2" : "1";
        String isForget = (openMiss.isChecked()) ? "2" : "1";
        String isOnline = (openOffline.isChecked()) ? "2" : "1";
        String isOntime = (openTake.isChecked()) ? "2" : "1";
        String isOuttime = (openOver.isChecked()) ? "2" : "1";
        String isZero = (openEmpty.isChecked()) ? "2" : "1";
        String isAdd = (openAddNotice.isChecked()) ? "2" : "1";
        // All arguments are positional strings, so their order must match the presenter's
        // parameter list exactly.
        String isE = (emergencyCallInformationPush.isChecked()) ? "2" : "1";
        ((PushSettingPresenter2) presenter).savePushSettings(isPush, day, isDay, isFault,
                isForget, isOnline, isOntime, isOuttime, isZero, null, pushIds, isAdd, isE);
    }

    @Override
    public void onPushDetailSaved() {
        ToastUtils.show(getString(R.string.change_password_success));
        // Posts event 25 with no payload, then finishes the screen.
        EventBus.getInstance().post(25, null);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public boolean isActive() {
        // Being active here means the network is available, not that the activity is in a
        // particular lifecycle state.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showPushDetail(PushDetailSettingBean pushDetailBean) {
        // 全局推送开关
        openPush.setChecked((pushDetailBean.getAll_push() == 2) ? true : false);
        // 是否隐藏底部可设置项
        if (openPush.isChecked()) {
            llParent.setVisibility(View.GONE);
        } else {
            llParent.setVisibility(View.GONE);
        }
        // Each switch is on only when the stored value equals 2. A value of 1, or any other
        // number, turns it off.
        openTake.setChecked((pushDetailBean.getIs_ontime() == 2) ? true : false);
        openOver.setChecked((pushDetailBean.getIs_outtime() == 2) ? true : false);
        openMiss.setChecked((pushDetailBean.getIs_forget() == 2) ? true : false);
        openEmpty.setChecked((pushDetailBean.getIs_zero() == 2) ? true : false);
        openOffline.setChecked((pushDetailBean.getIs_online() == 2) ? true : false);
        openError.setChecked((pushDetailBean.getIs_fault() == 2) ? true : false);

        // When this changes the checked state, the listener set in initView fires, so the day
        // row's visibility follows the loaded value.
        openRemainingRemind.setChecked((pushDetailBean.getIs_day() == 2) ? true : false);
        // 如果day_num录入的数据有误，捕获转换后的角标越界异常，清空选择
        try {
            // A day_num from 1 to 3 maps to index 0 to 2, so 3 shows the day3 label. A value of 0
            // or 4 throws an index error, and the catch clears the text.
            tvRemaining.setText(remainingOptions.get(pushDetailBean.getDay_num() - 1));
        } catch (Exception e) {
            tvRemaining.setText("");
        }
    }

    @Override
    public void hideProgress() {

    }


}
