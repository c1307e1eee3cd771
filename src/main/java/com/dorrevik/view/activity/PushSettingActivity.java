/*
 * Shows the push switches and the overtime warning method, and sends each change to
 * PushSettingPresenter. initData builds the two method labels, attaches the listeners and requests
 * the current settings with three nulls, and showPushSetting fills the widgets from the reply.
 * Each change calls loadPushSetting with only the changed value, putting the master switch first,
 * the overtime switch second and the method third, and null in the other places. ignoreCheckChange
 * is shared by both toggle listeners and showPushSetting so that applying loaded values does not
 * send them back.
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrevik.R;
import com.dorrevik.bean.PushSettingBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.PushSettingPresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class PushSettingActivity extends BaseActivity implements PushSettingView {

    @Bind(R.id.open_push)
    ToggleButton openPush;
    @Bind(R.id.open_overtime)
    ToggleButton openOverTime;
    @Bind(R.id.overtime_warn_method_rl)
    LinearLayout overtimeWarnMethodRl;
    @Bind(R.id.over_time_rl)
    LinearLayout overTimeRl;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.overtime_warn_method)
    TextView overtimeWarnMethod;

    /**
     * Holds the last loaded method index under "remainder_method" so the picker can open on it.
     */
    private PreferenceUtil preferences;
    // Skips the next check change that was triggered by code, not by the user
    private boolean ignoreCheckChange = true;
    /**
     * Two method labels; a label's position plus one is the method number, e.g. the second label
     * is method 2.
     */
    private List<String> timeoutOptions;
    // 初始化数据
    @Override
    public void initData() {

        preferences = PreferenceUtil.getInstance();
        timeoutOptions = new ArrayList<>();
        timeoutOptions.add(getString(R.string.overtime_warn_method_1));
        timeoutOptions.add(getString(R.string.overtime_warn_method_2));

        // Tapping the method row only opens the picker; the save happens when an option is chosen.
        overtimeWarnMethodRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPresenter();
            }
        });
/*        开关设置 打开或者关闭通知设置*/
        openOverTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Switches are sent as "1" for on and "0" for off, unlike the 2/1 coding of the
                // per-device screen.
                if (!ignoreCheckChange) {
                    if (isChecked) {
                        ((PushSettingPresenter) presenter).loadPushSetting(null, "1",null);
                    } else {
                        ((PushSettingPresenter) presenter).loadPushSetting(null, "0",null);
                    }
                } else {
                    // A change that arrives while the flag is set is swallowed and only clears the
                    // flag, so the next change is sent.
                    ignoreCheckChange = false;
                }
            }

        });

//        总开关
        openPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (!ignoreCheckChange) {
                    if (isChecked) {
                        ((PushSettingPresenter) presenter).loadPushSetting("1", null,null);
                    } else {
                        ((PushSettingPresenter) presenter).loadPushSetting("0", null,null);
                    }
                } else {
                    ignoreCheckChange = false;
                }
            }
        });
        ((PushSettingPresenter) presenter).loadPushSetting(null, null,null);
    }


    // 显示布局
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.push), true);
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

    @Override
    public BasePresenter getPresenter() {
        return new PushSettingPresenter(this);
    }

    // Shows the picker for the overtime warning method
    private void initPresenter() {
        // The picker's index is zero-based, so choosing the second label sends "2" as the method.
        OptionsPickerView pvTime = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                ((PushSettingPresenter) presenter).loadPushSetting(null, null,(options1+1)+"");
            }
        }).setDividerColor(Color.parseColor("#dedfe0")).setSubmitColor(Color.parseColor("#14cc66")).setCancelColor(Color.parseColor("#14cc66")).build();
        pvTime.setNPicker(timeoutOptions, null, null);
        // Preselects the zero-based index that showPushSetting stored for the last loaded method.
        pvTime.setSelectOptions(preferences.getInt("remainder_method"));
        pvTime.show();
    }

    @Override
    public void showPushSetting(PushSettingBean data) {
        // setChecked notifies the listener only when the state actually changes, and a notified
        // listener clears the flag, so the flag is set again before each toggle is updated.
        ignoreCheckChange = true;
        openPush.setChecked(data.getPush_switch() == 1);
        ignoreCheckChange = true;
        openOverTime.setChecked(data.getTimeout_push_switch() == 1);
        // Method type 1 or 2 selects label index 0 or 1, and the same zero-based index is stored
        // for the picker.
        overtimeWarnMethod.setText(timeoutOptions.get(data.getTimeout_push_type()-1));
        preferences.putInt("remainder_method", data.getTimeout_push_type() -1);
        // The overtime switch row and the method row are both shown only while the master switch
        // is on.
        if (openPush.isChecked()) {
            overTimeRl.setVisibility(View.VISIBLE);
            overtimeWarnMethodRl.setVisibility(View.VISIBLE);
        } else {
            overTimeRl.setVisibility(View.GONE);
            overtimeWarnMethodRl.setVisibility(View.GONE);
        }
        // Cleared here for the case where neither setChecked changed state, so no listener reset
        // the flag.
        ignoreCheckChange = false;
    }
}
