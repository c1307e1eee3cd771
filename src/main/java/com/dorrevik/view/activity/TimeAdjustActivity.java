/*
 * Shows and changes a device's clock settings: the automatic-calibration toggle, a manual
 * calibration request and the time zone. initData reads the language and device id, wires the
 * three controls to TimeZonePresenter calls and loads the zone list. showTimeZones stores the zone
 * names in the chosen language and then requests the date-time format, whose zone reaches the
 * label through showTimeFormat; events with code 0x31 reach that method too. initView requests the
 * calibration state, which showTimeAdjust mirrors onto the toggle, while ignoreNextCheck keeps
 * that first change from being sent back. Tapping the zone row opens ListSelectActivity with the
 * zone list.
 */
package com.dorrevik.view.activity;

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

import com.dorrevik.R;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.ListSelectBean;
import com.dorrevik.bean.SelectBean;
import com.dorrevik.bean.TimeAdjustBean;
import com.dorrevik.bean.TimeZoneBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.TimeZonePresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeAdjustActivity extends BaseActivity implements TimeSettingView, EventBus.EventListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.open)
    ToggleButton open;
    @Bind(R.id.manual_calibration_rl)
    LinearLayout manualCalibrationRl;
    @Bind(R.id.automatic_calibration_rl)
    LinearLayout automaticCalibrationRl;
    @Bind(R.id.timt_zone_rl)
    LinearLayout timtZoneRl;
    @Bind(R.id.time_zone)
    TextView timeZone;
    /**
     * A value of 1 selects the cn_name fields of each zone; any other value selects en_name.
     */
    private int language;
    private int deviceId;
    /**
     * timeZones and timeZoneNames are parallel: entry i of one names entry i of the other, and
     * both are replaced in showTimeZones.
     */
    private List<TimeZoneBean> timeZones;

    private List<String> timeZoneNames;
    // Skips the first toggle change caused by showing the stored state
    private boolean ignoreNextCheck = true;

    {
        new HashMap<>();
        timeZoneNames = new ArrayList<>();
        timeZones = new ArrayList<>();
    }

    /**
     * Builds one SelectBean per zone, with the zone id as its value, and marks it selected only
     * when its name equals the label text. For example, with names A and B and the label showing
     * B, only the second is selected. Before the zone list arrives, both lists are empty and an
     * empty list is passed on.
     */
    private void selectTimeZone() {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.time_zone));
        ListSelectBean listSelectBean = new ListSelectBean();
        ArrayList<SelectBean> selectBeens = new ArrayList<>();
        for (int i = 0; i < timeZoneNames.size(); i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setId("time_zone");
            selectBean.setName(timeZoneNames.get(i));
            selectBean.setSelect(timeZone.getText().toString().equals(timeZoneNames.get(i)));
            selectBean.setValue(timeZones.get(i).getId());
            selectBeens.add(selectBean);
        }
        listSelectBean.setSelectBeanList(selectBeens);
        bundle.putSerializable("data", listSelectBean);
        bundle.putSerializable("selectOne", true);
        bundle.putInt("fromType", 3);
        bundle.putInt("device_id", deviceId);
        ActivityNavigator.startActivity(this, ListSelectActivity.class, bundle, false);
    }

    @Override
    public void initData() {
        language = PreferenceUtil.getInstance().getInt("language");
        // The starting intent must carry extras; device_id falls back to 0 when that key is
        // absent.
        deviceId = getIntent().getExtras().getInt("device_id");
        manualCalibrationRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual calibration asks for confirmation first: only onConfirm sends the request
                // with arguments 2, 2, and both buttons close the dialog.
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(TimeAdjustActivity.this, TimeAdjustActivity.this.getString(R.string.sure_manual_calibration));
                confirmDialog.show();
                confirmDialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        ((TimeZonePresenter) presenter).loadTimeAdjustByIds(deviceId, 2, 2);
                        confirmDialog.dismiss();

                    }
                });
            }
        });
        timtZoneRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeZone();
            }
        });
        open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change made by the user sends 1, 1 when switched on and 0, 1 when switched
                // off. The first change after start is used up by resetting the flag instead.
                if (!ignoreNextCheck) {
                    if (isChecked) {
                        ((TimeZonePresenter) presenter).loadTimeAdjustByIds(deviceId, 1, 1);
                    } else {
                        ((TimeZonePresenter) presenter).loadTimeAdjustByIds(deviceId, 0, 1);
                    }
                } else {
                    ignoreNextCheck = false;
                }
            }
        });
        ((TimeZonePresenter) presenter).loadTimeZones();
        // This registration is undone in onDestroy.
        EventBus.getInstance().register(this);
    }

    @Override
    public void showProgress() {
        // Reports the network error as a toast rather than showing a progress indicator.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void initView() {
        // loadTimeAdjust uses deviceId, which initData sets, and its answer is handled in
        // showTimeAdjust.
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.time_adjust), true);
        ((TimeZonePresenter) presenter).loadTimeAdjust(deviceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_adjust);
        // setContentView must come first, because binding looks the views up in the inflated
        // layout and throws when a required one is missing.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // The casts to TimeZonePresenter throughout this class depend on this method returning
        // that type.
        return new TimeZonePresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void onEvent(int code, Object message) {
        // Only code 0x31 is handled, and its message must be a DateTimeFormatBean or the cast
        // throws.
        if (code == 0x31) {
            showTimeFormat((DateTimeFormatBean) message);
        }
    }

    @Override
    public void showTimeZones(List<TimeZoneBean> timeZones) {
        // The names are cleared before rebuilding so that repeated loads do not pile up entries.
        timeZoneNames.clear();
        for (int i = 0; i < timeZones.size(); i++) {
            if (language == 1) {
                timeZoneNames.add(timeZones.get(i).getCn_name());
            } else {
                timeZoneNames.add(timeZones.get(i).getEn_name());
            }
        }
        // The format is requested only once the zone list is stored, and its answer goes to
        // showTimeFormat.
        this.timeZones = timeZones;
        ((TimeZonePresenter) presenter).loadDateTimeFormat(null, deviceId);
    }

    @Override
    public void showTimeAdjust(TimeAdjustBean bean) {
        // A non-empty time in the reply is shown as a toast and leaves the toggle alone. Otherwise
        // the toggle is set only while the first-change guard is still active.
        if (!TextUtils.isEmpty(bean.getTime())) {
            ToastUtils.show(bean.getTime());
        } else if (ignoreNextCheck) {
            if (bean.getIs_automatic() == 1) {
                open.setChecked(true);
            } else {
                // setChecked(false) on a toggle that is already off fires no change event, so the
                // guard is cleared here directly. For is_automatic 1, the listener clears it when
                // the toggle flips on.
                open.setChecked(false);
                ignoreNextCheck = false;
            }
        }
    }

    /**
     * Linear search comparing ids with equals; returns -1 when no entry matches, including for an
     * empty list.
     */
    private int indexOfTimeZone(List<TimeZoneBean> allTimeZones, TimeZoneBean timeZoneBean) {
        for (int i = 0; i < allTimeZones.size(); i++) {
            if (allTimeZones.get(i).getId().equals(timeZoneBean.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void showTimeFormat(DateTimeFormatBean dateTimeFormat) {
        // When the reply has no zone, the label is blanked.
        if (dateTimeFormat.getTime_zone() != null) {
            indexOfTimeZone(timeZones, dateTimeFormat.getTime_zone());
            // Uses the same language rule as showTimeZones, so the label text can match an entry
            // of timeZoneNames and selectTimeZone can mark it as selected.
            if (language == 1) {
                timeZone.setText(dateTimeFormat.getTime_zone().getCn_name());
            } else {
                timeZone.setText(dateTimeFormat.getTime_zone().getEn_name());
            }
        } else {
            timeZone.setText("");
        }
    }

    @Override
    public void hideProgress() {
    }

}
