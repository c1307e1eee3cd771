/*
 * Lets the user pick a time of day or a duration on wheel pickers and, for two device families,
 * sends the chosen duration to a Bluetooth device and then to the server. onCreate reads fromType,
 * which decides the theme, the toolbar colour and what the OK button does. initData builds either
 * a 12-hour AM/PM picker or an hour/minute duration picker, and pickerListener keeps the time
 * field in step with the wheels. For fromType 1 or 110, OK converts time to minutes, sends it over
 * BLE and, on success, stores it as alarm_clock_duration through ParamPresenter. showM105Param
 * posts event 0x23 and closes with result 10000; other types close at once with that result.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.view.WheelOptions;
import com.bigkoo.pickerview.lib.WheelView;
import com.clj.fastble.exception.BleException;
import com.dorrevik.R;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SetParamBean;
import com.dorrevik.bean.TagBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.bluetooth.DataCallback;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ParamPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimeSelectActivity extends BaseActivity implements ParamView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.optionspicker)
    LinearLayout optionspicker;
    /**
     * Set from the intent in onCreate. A value of 1 gives the M105 theme with a blue toolbar, 110
     * gives the M11X theme, and anything else gives M126 with green. Only 1 and 110 send the time
     * to a device.
     */
    private int fromType = 0;
    /**
     * Starts as the time extra and is rewritten whenever a wheel settles on an item; the OK button
     * reads it.
     */
    private String time;
    private WheelOptions<String> timePicker;
    /**
     * Builds time from wheel indices, not labels. In duration mode each index equals its value, so
     * 1 hour 30 minutes gives "01:30". In 12-hour mode the AM/PM, hour and minute indices give a
     * three-part string: PM, 03, 07 gives "01:02:07".
     */
    private com.bigkoo.pickerview.listener.OnItemSelectedListener pickerListener = new com.bigkoo.pickerview.listener.OnItemSelectedListener() {
        @Override
        public void onItemSelected(int i) {
            // Both extras default to 1, so the 12-hour layout is used only when timeType and
            // timeFormat are both passed and neither is 1.
            if (getIntent().getIntExtra("timeType", 1) != 1 && getIntent().getIntExtra("timeFormat", 1) != 1) {//12
                time = String.format(Locale.getDefault(), "%02d", timePicker.getCurrentItems()[0]) + ":" + String.format(Locale.getDefault(), "%02d", timePicker.getCurrentItems()[1]) + ":" + String.format(Locale.getDefault(), "%02d", timePicker.getCurrentItems()[2]);
            } else {//24
                time = String.format(Locale.getDefault(), "%02d", timePicker.getCurrentItems()[0]) + ":" + String.format(Locale.getDefault(), "%02d", timePicker.getCurrentItems()[1]);
            }


        }
    };
    /**
     * Number of entries on the hour wheel (0 to maxHour-1), taken from the maxHour extra with a
     * default of 24.
     */
    private int maxHour = 24;
    /**
     * Bluetooth address that must have a live connection before anything is sent.
     */
    private String mac;

    @Override
    public void initData() {
        time = getIntent().getStringExtra("time");
        maxHour = getIntent().getIntExtra("maxHour", 24);
        mac = getIntent().getStringExtra("mac");
        // Relies on the fromType read in onCreate.
        if (fromType == 1) {
            ToolbarHelper.setupToolbar(this, toolbar, R.color.blue, getIntent().getStringExtra("title"), true);
        } else if (fromType == 110) {
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getIntent().getStringExtra("title"), true);
        } else {
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getIntent().getStringExtra("title"), true);
        }
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.ok), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromType == 1 || fromType == 110) {
                    // "00:00" is refused outright. An empty time becomes "00:00" and is then
                    // refused by the minutes check below with the same message.
                    if ("00:00".equals(time)) {
                        ToastUtils.show(R.string.time2);
                        return;
                    }
                    if (TextUtils.isEmpty(time)) {
                        time = "00:00";
                    }
                    if (!TextUtils.isEmpty(time)) {
                        String[] ts = time.split(":");
                        // Only a two-part value is sent; a three-part value from the 12-hour
                        // picker does nothing here.
                        if (ts.length == 2) {
                            int hour = Integer.parseInt(ts[0]);
                            int minute = Integer.parseInt(ts[1]);
                            // Hours and minutes become total minutes; for example, "01:30" gives
                            // 90.
                            final String result = String.valueOf(hour * 60 + minute);
                            if (Integer.parseInt(result) >= 1) {
                                // The connection is checked before the network. When the device is
                                // not connected to mac, event 0x28 is posted and nothing is sent.
                                if (!BleDeviceController.getInstance().isConnectedTo(mac)) {
                                    ToastUtils.show(R.string.m105_device_not_connect);
                                    EventBus.getInstance().post(0x28, null);
                                    return;
                                }
                                if (!isActive()) {
                                    showProgress();
                                    return;
                                }
                                // Sends the minute count to the device. setParam runs only from
                                // onSuccess, so a BLE failure makes no server call and just shows
                                // the error description.
                                BleDeviceController.getInstance().getDeviceInfo().sendConfigCommand(TimeSelectActivity.this, Integer.parseInt(result), new DataCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        SetParamBean bean = new SetParamBean();
                                        // kang_device_id comes from the starting intent, and the
                                        // single tag carries the same minute count that was sent
                                        // over BLE.
                                        bean.setKang_device_id(TimeSelectActivity.this.getIntent().getStringExtra("kang_device_id"));
                                        List<TagBean> tagBeans = new ArrayList<>();
                                        TagBean tagBean = new TagBean();
                                        tagBean.setParam_key("alarm_clock_duration");
                                        tagBean.setParam_value(result);
                                        tagBeans.add(tagBean);
                                        bean.setParams(tagBeans);
                                        ((ParamPresenter) presenter).setParam(bean);

                                    }

                                    @Override
                                    public void onFailure(BleException exception) {
                                        ToastUtils.show(getString(R.string.set_105_error) + exception.getDescription());
                                    }
                                });

                            } else {
                                ToastUtils.show(R.string.time2);
                            }
                        }
                    }


                } else {
                    Intent data = new Intent();
                    // Any other fromType returns result 10000 with an empty intent that carries no
                    // chosen time.
                    setResult(10000, data);
                    finish();
                }
            }
        });
        timePicker = new WheelOptions<>(optionspicker, false);
        timePicker.setTextContentSize(18);
        // Each branch below sets the wrapping again after loading its items.
        timePicker.setCyclic(true, true, true);
        timePicker.setDividerColor(Color.parseColor("#dedfe0"));
        timePicker.setLineSpacingMultiplier(1.6843288E07F);
        if (getIntent().getIntExtra("timeType", 1) != 1 && getIntent().getIntExtra("timeFormat", 1) != 1) {
            ArrayList<String> options2Items = new ArrayList<>();
            options2Items.add(getString(R.string.am));
            options2Items.add(getString(R.string.pm));
            ArrayList<String> options1Items = new ArrayList<>();
            for (int i = 1; i <= 12; i++) {
                options1Items.add(String.format("%02d", i));
            }
            ArrayList<String> options3Items = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                options3Items.add(String.format("%02d", i));
            }
            // The wheels are, in order, AM/PM, hour 01–12 and minute 00–59, and the first one does
            // not wrap. The time extra is not preselected in this mode.
            timePicker.setNPicker(options2Items, options1Items, options3Items);
            timePicker.setCyclic(false, true, true);

        } else {
            final ArrayList options2Items = new ArrayList<>();
            // Label i is i followed by the hour unit, so each index equals its value.
            for (int i = 0; i < maxHour; i++) {
                options2Items.add(String.format(Locale.getDefault(), "%02d", i) + " " + getString(R.string.hour));
            }
            final ArrayList options3Items = new ArrayList<>();
            // Holds 61 entries, 00 through 60 minutes.
            for (int i = 0; i < 61; i++) {
                options3Items.add(String.format(Locale.getDefault(), "%02d", i) + " " + getString(R.string.minute));
            }
            timePicker.setNPicker(options2Items, options3Items, null);
            timePicker.isCenterLabel((Boolean) true);
            // The hour wheel wraps only when it has more than 6 entries.
            timePicker.setCyclic(maxHour > 6, true, true);
            // Preselects from the time extra, which must be "HH:MM" with numeric parts; for
            // example, "02:15" selects hour index 2 and minute index 15.
            if (!TextUtils.isEmpty(time)) {
                String[] ts = time.split(":");
                timePicker.setCurrentItems(Integer.parseInt(ts[0]), Integer.parseInt(ts[1]), 0);
            }
        }

        // The three wheels are found by fixed ids inside optionspicker, including the third one in
        // duration mode, where no third list is given. All three share pickerListener.
        WheelView wheelView_02 = (WheelView) optionspicker.findViewById(R.id.options1);
        WheelView wheelView_2 = (WheelView) optionspicker.findViewById(R.id.options2);
        WheelView wheelView_3 = (WheelView) optionspicker.findViewById(R.id.options3);
        wheelView_02.setOnItemSelectedListener(pickerListener);
        wheelView_2.setOnItemSelectedListener(pickerListener);
        wheelView_3.setOnItemSelectedListener(pickerListener);

    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromType must be read before setContentView, since setTheme affects only views inflated
        // after it.
        fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 1) {
            setTheme(R.style.M105AppTheme);
        } else if (fromType == 110) {
            setTheme(R.style.M11XAppTheme);
        } else {
            setTheme(R.style.M126AppTheme);
        }
        setContentView(R.layout.activity_time_select);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new ParamPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showM105Param(M105ParamBean bean) {
        // Posts event 0x23, then closes with result 10000, as the non-device path does.
        EventBus.getInstance().post(0x23, null);
        Intent data = new Intent();
        setResult(10000, data);
        finish();
    }

    @Override
    public void showParamValue(GetParamValueBean avgConsumption) {

    }

    @Override
    public void showDateTimeFormat(DateTimeFormatBean dateTimeFormat) {

    }

    @Override
    public void showMedication(MedicationBean medicationBean) {

    }

    @Override
    public void hideProgress() {

    }
}
