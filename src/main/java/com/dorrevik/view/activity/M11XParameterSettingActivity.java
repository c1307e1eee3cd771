/*
 * Shows and edits the settings of a Bluetooth-connected box, and sends it find, reboot and
 * factory-reset commands. initData builds the option lists, reveals the rows whose tags the
 * controller supports, and starts queryParamStates, which feeds each tag/value pair of the reply
 * to applyParam. Separate requests then read the keypad tone and connection tone. onViewClicked
 * checks the connection and the network, then opens a selection screen with the current choice
 * marked or asks for confirmation before a control command. EventBus type 35 repeats the query,
 * and showM105Saved fills the same fields from a saved bean.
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
 * Acts as the presenter's view and as an EventBus listener. It registers with the bus in onCreate
 * and unregisters in onDestroy.
 */
public class M11XParameterSettingActivity extends BaseActivity implements M105ParamView, EventBus.EventListener {

    /**
     * The generated binder sets these fields when onCreate calls ButterKnife.bind. Each id must
     * exist in activity_m11x_parameter_setting.
     */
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

    /**
     * Display strings for each setting, built in initData. A position in a list is the numeric
     * value read from the device and sent as the SelectBean value, so the order of entries must
     * not change.
     */
    private List<String> timeFormatOptions;
    private List<String> volumeOptions;
    private List<String> ringOptions;
    /**
     * hourOptions and minuteOptions form a two-level picker: minuteOptions.get(h) holds the minute
     * choices for hourOptions.get(h).
     */
    private List<String> hourOptions;
    private List<List<String>> minuteOptions;
    private List<String> keypadToneOptions;
    private List<String> connectionToneOptions;

    /**
     * Read from the launching intent under "data". Its MAC decides whether the controller counts
     * as connected to this box, and its device id goes into presenter calls and selection-screen
     * bundles.
     */
    private HomeDeviceBean device;

    /**
     * Each index stays -1 until a value arrives from the device or the saved bean. applyParam and
     * showM105Saved treat -1 as "no value" and leave the row text unchanged.
     */
    private int timeFormatIndex = -1;
    private int volumeIndex = -1;
    private int ringIndex = -1;
    /**
     * Hour part of the timeout-reminder duration. It is -1 when showM105Saved gets an empty
     * duration label.
     */
    private int hour = -1;
    private int keypadToneIndex = -1;
    private int connectionToneIndex = -1;

    /**
     * Only defers to the base class. Nothing in this class reads the results of the screens opened
     * with request codes 1 to 6.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one request for this device with the shared access token and uid, holding nine
     * one-byte parameters of type 1, each with value "0", and hands it to the presenter's
     * setParamValue. It is called only from the reset success path.
     */
    private void initPresenter() {
        GetParamValueBean getParamValueBean = new GetParamValueBean();
        getParamValueBean.setAccess_token(BaseRequest.accessToken);
        getParamValueBean.setUid(BaseRequest.uid);
        getParamValueBean.setKang_device_id(device.getDevice_id());
        getParamValueBean.setParam_type("1");

        List<GetParamValueBean.Params> paramsList = new ArrayList<>();
        byte[] tags  = {-127, -126, -125, -124, -123, -122, -121, -120, -119};
        // The loop bound must equal the length of tags, nine, or the index runs past the array.
        for(int i = 0;i < 9; i++ ){
            GetParamValueBean.Params params = new GetParamValueBean.Params();
            // Masking with 0xff turns the signed byte into its unsigned int value, so every tag
            // passed to setTag falls in the range 0 to 255 instead of being negative.
            params.setTag(tags[i] & 0xff);
            params.setLength(1);
            params.setValue("0");
            params.setType(1);
            paramsList.add(params);
        }
        getParamValueBean.setParams(paramsList);

        ((ParamPresenter2) presenter).setParamValue(getParamValueBean);
    }

    // 0xd2: reboot command
    private void rebootDevice() {
        // A control request is a list of maps with tag, size and parameters keys. Reboot sends one
        // entry carrying a single zero byte.
        List<Map<String, Object>> rebootList = new ArrayList<>();
        Map<String, Object> reboot = new HashMap<>();
        reboot.put("tag", (byte) 0xd2);
        reboot.put("size", (byte) 0x1);
        reboot.put("parameters", new byte[]{0x0});
        rebootList.add(reboot);

        // tab 0 is passed to MainAllActivity, which opens only after the device acknowledges the
        // command.
        final Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        BleDeviceController.getInstance().getDeviceInfo().sendGeneralControl(this, rebootList, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // Disconnects before leaving for MainAllActivity. On failure nothing happens, so
                // the user stays on this screen with no message.
                BleDeviceController.getInstance().disconnect2();
                ActivityNavigator.startActivity(M11XParameterSettingActivity.this, MainAllActivity.class, bundle, true);
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    // 0xd3: factory reset command
    private void resetDevice(){
        // Builds the same one-entry control request as rebootDevice, but with tag 0xd3.
        List<Map<String, Object>> resetList = new ArrayList<>();
        Map<String, Object> reset = new HashMap<>();
        reset.put("tag", (byte) 0xd3);
        reset.put("size", (byte) 0x1);
        reset.put("parameters", new byte[]{0x0});
        resetList.add(reset);
        final Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        BleDeviceController.getInstance().getDeviceInfo().sendGeneralControl(this, resetList, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // On success the order is: clear both stored strings, disconnect, send
                // initPresenter's nine zero values, then open MainAllActivity with tab 0.
                PreferenceUtil.getInstance().putString(device.getBluetoothMac() + "-1", "");
                PreferenceUtil.getInstance().putString(device.getBluetoothMac() + "-2", "");
                BleDeviceController.getInstance().disconnect2();
                initPresenter();
                ActivityNavigator.startActivity(M11XParameterSettingActivity.this, MainAllActivity.class, bundle, true);
            }

            @Override
            public void onFailure(int i, String s) {
                Log.d("mbox_dev", "code = " + i + ",smg = " + s);
            }
        });
    }

    /**
     * Sends a status request for tag 0x5c alone and reads the value from byte 9 of the reply. A
     * reply shorter than ten bytes is ignored.
     */
    private void queryConnectionTone(){
        List<Map<String, Object>> intervalList = new ArrayList<>();
        Map<String, Object> interval = new HashMap<>();
        interval.put("tag", (byte) 0x5c);
        interval.put("size", (byte) 0x1);
        interval.put("parameters", new byte[]{0x0});
        intervalList.add(interval);

        BleDeviceController.getInstance().getDeviceInfo().sendStatusList(this, intervalList, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                byte[] bytes = (byte[]) object;
                byte value1;
                if (bytes.length >= 10) {
                    value1 = bytes[9];
                    // The byte is used directly as a list index, so only 0 and 1 map to text. Any
                    // other byte leaves the text unchanged.
                    if (value1 >= 0 && value1 < connectionToneOptions.size()) {
                        connectionToneIndex = value1;
                        connectionTone.setText(connectionToneOptions.get(connectionToneIndex));
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {

                Log.d("mbox_dev", "code = " + i + ",smg = " + s);
            }
        });
    }

    /**
     * Uses the same request and reply layout as queryConnectionTone, but for tag 0x5a. Byte 9
     * selects off or on in keypadToneOptions.
     */
    private void queryKeypadTone(){
        List<Map<String, Object>> intervalList = new ArrayList<>();
        Map<String, Object> interval = new HashMap<>();
        interval.put("tag", (byte) 0x5a);
        interval.put("size", (byte) 0x1);
        interval.put("parameters", new byte[]{0x0});
        intervalList.add(interval);

        BleDeviceController.getInstance().getDeviceInfo().sendStatusList(this, intervalList, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                byte[] bytes = (byte[]) object;
                byte value1;
                if (bytes.length >= 10) {
                    value1 = bytes[9];
                    // Only 0 and 1 are valid positions in keypadToneOptions. Any other byte leaves
                    // keypadToneIndex and the text unchanged.
                    if (value1 >= 0 && value1 < keypadToneOptions.size()) {
                        keypadToneIndex = value1;
                        keypadTone.setText(keypadToneOptions.get(keypadToneIndex));
                    }
                }

            }

            @Override
            public void onFailure(int i, String s) {

                Log.d("mbox_dev", "code = " + i + ",smg = " + s);
            }
        });
    }

    /**
     * Asks for the current values of whichever of tags 0x50 to 0x53 the controller lists as
     * settable, each with a zero-byte placeholder, in a single status request.
     */
    private void queryParamStates() {

        List<Map<String, Object>> intervalList = new ArrayList<>();
        // An unsupported tag is left out of the request, matching initData, which keeps that tag's
        // row hidden.
        if(BleDeviceController.getInstance().isInSetList((byte)0x50)){
            Map<String, Object> interval = new HashMap<>();
            interval.put("tag", (byte) 0x50);
            interval.put("size", (byte) 0x1);
            interval.put("parameters", new byte[]{0x0});
            intervalList.add(interval);
        }

        if(BleDeviceController.getInstance().isInSetList((byte)0x51)){
            Map<String, Object> interval = new HashMap<>();
            interval.put("tag", (byte) 0x51);
            interval.put("size", (byte) 0x1);
            interval.put("parameters", new byte[]{0x0});
            intervalList.add(interval);
        }
        if(BleDeviceController.getInstance().isInSetList((byte)0x52)){
            Map<String, Object> interval = new HashMap<>();
            interval.put("tag", (byte) 0x52);
            interval.put("size", (byte) 0x1);
            interval.put("parameters", new byte[]{0x0});
            intervalList.add(interval);
        }
        if(BleDeviceController.getInstance().isInSetList((byte)0x53)){
            Map<String, Object> interval = new HashMap<>();
            interval.put("tag", (byte) 0x53);
            interval.put("size", (byte) 0x1);
            interval.put("parameters", new byte[]{0x0});
            intervalList.add(interval);
        }
        intervalList.size();


        BleDeviceController.getInstance().getDeviceInfo().sendStatusList(this, intervalList, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                byte[] bytes = (byte[]) object;
                // The reply is parsed only when byte 5 is zero and the reply has at least ten
                // bytes. Otherwise the activity asks the presenter to load the parameters for this
                // device id.
                if (bytes[5] == 0 && bytes.length >= 10) {
                    // each entry: tag, size, value
                    for (int pos = 7; pos + 2 < bytes.length; pos += 2 + (bytes[pos + 1] & 0xff)) {
                        // Entries start at byte 7, and each step advances by 2 plus the size byte
                        // read unsigned. Example: bytes 0x50,1,1 at 7 to 9 and 0x52,1,2 at 10 to
                        // 12 call applyParam(0x50,1) then applyParam(0x52,2); in a 13-byte reply,
                        // pos 13 ends the loop. Only an entry's first value byte is passed on.
                        applyParam(bytes[pos], bytes[pos + 2]);
                    }
                    // The keypad tone is read at once, and the connection tone 400 ms later
                    // through a main-looper Handler. The two single-tag requests are therefore not
                    // sent at the same moment.
                    if(BleDeviceController.getInstance().isInSetList((byte)0x5a))
                        queryKeypadTone();
                    new Handler(M11XParameterSettingActivity.this.getMainLooper()).postDelayed(() -> {
                        if(BleDeviceController.getInstance().isInSetList((byte)0x5c))
                            queryConnectionTone();
                    },400L);

                } else {
                    ((ParamPresenter2) M11XParameterSettingActivity.this.presenter).loadParam(M11XParameterSettingActivity.this.device.getDevice_id());
                }
            }

            @Override
            public void onFailure(int i, String s) {

                Log.d("mbox_dev", "code = " + i + ",smg = " + s);
            }
        });
    }

    /**
     * onViewClicked calls this when isActive reports no network, so it shows the network-error
     * toast rather than any progress indicator.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void initView() {
    }

    /**
     * The intent must carry a HomeDeviceBean under "data", because its MAC and device id are read
     * below.
     */
    @Override
    public void initData() {
        HomeDeviceBean homeDeviceBean = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        this.device = homeDeviceBean;
        ToolbarHelper.setupToolbar(this, this.toolbar, R.color.green_m11x, getString(R.string.parameter_setting), true);
        timeFormatOptions = new ArrayList<>();
        timeFormatOptions.add(getString(R.string.twenty_four_hour));
        timeFormatOptions.add(getString(R.string.twelve_hour));

        volumeOptions = new ArrayList<>();
        volumeOptions.add(getString(R.string.volume_silence));
        volumeOptions.add(getString(R.string.volume_low));
        volumeOptions.add(getString(R.string.volume_high));

        ringOptions = new ArrayList<>();
        ringOptions.add(getString(R.string.kind1));
        ringOptions.add(getString(R.string.kind2));

        hourOptions = new ArrayList<>();
        minuteOptions = new ArrayList<>();
        // Hours 0, 1 and 2 each get minutes in steps of 5. Hour 0 runs from 5 to 55 (11 entries,
        // so no zero duration), hour 1 from 0 to 55 (12 entries), and hour 2 holds only 0, so the
        // longest choice is 2 hours 0 minutes.
        for (int i = 0; i < 3; i++) {
            hourOptions.add(i+ "" + getString(R.string.hour));
            List<String> sub = new ArrayList<>();

            if(i != 2){
                for (int j = i == 0 ? 5 : 0; j < 60; j+=5) {
                    sub.add(j + "" + getString(R.string.minute));
                }
            }else{
                sub.add("0" + getString(R.string.minute));
            }
            minuteOptions.add(sub);
        }
        keypadToneOptions = new ArrayList<>();
        keypadToneOptions.add(getString(R.string.off));
        keypadToneOptions.add(getString(R.string.on));

        connectionToneOptions = new ArrayList<>();
        connectionToneOptions.add(getString(R.string.off));
        connectionToneOptions.add(getString(R.string.on));
        // Rows are shown and queried only while the controller is connected to this box's MAC. A
        // setting row becomes visible when its tag is in the set list, and an action text when its
        // command tag is in the control list.
        if(BleDeviceController.getInstance().isConnectedTo(device.getBluetoothMac())) {

            if(BleDeviceController.getInstance().isInSetList((byte)0x50)) {
                timeFormatRl.setVisibility(View.VISIBLE);
            }
            if(BleDeviceController.getInstance().isInSetList((byte)0x51)) {
                ringRl.setVisibility(View.VISIBLE);
            }
            if(BleDeviceController.getInstance().isInSetList((byte)0x52)) {
                volumeRl.setVisibility(View.VISIBLE);
            }
            if(BleDeviceController.getInstance().isInSetList((byte)0x53)) {

                timeout_reminder_rl.setVisibility(View.VISIBLE);
                // Tag 0x53 reveals both the timeout-reminder row and the time_of_bell_remind
                // label.
                time_of_bell_remind.setVisibility(View.VISIBLE);
            }
            if(BleDeviceController.getInstance().isInSetList((byte)0x5a)) {
                keypad_tone_rl.setVisibility(View.VISIBLE);
            }
            if(BleDeviceController.getInstance().isInSetList((byte)0x5c)) {
                connection_tone_rl.setVisibility(View.VISIBLE);
            }
            if(BleDeviceController.getInstance().isInControlList((byte)0xe3)) {
                tvFindBox.setVisibility(View.VISIBLE);
            }
            if(BleDeviceController.getInstance().isInControlList((byte)0xd3)) {
                this.tvDeviceReset.setVisibility(View.VISIBLE);
            }
            if(BleDeviceController.getInstance().isInControlList((byte)0xd2)) {
                this.tvDeviceReboot.setVisibility(View.VISIBLE);
            }
            // Runs after the visibility checks. Its replies fill the texts of the rows just
            // revealed.
            queryParamStates();

        }
    }

    /**
     * ButterKnife.bind must follow setContentView, because the binder looks up ids in the inflated
     * layout. Registering on the bus lets onEvent repeat the device query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_parameter_setting);
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Unregisters so the bus stops calling onEvent on this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Returns a new ParamPresenter2 bound to this view. The presenter casts elsewhere in this
     * class rely on this type.
     */
    @Override
    public BasePresenter getPresenter() {
        return new ParamPresenter2(this);
    }

    /**
     * Reports network availability, not activity state. onViewClicked uses it to block every
     * action while offline, including the Bluetooth-only commands.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @OnClick({R.id.device_reset, R.id.device_reboot, R.id.time_format_rl, R.id.volume_rl, R.id.ring_rl, R.id.timeout_reminder_rl, R.id.keypad_tone_rl, R.id.connection_tone_rl,R.id.find_box})
    public void onViewClicked(View view) {

        // The connection is checked before the network, so with neither available the user sees
        // only the not-connected toast.
        if (!BleDeviceController.getInstance().isConnectedTo(device.getBluetoothMac())) {
            ToastUtils.show(R.string.m105_device_not_connect);
            return;
        }
        if (!isActive()) {
            showProgress();
            return;
        }
        switch (view.getId()) {
            case R.id.find_box:
                // The message comes from the find_box string, and the title is cleared after show.
                // Confirm sends findBox(1) and closes the dialog; cancel only closes it.
                ConfirmDialog2 dialog3 = new ConfirmDialog2(M11XParameterSettingActivity.this, getString(R.string.find_box));
                dialog3.show();
                dialog3.setTitleText((CharSequence) null);
                dialog3.setConfirmBackground(ContextCompat.getDrawable(M11XParameterSettingActivity.this, R.drawable.green_m11x_big_ground));
                dialog3.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog3.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        findBox(1);
                        dialog3.dismiss();
                    }
                });
                break;
            case R.id.device_reboot:
                // Follows the same dialog pattern. Confirm starts the 0xd2 reboot and dismisses
                // the dialog without waiting for the device's answer.
                ConfirmDialog2 dialog = new ConfirmDialog2(M11XParameterSettingActivity.this, getString(R.string.device_reboot));
                dialog.show();
                dialog.setTitleText((CharSequence) null);
                dialog.setConfirmBackground(ContextCompat.getDrawable(M11XParameterSettingActivity.this, R.drawable.green_m11x_big_ground));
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
            case R.id.device_reset:
                // Confirm starts resetDevice and closes the dialog at once. Leaving the screen
                // happens later, in resetDevice's success callback.
                ConfirmDialog2 dialog1 = new ConfirmDialog2(M11XParameterSettingActivity.this, getString(R.string.factory_data_reset));
                dialog1.show();
                dialog1.setTitleText((CharSequence) null);
                dialog1.setConfirmBackground(ContextCompat.getDrawable(M11XParameterSettingActivity.this, R.drawable.green_m11x_big_ground));
                dialog1.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog1.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        resetDevice();
                        // The two preference keys for this MAC are cleared once the device
                        // confirms the reset.
                        dialog1.dismiss();
                    }
                });
                break;
            case R.id.time_format_rl:
                // Each option becomes a SelectBean whose value is its list position as a string.
                // It is marked selected when its text equals what the row shows, so no option is
                // marked while the row is still empty. The bundle carries fromType 110 plus the
                // device id and MAC.
                Bundle data = new Bundle();
                data.putString("title", getString(R.string.time_format));

                ListSelectBean bean = new ListSelectBean();
                List<SelectBean> selectBeans = new ArrayList<>();
                for (int i = 0; i < timeFormatOptions.size(); i++) {
                    SelectBean select = new SelectBean();
                    select.setId("time_format");
                    select.setName(timeFormatOptions.get(i));
                    select.setSelect(timeFormat.getText().toString().equals(timeFormatOptions.get(i)));
                    select.setValue("" + i);
                    selectBeans.add(select);
                }
                bean.setSelectBeanList(selectBeans);
                data.putSerializable("data", bean);
                data.putSerializable("selectOne", true);
                data.putInt("fromType", 110);
                data.putString("kang_device_id", device.getDevice_id());
                data.putString("mac", device.getBluetoothMac());
                // Request codes tell the screens apart: 1 time format, 2 volume, 3 ring, 4
                // reminder time, 5 keypad tone, 6 connection tone.
                ActivityNavigator.startActivityForResult(this, ListSelectActivity.class, data, 1, false);
                break;
            case R.id.volume_rl:
                Bundle data1 = new Bundle();
                data1.putString("title", getString(R.string.volume));

                ListSelectBean bean1 = new ListSelectBean();
                List<SelectBean> selectBeans1 = new ArrayList<>();
                for (int i = 0; i < volumeOptions.size(); i++) {
                    SelectBean select = new SelectBean();
                    select.setId("alarm_voice");
                    select.setName(volumeOptions.get(i));
                    select.setSelect(volume.getText().toString().equals(volumeOptions.get(i)));
                    select.setValue("" + i);
                    selectBeans1.add(select);
                }
                bean1.setSelectBeanList(selectBeans1);
                data1.putSerializable("data", bean1);
                data1.putSerializable("selectOne", true);
                data1.putInt("fromType", 110);
                data1.putString("kang_device_id", device.getDevice_id());
                data1.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, ListSelectActivity.class, data1, 2, false);
                break;
            case R.id.ring_rl:
                Bundle data2 = new Bundle();
                data2.putString("title", getString(R.string.ring));
                ListSelectBean bean2 = new ListSelectBean();
                List<SelectBean> selectBeans2 = new ArrayList<>();
                for (int i = 0; i < ringOptions.size(); i++) {
                    SelectBean select = new SelectBean();
                    select.setId("alarm_ring");
                    select.setName(ringOptions.get(i));
                    select.setSelect(ring.getText().toString().equals(ringOptions.get(i)));
                    select.setValue("" + i);
                    selectBeans2.add(select);
                }
                bean2.setSelectBeanList(selectBeans2);
                data2.putSerializable("data", bean2);
                data2.putSerializable("selectOne", true);
                data2.putInt("fromType", 110);
                data2.putString("kang_device_id", device.getDevice_id());
                data2.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, ListSelectActivity.class, data2, 3, false);
                break;
            case R.id.timeout_reminder_rl:
                // The reminder duration opens TimeSelectActivity instead of a list. It passes the
                // displayed hh:mm text and maxHour 1 under request code 4.
                Bundle data3 = new Bundle();
                data3.putString("title", getString(R.string.time_of_bell));
                data3.putInt("fromType", 110);
                data3.putInt("maxHour", 1);
                data3.putString("time", timeoutReminder.getText().toString());
                data3.putString("kang_device_id", device.getDevice_id());
                data3.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, TimeSelectActivity.class, data3, 4, false);

                break;
            case R.id.keypad_tone_rl:
                Bundle data4 = new Bundle();
                data4.putString("title", getString(R.string.keypad_tone));
                ListSelectBean bean4 = new ListSelectBean();
                List<SelectBean> selectBeans4 = new ArrayList<>();
                for (int i = 0; i < keypadToneOptions.size(); i++) {
                    SelectBean select = new SelectBean();
                    select.setId("keypad_tone");
                    select.setName(keypadToneOptions.get(i));
                    select.setSelect(keypadTone.getText().toString().equals(keypadToneOptions.get(i)));
                    select.setValue("" + i);
                    selectBeans4.add(select);
                }
                bean4.setSelectBeanList(selectBeans4);
                data4.putSerializable("data", bean4);
                data4.putSerializable("selectOne", true);
                data4.putInt("fromType", 110);
                data4.putString("kang_device_id", device.getDevice_id());
                data4.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, ListSelectActivity.class, data4, 5, false);
                break;
            case R.id.connection_tone_rl:
                Bundle data5 = new Bundle();
                data5.putString("title", getString(R.string.connection_tone));
                ListSelectBean bean5 = new ListSelectBean();
                List<SelectBean> selectBeans5 = new ArrayList<>();
                for (int i = 0; i < connectionToneOptions.size(); i++) {
                    SelectBean select = new SelectBean();
                    select.setId("connection_tone");
                    select.setName(connectionToneOptions.get(i));
                    select.setSelect(connectionTone.getText().toString().equals(connectionToneOptions.get(i)));
                    select.setValue("" + i);
                    selectBeans5.add(select);
                }
                bean5.setSelectBeanList(selectBeans5);
                data5.putSerializable("data", bean5);
                data5.putSerializable("selectOne", true);
                data5.putInt("fromType", 110);
                data5.putString("kang_device_id", device.getDevice_id());
                data5.putString("mac", device.getBluetoothMac());
                ActivityNavigator.startActivityForResult(this, ListSelectActivity.class, data5, 6, false);
                break;
        }
    }

    // 0xe3: make the box signal its location
    private void findBox(int type){

        // The only parameter byte is the type argument cast to byte, and the only caller passes 1.
        // Success changes nothing on screen, and failures are only logged.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        param.put("tag", (byte) 0xe3);
        param.put("size", (byte) 0x1);
        param.put("parameters", new byte[]{(byte) type});
        list.add(param);

        BleDeviceController.getInstance().getDeviceInfo().sendGeneralControl(this, list, false, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailure(int i, String s) {
                Log.d("mbox_dev", "code = " + i + ",smg = " + s);
            }
        });
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Only event type 35 has an effect. It repeats queryParamStates, which then chains the tone
     * queries again.
     */
    @Override
    public void onEvent(int type, Object object) {
        if (type ==35){
            queryParamStates();
        }
    }

    /**
     * Takes a tag and its first value byte from queryParamStates. For the list settings the byte
     * is used as a position in the option list, so it must lie within that list. Tags other than
     * 0x50 to 0x53 are ignored.
     */
    private void applyParam(byte value, byte value1 ){
        switch (value){

            case (byte) 0x50:
                // Assigning the byte widens it to int with its sign, so 0xff arrives as -1 and
                // leaves the text unchanged.
                timeFormatIndex = value1;
                if(timeFormatIndex != -1)
                    timeFormat.setText(timeFormatOptions.get(timeFormatIndex));
                break;
            case (byte) 0x52:
                volumeIndex = value1;
                if(volumeIndex != -1)
                    volume.setText(volumeOptions.get(volumeIndex));
                break;
            case (byte) 0x51:
                ringIndex = value1;
                if(ringIndex != -1)
                    ring.setText(ringOptions.get(ringIndex));
                break;
            case (byte) 0x53:
                    // value is the alarm duration in minutes
                    int minutes = value1;
                    // The signed byte gives durations of at most 127 minutes. Example: 90 gives
                    // hour 1 and minute 30, so the text is "01:30".
                    int hour = minutes / 60;
                    int minute = minutes % 60;
                    String temp = String.format(Locale.getDefault(), "%02d", hour) + ":" + String.format(Locale.getDefault(), "%02d", minute);
                    if (!TextUtils.isEmpty(temp)) {
                        String[] split = temp.split(":");
                        if (split.length > 1) {
                            // this.hour is the field; the local hour above shadows it. The field
                            // is set by parsing the formatted text back, which yields the same
                            // number.
                            this.hour = Integer.parseInt(split[0]);
                            if (this.hour == 0) {
                                int minuteIndex = Integer.parseInt(split[1]) / 5;
                            } else {
                                int minuteIndex = Integer.parseInt(split[1]) / 5;
                            }
                        }
                    } else {
                        this.hour = -1;
                    }

                    this.timeoutReminder.setText(temp);
                    // The tag holds the raw byte as a Byte, while showM105Saved stores an Integer.
                    // Code reading this tag sees either type, depending on which path ran last.
                    this.timeoutReminder.setTag(Byte.valueOf(value1));
                break;
            default:
                break;
        }
    }

    /**
     * Fills the rows from a saved bean. Each label index other than -1 selects the text from its
     * option list, and connection tone, which the bean lacks, keeps its current text.
     */
    @Override
    public void showM105Saved(M105ParamBean bean) {
        this.timeFormatIndex = bean.getTime_format_label();
        this.volumeIndex = bean.getAlarm_voice_label();
        this.ringIndex = bean.getAlarm_ring_label();
        this.keypadToneIndex = bean.getKeypad_tone_label();

        if(timeFormatIndex != -1)
            timeFormat.setText(timeFormatOptions.get(timeFormatIndex));

        if(volumeIndex != -1)
            this.volume.setText(volumeOptions.get(volumeIndex));

        if(ringIndex != -1)
            this.ring.setText(ringOptions.get(ringIndex));

        if(keypadToneIndex != -1)
            this.keypadTone.setText(keypadToneOptions.get(keypadToneIndex));


        // An empty label resets hour to -1, and the row then shows empty text. A label without a
        // colon leaves hour as it was.
        if (!TextUtils.isEmpty(bean.getAlarm_clock_duration_label())) {
            String[] split = bean.getAlarm_clock_duration_label().split(":");
            if (split.length > 1) {
                this.hour = Integer.parseInt(split[0]);
                if (this.hour == 0) {
                    int minuteIndex = Integer.parseInt(split[1]) / 5;
                } else {
                    int minuteIndex = Integer.parseInt(split[1]) / 5;
                }
            }
        } else {
            this.hour = -1;
        }


        // The label is shown as it is, and the numeric duration goes into the view's tag as an
        // Integer.
        this.timeoutReminder.setText(bean.getAlarm_clock_duration_label());
        this.timeoutReminder.setTag(Integer.valueOf(bean.getAlarm_clock_duration()));
    }
}
