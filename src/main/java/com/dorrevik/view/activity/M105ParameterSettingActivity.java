/*
 * Shows and edits the settings of one Bluetooth device. initData builds the display strings for
 * each option list. Only when the device's MAC is currently connected does it reveal the rows and
 * actions that the controller reports as supported and query their values over Bluetooth. Replies
 * are decoded into option indices, and each index picks the displayed text. Tapping a row opens a
 * list or time selection screen with the current choice marked, while the find, reset and reboot
 * actions send a control command after confirmation. A status reply that fails its check falls
 * back to the presenter.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.api.BaseRequest;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.ListSelectBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.bean.SelectBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.bluetooth.ResponseCallback;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ParamPresenter2;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the presenter's M105ParamView and as an EventBus listener. The option lists and index
 * fields below are shared by the decoding methods, showM105Saved and onViewClicked.
 */
public class M105ParameterSettingActivity extends BaseActivity implements M105ParamView, EventBus.EventListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.time_format)
    TextView timeFormat;
    @Bind(R.id.time_format_rl)
    LinearLayout timeFormatRl;
    @Bind(R.id.volume)
    TextView volume;
    @Bind(R.id.ring)
    TextView ring;
    @Bind(R.id.timeout_reminder)
    TextView timeoutReminder;
    @Bind(R.id.volume_rl)
    LinearLayout volumeRl;
    @Bind(R.id.ring_rl)
    LinearLayout ringRl;
    @Bind(R.id.timeout_reminder_rl)
    LinearLayout timeout_reminder_rl;
    @Bind(R.id.keypad_tone_rl)
    LinearLayout keypad_tone_rl;
    @Bind(R.id.keypad_tone)
    TextView keypadTone;
    @Bind(R.id.connection_tone_rl)
    LinearLayout connection_tone_rl;
    @Bind(R.id.connection_tone)
    TextView connectionTone;
    @Bind(R.id.time_of_bell_remind)
    TextView time_of_bell_remind;
    @Bind(R.id.find_box)
    TextView tvFindBox;
    @Bind(R.id.device_reset)
    TextView tvDeviceReset;
    @Bind(R.id.device_reboot)
    TextView tvDeviceReboot;
    //时间格式
    private List<String> timeFormatOptions;
    /**
     * -1 means no value is known yet. Otherwise it is an index into timeFormatOptions, decoded
     * from the device or taken from showM105Saved.
     */
    private int timeFormatIndex = -1;
    //音量
    private List<String> volumeOptions;
    private int volumeIndex = -1;
    //铃声
    private List<String> ringOptions;
    private int ringIndex = -1;
    //定闹提醒
    private List<String> hourOptions;
    /**
     * Holds one inner list per entry of hourOptions, built in the same loop in initData.
     */
    private List<List<String>> minuteOptions;
    /**
     * Hour part of the alarm timeout, parsed from its "HH:MM" text. It is -1 when showM105Saved
     * gets an empty label.
     */
    private int reminderHourIndex = -1;
    //按键音
    private List<String> keypadToneOptions;
    private int keypadToneIndex = -1;
    //连接音
    private List<String> connectionToneOptions;
    private int connectionToneIndex = -1;
    //设备
    private HomeDeviceBean device;

    @Override
    public void initView() {

    }

    /**
     * Builds a write request for this device with param_type "1" and nine entries for tags 0x81 to
     * 0x89, each one byte long with value "0" and type 1. It sends the request through the
     * presenter's setParamValue. Only the success path of factoryReset calls it.
     */
    private void initPresenter() {
        GetParamValueBean bean = new GetParamValueBean();
        bean.setAccess_token(BaseRequest.accessToken);
        bean.setUid(BaseRequest.uid);
        bean.setKang_device_id(device.getDevice_id());
        bean.setParam_type("1");
        List<GetParamValueBean.Params> list = new ArrayList<>();
        byte[] tags = new byte[]{(byte) 0x81, (byte) 0x82, (byte) 0x83, (byte) 0x84, (byte) 0x85,
                (byte) 0x86, (byte) 0x87, (byte) 0x88, (byte) 0x89};
        for (int i = 0; i < 9; i++) {
            GetParamValueBean.Params params = new GetParamValueBean.Params();
            // The mask turns the signed byte into its unsigned value, so 0x81, which is -127 as a
            // byte, is sent as 129.
            params.setTag(tags[i] & 0xFF);
            params.setLength(1);
            params.setValue("0");
            params.setType(1);
            list.add(params);
        }
        bean.setParams(list);
        ((ParamPresenter2) presenter).setParamValue(bean);
    }

    /**
     * Sends general control tag 0xd2 with a single zero parameter byte. On success it drops the
     * connection and opens MainAllActivity on tab 0. The failure callback does nothing, so the
     * screen stays as it is.
     */
    private void rebootDevice() {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("tag", ((byte) 0xd2));
        map1.put("size", ((byte) 0x01));
        map1.put("parameters", new byte[]{(byte) 0x00});
        list.add(map1);
        BleDeviceController.getInstance().getDeviceInfo().sendGeneralControl(this, list, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                BleDeviceController.getInstance().disconnect2();
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                ActivityNavigator.startActivity(M105ParameterSettingActivity.this, MainAllActivity.class, bundle, true);
            }

            @Override
            public void onFailure(int reason, String msg) {

            }
        });
    }

    /**
     * Uses the same request shape as rebootDevice but with control tag 0xd3. Only the success path
     * acts.
     */
    private void factoryReset() {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("tag", ((byte) 0xd3));
        map1.put("size", ((byte) 0x01));
        map1.put("parameters", new byte[]{(byte) 0x00});
        list.add(map1);
        BleDeviceController.getInstance().getDeviceInfo().sendGeneralControl(this, list, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Order on success: clear the two stored strings for this MAC (suffixes 1 and 2),
                // disconnect, write the zeroed values through the presenter, then go to the main
                // screen on tab 0.
                PreferenceUtil.getInstance().putString(device.getBluetoothMac() + "-" + 1, "");
                PreferenceUtil.getInstance().putString(device.getBluetoothMac() + "-" + 2, "");
                BleDeviceController.getInstance().disconnect2();
                initPresenter();
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                ActivityNavigator.startActivity(M105ParameterSettingActivity.this, MainAllActivity.class, bundle, true);
            }

            @Override
            public void onFailure(int reason, String msg) {

            }
        });
    }

    /**
     * Reads the single status tag 0x5c. When byte 5 of the reply is zero and the tag is still in
     * the set list, the row is shown again. Byte 9, when present and a valid index into
     * connectionToneOptions, picks the shown text, so 0 shows the off string and 1 the on string.
     * Any other value leaves the text unchanged.
     */
    private void queryConnectionTone() {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("tag", ((byte) 0x5c));
        map1.put("size", ((byte) 0x01));
        map1.put("parameters", new byte[]{(byte) 0x00});
        list.add(map1);
        BleDeviceController.getInstance().getDeviceInfo().sendStatusList(this, list, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                byte[] result = (byte[]) data;
                // Uses the same zero check on byte 5 as queryParamStates; only a reply that passes
                // it can reveal the row.
                if (result[5] == (byte) 0x00) {
                    if (BleDeviceController.getInstance().isInSetList((byte) 0x5c)) {
                        connection_tone_rl.setVisibility(View.VISIBLE);
                    }
                }
                // Ten bytes is the shortest reply that holds byte 9, so shorter replies skip the
                // value entirely.
                if (result.length >= 10) {
                    if (result[9] >= 0 && result[9] < connectionToneOptions.size()) {
                        connectionToneIndex = result[9];
                        connectionTone.setText(connectionToneOptions.get(connectionToneIndex));
                    }
                }
            }

            @Override
            public void onFailure(int reason, String msg) {
                Log.d("zayata", "code = " + reason + ",smg = " + msg);
            }
        });
    }

    /**
     * Mirrors queryConnectionTone for tag 0x5a, the keypad row and keypadToneOptions.
     */
    private void queryKeypadTone() {
        Log.d("linyb", "getKeypadStoneValue 222");
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("tag", ((byte) 0x5a));
        map1.put("size", ((byte) 0x01));
        map1.put("parameters", new byte[]{(byte) 0x00});
        list.add(map1);
        BleDeviceController.getInstance().getDeviceInfo().sendStatusList(this, list, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                byte[] result = (byte[]) data;
                if (result[5] == (byte) 0x00) {
                    if (BleDeviceController.getInstance().isInSetList((byte) 0x5a)) {
                        keypad_tone_rl.setVisibility(View.VISIBLE);
                    }
                }
                if (result.length >= 10) {
                    if (result[9] >= 0 && result[9] < keypadToneOptions.size()) {
                        keypadToneIndex = result[9];
                        keypadTone.setText(keypadToneOptions.get(keypadToneIndex));
                    }
                }

            }

            @Override
            public void onFailure(int reason, String msg) {
                Log.d("zayata", "code = " + reason + ",smg = " + msg);
            }
        });
    }

    /**
     * Puts every one of tags 0x50 to 0x53 that the controller lists as settable, in that order,
     * into one status request. A tag that is not listed is left out, so with none supported the
     * request list is empty.
     */
    private void queryParamStates() {
        List<Map<String, Object>> list = new ArrayList<>();
        if (BleDeviceController.getInstance().isInSetList((byte) 0x50)) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("tag", ((byte) 0x50));
            map1.put("size", ((byte) 0x01));
            map1.put("parameters", new byte[]{(byte) 0x00});
            list.add(map1);
        }
        if (BleDeviceController.getInstance().isInSetList((byte) 0x51)) {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("tag", ((byte) 0x51));
            map2.put("size", ((byte) 0x01));
            map2.put("parameters", new byte[]{(byte) 0x00});
            list.add(map2);
        }
        if (BleDeviceController.getInstance().isInSetList((byte) 0x52)) {
            Map<String, Object> map3 = new HashMap<>();
            map3.put("tag", ((byte) 0x52));
            map3.put("size", ((byte) 0x01));
            map3.put("parameters", new byte[]{(byte) 0x00});
            list.add(map3);
        }
        if (BleDeviceController.getInstance().isInSetList((byte) 0x53)) {
            Map<String, Object> map4 = new HashMap<>();
            map4.put("tag", ((byte) 0x53));
            map4.put("size", ((byte) 0x01));
            map4.put("parameters", new byte[]{(byte) 0x00});
            list.add(map4);
        }
        int size = list.size();
        BleDeviceController.getInstance().getDeviceInfo().sendStatusList(this, list, false, new ResponseCallback() {
            // A reply with byte 5 zero and at least 10 bytes is decoded entry by entry. Any other
            // reply sends the presenter's loadParam for this device id instead, and the tone
            // queries are then skipped.
            @Override
            public void onSuccess(Object data) {
                byte[] result = (byte[]) data;
                if (result[5] == (byte) 0x00 && result.length >= 10) {
                    // Each entry from byte 7 is tag, size, value; a setting whose tag is missing
                    // keeps its current text.
                    for (int pos = 7; pos + 2 < result.length; pos += 2 + (result[pos + 1] & 0xff)) {
                        applyParamValue(result[pos], result[pos + 2]);
                    }
                    // The two tone queries start only after this reply has been decoded, and each
                    // only when its tag is settable.
                    if (BleDeviceController.getInstance().isInSetList((byte) 0x5a)) {
                        queryKeypadTone();
                    }
                    // query the connection tone a little later so the two requests do not overlap
                    new Handler(getMainLooper()).postDelayed(() -> {
                        if (BleDeviceController.getInstance().isInSetList((byte) 0x5c)) {
                            queryConnectionTone();
                        }
                    }, 400);

                } else {
                    ((ParamPresenter2) presenter).loadParam(device.getDevice_id());
                }
            }

            @Override
            public void onFailure(int reason, String msg) {
                Log.d("zayata", "code = " + reason + ",smg = " + msg);
            }
        });
    }

    /**
     * Maps one decoded tag to its setting: 0x50 is the time format, 0x51 the ring and 0x52 the
     * volume, each using the value as an index into its option list. 0x53 is the alarm timeout.
     * Tags not matched here are ignored. The value is a signed byte, so it reaches the int fields
     * unchanged only for 0 to 127.
     */
    private void applyParamValue(byte tag, byte value) {
        switch (tag) {
            case (byte) 0x50:
                timeFormatIndex = value;
                // A byte of 0xff arrives as -1, and in that case the text stays as it was.
                if (timeFormatIndex != -1) {
                    timeFormat.setText(timeFormatOptions.get(timeFormatIndex));
                }
                break;
            case (byte) 0x51:
                ringIndex = value;
                if (ringIndex != -1) {
                    ring.setText(ringOptions.get(ringIndex));
                }
                break;
            case (byte) 0x52:
                volumeIndex = value;
                if (volumeIndex != -1) {
                    volume.setText(volumeOptions.get(volumeIndex));
                }
                break;
            case (byte) 0x53:
                // The value counts minutes and is split into hours and minutes with zero padding,
                // so 75 gives "01:15" and 5 gives "00:05".
                String timeStr = String.format(Locale.getDefault(), "%02d", value / 60) + ":" +
                        String.format(Locale.getDefault(), "%02d", value % 60);
                if (!TextUtils.isEmpty(timeStr)) {
                    String[] split = timeStr.split(":");
                    if (split.length > 1) {
                        // The hour part becomes reminderHourIndex, so a value of 75 stores 1.
                        reminderHourIndex = Integer.parseInt(split[0]);
                        int minutesIndex;
                        if (reminderHourIndex == 0) {
                            minutesIndex = Integer.parseInt(split[1]) / 5;
                        } else {
                            minutesIndex = Integer.parseInt(split[1]) / 5;
                        }
                    }
                } else {
                    reminderHourIndex = -1;
                }
                // The text shows the formatted time, while the view's tag keeps the raw minute
                // count boxed as a Byte. showM105Saved instead stores whatever
                // getAlarm_clock_duration returns.
                timeoutReminder.setText(timeStr);
                timeoutReminder.setTag(value);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        // Every later query and click reads this device's MAC or id.
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        ToolbarHelper.setupToolbar(this, toolbar, R.color.blue, getString(R.string.parameter_setting),
                true);
        //显示时间格式
        timeFormatOptions = new ArrayList<>();
        timeFormatOptions.add(getString(R.string.twenty_four_hour));
        timeFormatOptions.add(getString(R.string.twelve_hour));
        //显示音量
        volumeOptions = new ArrayList<>();
        volumeOptions.add(getString(R.string.volume_silence));
        volumeOptions.add(getString(R.string.volume_low));
        volumeOptions.add(getString(R.string.volume_high));
        //显示铃声
        ringOptions = new ArrayList<>();
        ringOptions.add(getString(R.string.kind1));
        ringOptions.add(getString(R.string.kind2));
        //显示闹钟超时提醒
        hourOptions = new ArrayList<>();
        minuteOptions = new ArrayList<>();
        // Builds three hour entries. Hour 0 offers 5 to 55 minutes in steps of 5 (11 entries),
        // hour 1 offers 0 to 55 (12 entries), and hour 2 offers only 0 minutes. The choices
        // therefore run from 5 minutes to 2 hours.
        for (int i = 0; i < 3; i++) {
            List<String> secondMinuteOptions = new ArrayList<>();
            if (i != 2) {
                hourOptions.add(i + getString(R.string.hour));
                int minuteStart = 0;
                if (i == 0) {
                    minuteStart = 5;
                }

                for (int j = minuteStart; j < 60; j += 5) {
                    secondMinuteOptions.add(j + getString(R.string.minute));
                }
            } else {
                hourOptions.add(i + getString(R.string.hour));
                secondMinuteOptions.add("0" + getString(R.string.minute));
            }
            minuteOptions.add(secondMinuteOptions);
        }
        //按键音
        keypadToneOptions = new ArrayList<>();
        keypadToneOptions.add(getString(R.string.off));
        keypadToneOptions.add(getString(R.string.on));
        //连接音
        connectionToneOptions = new ArrayList<>();
        connectionToneOptions.add(getString(R.string.off));
        connectionToneOptions.add(getString(R.string.on));
        //请求蓝牙参数状态
        if (BleDeviceController.getInstance().isConnectedTo(device.getBluetoothMac())) {
            // Actions are looked up in the control list, while settings are looked up in the set
            // list inside showSupportedParams.
            if (BleDeviceController.getInstance().isInControlList((byte) 0xe3)) {
                tvFindBox.setVisibility(View.VISIBLE);
            }
            if (BleDeviceController.getInstance().isInControlList((byte) 0xd3)) {
                tvDeviceReset.setVisibility(View.VISIBLE);
            }
            if (BleDeviceController.getInstance().isInControlList((byte) 0xd2)) {
                tvDeviceReboot.setVisibility(View.VISIBLE);
            }
            // Rows are revealed before the query is sent, so they appear even if no reply ever
            // comes.
            showSupportedParams();
            queryParamStates();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every bound
        // view in it.
        setContentView(R.layout.activity_m105_parameter_setting);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent is delivered only between the
        // two calls.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * initPresenter and queryParamStates cast presenter to ParamPresenter2, so they rely on this
     * type.
     */
    @Override
    public BasePresenter getPresenter() {
        return new ParamPresenter2(this);
    }

    /**
     * Checks run in order: with no connection to the device's MAC it shows a toast and stops, and
     * with no network it shows the network-error toast through showProgress and stops. Only after
     * both checks does the view id pick a screen or dialog. List rows pass every option along with
     * the device id and MAC, and each row uses its own request code from 1 to 6.
     */
    @OnClick({R.id.time_format_rl, R.id.volume_rl, R.id.ring_rl, R.id.timeout_reminder_rl,
            R.id.keypad_tone_rl, R.id.connection_tone_rl, R.id.find_box, R.id.device_reset, R.id.device_reboot})
    public void onViewClicked(View view) {
        Bundle bundle;
        ListSelectBean bean;
        List<SelectBean> beanList;
        if (!BleDeviceController.getInstance().isConnectedTo(device.getBluetoothMac())) {
            ToastUtils.show(getString(R.string.m105_device_not_connect));
            return;
        }
        if (!isActive()) {
            showProgress();
            return;
        }
        switch (view.getId()) {
            //时间格式
            case R.id.time_format_rl:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.time_format));
                bean = new ListSelectBean();
                beanList = new ArrayList<>();
                for (int i = 0; i < timeFormatOptions.size(); i++) {
                    SelectBean bean1 = new SelectBean();
                    bean1.setId("time_format");
                    bean1.setName(timeFormatOptions.get(i));
                    // Selection is matched by text, so if the row's text equals none of the
                    // options, no option is marked.
                    bean1.setSelect(timeFormat.getText().toString().equals(timeFormatOptions.get(i)));
                    // The option's position is passed as its value, which is the same index the
                    // device reports.
                    bean1.setValue(i + "");
                    beanList.add(bean1);
                }
                bean.setSelectBeanList(beanList);
                bundle.putSerializable("data", bean);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 1);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, ListSelectActivity.class, bundle, 1, false);
                break;
            //音量调节
            case R.id.volume_rl:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.volume));
                bean = new ListSelectBean();
                beanList = new ArrayList<>();
                for (int i = 0; i < volumeOptions.size(); i++) {
                    SelectBean bean1 = new SelectBean();
                    bean1.setId("alarm_voice");
                    bean1.setName(volumeOptions.get(i));
                    bean1.setSelect(volume.getText().toString().equals(volumeOptions.get(i)));
                    bean1.setValue(i + "");
                    beanList.add(bean1);
                }
                bean.setSelectBeanList(beanList);
                bundle.putSerializable("data", bean);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 1);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, ListSelectActivity.class, bundle, 2, false);
                break;
            //铃声调节
            case R.id.ring_rl:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.ring));
                bean = new ListSelectBean();
                beanList = new ArrayList<>();
                for (int i = 0; i < ringOptions.size(); i++) {
                    SelectBean bean1 = new SelectBean();
                    bean1.setId("alarm_ring");
                    bean1.setName(ringOptions.get(i));
                    bean1.setSelect(ring.getText().toString().equals(ringOptions.get(i)));
                    bean1.setValue(i + "");
                    beanList.add(bean1);
                }
                bean.setSelectBeanList(beanList);
                bundle.putSerializable("data", bean);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 1);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, ListSelectActivity.class, bundle, 3, false);
                break;
            case R.id.timeout_reminder_rl:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.time_of_bell));
                bundle.putInt("fromType", 1);
                bundle.putInt("maxHour", 1);
                // Passes the current timeout text as the starting time, either the "HH:MM" decoded
                // from the device or the saved label; request code 4 identifies this screen.
                bundle.putString("time", timeoutReminder.getText().toString());
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, TimeSelectActivity.class, bundle, 4, false);
                break;
            case R.id.keypad_tone_rl:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.keypad_tone));
                bean = new ListSelectBean();
                beanList = new ArrayList<>();
                for (int i = 0; i < keypadToneOptions.size(); i++) {
                    SelectBean bean1 = new SelectBean();
                    bean1.setId("keypad_tone");
                    bean1.setName(keypadToneOptions.get(i));
                    bean1.setSelect(keypadTone.getText().toString().equals(keypadToneOptions.get(i)));
                    bean1.setValue(i + "");
                    beanList.add(bean1);
                }
                bean.setSelectBeanList(beanList);
                bundle.putSerializable("data", bean);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 1);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, ListSelectActivity.class, bundle, 5, false);
                break;
            case R.id.connection_tone_rl:
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.connection_tone));
                bean = new ListSelectBean();
                beanList = new ArrayList<>();
                for (int i = 0; i < connectionToneOptions.size(); i++) {
                    SelectBean bean1 = new SelectBean();
                    bean1.setId("connection_tone");
                    bean1.setName(connectionToneOptions.get(i));
                    bean1.setSelect(connectionTone.getText().toString().equals(connectionToneOptions.get(i)));
                    bean1.setValue(i + "");
                    beanList.add(bean1);
                }
                bean.setSelectBeanList(beanList);
                bundle.putSerializable("data", bean);
                bundle.putSerializable("selectOne", true);
                bundle.putInt("fromType", 1);
                bundle.putString("kang_device_id", device.getDevice_id());
                bundle.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, ListSelectActivity.class, bundle, 6, false);
                break;
            // Each dialog case has its own braces so that the local named dialog can be declared
            // again in the next case. The listener captures that local in order to dismiss it.
            case R.id.find_box: {
                ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.find_box));
                dialog.show();
                dialog.setTitleText((CharSequence) null);
                dialog.setConfirmBackground(ContextCompat.getDrawable(this, R.drawable.blue_big_ground));
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // Sends the find command with parameter 1 and dismisses at once, without
                        // waiting for the reply.
                        sendFindBox(1);
                        dialog.dismiss();
                    }
                });
                break;
            }
            case R.id.device_reset: {
                ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.factory_data_reset));
                dialog.show();
                dialog.setTitleText((CharSequence) null);
                dialog.setConfirmBackground(ContextCompat.getDrawable(this, R.drawable.blue_big_ground));
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // The reset runs asynchronously, and all of its follow-up steps happen in
                        // factoryReset's success callback after this dialog has closed.
                        factoryReset();
                        dialog.dismiss();
                    }
                });
                break;
            }
            case R.id.device_reboot: {
                ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.device_reboot));
                dialog.show();
                dialog.setTitleText((CharSequence) null);
                dialog.setConfirmBackground(ContextCompat.getDrawable(this, R.drawable.blue_big_ground));
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        rebootDevice();
                        dialog.dismiss();
                    }
                });
                break;
            }
        }
    }

    /**
     * Sends general control tag 0xe3 with type as its single parameter byte. The mask keeps only
     * the low eight bits, so 1 is sent as 0x01. Success does nothing, and failure is only logged.
     */
    private void sendFindBox(int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("tag", ((byte) 0xe3));
        map1.put("size", ((byte) 0x01));
        map1.put("parameters", new byte[]{(byte) (type & 0xff)});
        list.add(map1);
        BleDeviceController.getInstance().getDeviceInfo().sendGeneralControl(this, list, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int reason, String msg) {
                Log.d("zayata", "code = " + reason + ",smg = " + msg);
            }
        });
    }

    /**
     * Makes rows visible, one per settable tag, and tag 0x53 also reveals the time_of_bell_remind
     * label. It never hides a row.
     */
    private void showSupportedParams() {
        if (BleDeviceController.getInstance().isInSetList((byte) 0x50)) {
            timeFormatRl.setVisibility(View.VISIBLE);
        }
        if (BleDeviceController.getInstance().isInSetList((byte) 0x51)) {
            ringRl.setVisibility(View.VISIBLE);
        }
        if (BleDeviceController.getInstance().isInSetList((byte) 0x52)) {
            volumeRl.setVisibility(View.VISIBLE);
        }
        if (BleDeviceController.getInstance().isInSetList((byte) 0x53)) {
            timeout_reminder_rl.setVisibility(View.VISIBLE);
            time_of_bell_remind.setVisibility(View.VISIBLE);
        }
        if (BleDeviceController.getInstance().isInSetList((byte) 0x5a)) {
            keypad_tone_rl.setVisibility(View.VISIBLE);
        }
        if (BleDeviceController.getInstance().isInSetList((byte) 0x5c)) {
            connection_tone_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Network availability decides this rather than the activity lifecycle; onViewClicked uses it
     * to block actions while offline.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Serves as the offline notice in onViewClicked rather than as a progress indicator.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Type 35 re-runs queryParamStates, so the shown values are read from the device again. Other
     * event types are ignored.
     */
    @Override
    public void onEvent(int type, Object msg) {
        if (type == 35) {
            queryParamStates();
        }
    }

    /**
     * Fills the shown values from a saved parameter bean. A label index of -1 leaves that text
     * unchanged. The timeout label, expected as "HH:MM", gives reminderHourIndex its hour, and an
     * empty label sets it to -1. The label text is shown as it is, and the raw duration goes into
     * the view's tag.
     */
    @Override
    public void showM105Saved(M105ParamBean bean) {
        timeFormatIndex = bean.getTime_format_label();
        volumeIndex = bean.getAlarm_voice_label();
        ringIndex = bean.getAlarm_ring_label();
        if (timeFormatIndex != -1) {
            timeFormat.setText(timeFormatOptions.get(timeFormatIndex));
        }
        if (volumeIndex != -1) {
            volume.setText(volumeOptions.get(volumeIndex));
        }
        if (ringIndex != -1) {
            ring.setText(ringOptions.get(ringIndex));
        }
        if (!TextUtils.isEmpty(bean.getAlarm_clock_duration_label())) {
            String[] split = bean.getAlarm_clock_duration_label().split(":");
            if (split.length > 1) {
                reminderHourIndex = Integer.parseInt(split[0]);
                int minutesIndex;
                if (reminderHourIndex == 0) {
                    minutesIndex = Integer.parseInt(split[1]) / 5;
                } else {
                    minutesIndex = Integer.parseInt(split[1]) / 5;
                }
            }
        } else {
            reminderHourIndex = -1;
        }
        timeoutReminder.setText(bean.getAlarm_clock_duration_label());
        timeoutReminder.setTag(bean.getAlarm_clock_duration());
    }
}
