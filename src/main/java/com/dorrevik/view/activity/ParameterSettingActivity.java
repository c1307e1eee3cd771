/*
 * Shows and edits one device's settings. initData reads the device id, role and device bean from
 * the intent and builds the fixed option lists and time-picker grids. It then asks
 * DateTimePresenter to sync date and time and to query three tagged parameters; the answers arrive
 * through showParamValue and, via EventBus event 49, through showDateFormat, and both map stored
 * numbers back onto those lists. Row clicks start selection, time-picker or detail activities that
 * carry device_id, and onResume runs the parameter query again so that edits made there show on
 * return. The option lists must exist before either callback runs, because both index into them.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.GetParamValueNetBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.ListSelectBean;
import com.dorrevik.bean.NotDisturbBean;
import com.dorrevik.bean.SelectBean;
import com.dorrevik.bean.TimeSimpleBean;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DateTimePresenter;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数设置
 */

public class ParameterSettingActivity extends BaseActivity implements ParamView2, EventBus.EventListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.date_format)
    TextView dateFormat;
    @Bind(R.id.date_format_rl)
    LinearLayout dateFormatRl;
    @Bind(R.id.time_format)
    TextView timeFormat;
    @Bind(R.id.time_format_rl)
    LinearLayout timeFormatRl;
    @Bind(R.id.device_name)
    TextView deviceName;
    @Bind(R.id.volume)
    TextView volume;
    @Bind(R.id.keypad_tone)
    TextView keypadTone;
    @Bind(R.id.keypad_tone_rl)
    LinearLayout keypad_tone_rl;
    @Bind(R.id.language)
    TextView language;
    @Bind(R.id.timeout_reminder)
    TextView timeoutReminder;
    @Bind(R.id.missed_reminder)
    TextView missedReminder;
    @Bind(R.id.not_disturb_reminder)
    TextView notDisturbReminder;
    @Bind(R.id.volume_rl)
    LinearLayout volumeRl;
    @Bind(R.id.language_rl)
    LinearLayout language_rl;

    @Bind(R.id.timeout_reminder_rl)
    LinearLayout timeout_reminder_rl;
    @Bind(R.id.missed_reminder_rl)
    LinearLayout missedReminderRl;
    @Bind(R.id.not_disturb_rl)
    LinearLayout notDisturbRl;

    /**
     * Positions in the option lists built in initData, copied unchanged from the
     * DateTimeFormatBean in showDateFormat.
     */
    private int timeFormatIndex;
    private int dateFormatIndex;
    private int languageIndex;
    private int volumeIndex;
    /**
     * Picker positions for the two reminder rows, -1 until showDateFormat parses a value; the hour
     * is an index into the hour list, and the minute is an index into that hour's own minute list.
     */
    private int timeoutSelectHour = -1, timeoutSelectMinute = -1;
    private int missedSelectHour = -1, missedSelectMinute = -1;

    /**
     * Filled once in initData. Item order fixes the number that each choice stands for:
     * showSelectList sends the position as the value, and the callbacks read a stored number back
     * as a position.
     */
    private List<String> timeFormatOptions;
    private List<String> dateFormatOptions;
    private List<String> languageOptions;
    private List<String> volumeOptions;
    private List<String> keypadToneOptions;
    private List<String> modeOptions;
    private List<String> ringtoneOptions;

    /**
     * Two-level picker data in which entry i of the minute list belongs to hour i, so each pair of
     * lists must stay the same length.
     */
    private List<String> timeoutHourOptions;
    private List<List<String>> timeoutMinuteOptions;
    private List<String> missedHourOptions;
    private List<List<String>> missedMinuteOptions;

    private HomeDeviceBean homeDevice;
    private int deviceId;
    /**
     * -1 means the device has not reported the value yet; showParamValue leaves the matching text
     * unchanged while the index is -1.
     */
    private int keypadToneIndex = -1, ringtoneIndex = -1;

    /**
     * Only role 1 keeps the value drawables and passes the click checks for the not-disturb and
     * emergency-call rows.
     */
    private int role;

    @Bind(R.id.ringtone_type)
    TextView ringtoneType;
    @Bind(R.id.ringtone_type_rl)
    LinearLayout ringtone_type_rl;

    @Override
    public BasePresenter getPresenter() {
        return new DateTimePresenter(this);
    }

    /**
     * For the presenter, being active means only that a network is available, not that the
     * activity is still alive.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * The presenter's progress signal is shown as the network-error toast, so there is no
     * indicator for hideProgress to remove.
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

    @Override
    public void onParamsLoaded() {
        ToastUtils.show(getString(R.string.success));
    }

    @Override
    public void showDateFormat(DateTimeFormatBean dateTimeFormatBean) {
        // Each number from the bean is used directly as a list position, so date_format must be
        // 0–2, time_format 0–1, alarm_voice 0–3 and language 0–1; any other value throws
        // IndexOutOfBoundsException.
        dateFormatIndex = dateTimeFormatBean.getDate_format();
        timeFormatIndex = dateTimeFormatBean.getTime_format();
        volumeIndex = dateTimeFormatBean.getAlarm_voice();
        languageIndex = dateTimeFormatBean.getLanguage();
        dateFormat.setText(dateFormatOptions.get(dateFormatIndex));
        timeFormat.setText(timeFormatOptions.get(timeFormatIndex));
        volume.setText(volumeOptions.get(volumeIndex));
        language.setText(languageOptions.get(languageIndex));
        // time_out has the form "H:MM". Hour 0 has no 0-minute entry because its list starts at 5,
        // so the position shifts down by one: "0:15" gives 15/5-1 = 2, which is the entry "15".
        // Other hours start at 0, so "1:20" gives 20/5 = 4. A value without ':' keeps the previous
        // selection, and an empty value selects hour 0, position 0, which is 5 minutes.
        if (!TextUtils.isEmpty(dateTimeFormatBean.getTime_out())) {
            String[] times = dateTimeFormatBean.getTime_out().split(":");
            if (times.length > 1) {
                timeoutSelectHour = Integer.parseInt(times[0]);
                if (timeoutSelectHour == 0) {
                    timeoutSelectMinute = Integer.parseInt(times[1]) / 5 - 1;
                } else {
                    timeoutSelectMinute = Integer.parseInt(times[1]) / 5;
                }
            }
        } else {
            timeoutSelectHour = 0;
            timeoutSelectMinute = 0;
        }
        // The raw "H:MM" string is kept in the tag so that the other reminder's picker can receive
        // it as an extra.
        timeoutReminder.setText(dateTimeFormatBean.getTime_out_Text(this));
        timeoutReminder.setTag(dateTimeFormatBean.getTime_out());

        // Same mapping in 10-minute steps: "0:30" gives 30/10-1 = 2, the entry "30" in hour 0's
        // list of 10, 20, 30 and so on, and "2:40" gives 4.
        if (!TextUtils.isEmpty(dateTimeFormatBean.getOmitting())) {
            String[] times = dateTimeFormatBean.getOmitting().split(":");
            if (times.length > 1) {
                missedSelectHour = Integer.parseInt(times[0]);
                if (missedSelectHour == 0) {
                    missedSelectMinute = Integer.parseInt(times[1]) / 10 - 1;
                } else {
                    missedSelectMinute = Integer.parseInt(times[1]) / 10;
                }
            }
        } else {
            missedSelectHour = 0;
            missedSelectMinute = 0;
        }
        missedReminder.setText(dateTimeFormatBean.getOmitting_Text(this));
        missedReminder.setTag(dateTimeFormatBean.getOmitting());
        // Only the string "1" counts as on; on shows "start/end", and any other value shows the
        // close text.
        if ("1".equals(dateTimeFormatBean.getUnfazed_switch())) {
            notDisturbReminder.setText(dateTimeFormatBean.getUnfazed_start() + "/" + dateTimeFormatBean.getUnfazed_end());
        } else {
            notDisturbReminder.setText(R.string.close);
        }
        // Rebuilt on every load, so the not-disturb screen opens with the latest values; until
        // this code or event 15 sets the bean, taps on that row are ignored.
        notDisturbBean = new NotDisturbBean();
        notDisturbBean.setOpen("1".equals(dateTimeFormatBean.getUnfazed_switch()));
        notDisturbBean.setStart(dateTimeFormatBean.getUnfazed_start());
        notDisturbBean.setEnd(dateTimeFormatBean.getUnfazed_end());
    }

    /**
     * Asks for the parameter type "1" values of tags 4194, 4114 and 4193 for the current device;
     * the answer comes back in showParamValue. It runs from initData, from each onResume and from
     * the delayed retry in onEvent.
     */
    private void initPresenter() {
        GetParamValueNetBean getParamValueNetBean = new GetParamValueNetBean();
        getParamValueNetBean.setDevice_id(deviceId);
        getParamValueNetBean.setParam_type("1");
        getParamValueNetBean.setParams(new int[]{4194,4114,4193});
        ((DateTimePresenter) presenter).queryParamValue(getParamValueNetBean);
    }

    @Override
    public void initView() {
        // getExtras() must not be null and must hold a serializable list under "Params"; the list
        // is passed with the root contentView to DeviceManagementActivity.showParams.
        ArrayList data = (ArrayList) getIntent().getExtras().getSerializable("Params");
        DeviceManagementActivity.showParams(contentView,data);
    }

    @Override
    public void initData() {
        // "data" must hold the HomeDeviceBean, because its parameter list is read at the end of
        // this method with no null check.
        homeDevice = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        deviceId = getIntent().getExtras().getInt("device_id");
        role = getIntent().getExtras().getInt("role");
        // For other roles the rows stay clickable; only the compound drawables on the value texts
        // are removed here, and the role check is made later, per click, for the not-disturb and
        // emergency-call rows.
        if (role != 1) {
            dateFormat.setCompoundDrawables(null, null, null, null);
            timeFormat.setCompoundDrawables(null, null, null, null);
            volume.setCompoundDrawables(null, null, null, null);
            keypadTone.setCompoundDrawables(null, null, null, null);
            ringtoneType.setCompoundDrawables(null, null, null, null);
            language.setCompoundDrawables(null, null, null, null);
            timeoutReminder.setCompoundDrawables(null, null, null, null);
            missedReminder.setCompoundDrawables(null, null, null, null);
            notDisturbReminder.setCompoundDrawables(null, null, null, null);
        }
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.parameter_setting), true);
        timeFormatOptions = new ArrayList<>();
        dateFormatOptions = new ArrayList<>();
        languageOptions = new ArrayList<>();
        volumeOptions = new ArrayList<>();
        keypadToneOptions = new ArrayList<>();
        modeOptions = new ArrayList<>();
        // Position 0 is the twenty-four-hour string and position 1 the twelve-hour one;
        // showDateFormat reads the bean's time_format as this position.
        timeFormatOptions.add(getString(R.string.twenty_four_hour));
        timeFormatOptions.add(getString(R.string.twelve_hour));
        dateFormatOptions.add(getString(R.string.date_format_one));
        dateFormatOptions.add(getString(R.string.date_format_two));
        dateFormatOptions.add(getString(R.string.date_format_three));
        languageOptions.add(getString(R.string.Chinese));
        languageOptions.add(getString(R.string.English));

        volumeOptions.add(getString(R.string.volume_high));
        volumeOptions.add(getString(R.string.volume_medium));
        volumeOptions.add(getString(R.string.volume_low));
        volumeOptions.add(getString(R.string.volume_silence));
        keypadToneOptions.add(getString(R.string.off));
        keypadToneOptions.add(getString(R.string.on));
        modeOptions.add(getString(R.string.normal));
        modeOptions.add(getString(R.string.emergency_status));

        ringtoneOptions = new ArrayList<>();
        // showParamValue indexes this list with the value of tag 4114, so 0 shows the space string
        // and 1–4 show the kind strings.
        ringtoneOptions.add(getString(R.string.space));
        ringtoneOptions.add(getString(R.string.kind1));
        ringtoneOptions.add(getString(R.string.kind2));
        ringtoneOptions.add(getString(R.string.kind3));
        ringtoneOptions.add(getString(R.string.kind4));

        timeoutHourOptions = new ArrayList<>();
        timeoutMinuteOptions = new ArrayList<>();
        // Builds hours 0–2: hour 0 offers 5–55 (11 entries), hour 1 offers 0–55 (12 entries), and
        // hour 2 offers only 0. The index arithmetic in showDateFormat depends on these starting
        // values.
        for (int i = 0; i < 3; i++) {
            timeoutHourOptions.add(i + " " + getString(R.string.hour));
            List<String> minutes = new ArrayList<>();
            if (i != 2) {
                int start = i == 0 ? 5 : 0;
                for (int j = start; j < 60; j += 5) {
                    minutes.add(j + " " + getString(R.string.minute));
                }
            } else {
                minutes.add(0 + " " + getString(R.string.minute));
            }
            timeoutMinuteOptions.add(minutes);
        }
        missedHourOptions = new ArrayList<>();
        missedMinuteOptions = new ArrayList<>();
        // Same shape in 10-minute steps over hours 0–4: hour 0 has 10–50 (5 entries), hours 1–3
        // have 0–50 (6 entries), and hour 4 has only 0.
        for (int i = 0; i < 5; i++) {
            missedHourOptions.add(i + " " + getString(R.string.hour));
            List<String> minutes = new ArrayList<>();
            if (i != 4) {
                int start = i == 0 ? 10 : 0;
                for (int j = start; j < 60; j += 10) {
                    minutes.add(j + " " + getString(R.string.minute));
                }
            } else {
                minutes.add(0 + " " + getString(R.string.minute));
            }
            missedMinuteOptions.add(minutes);
        }

        ((DateTimePresenter) presenter).syncDateTime(null, null, null, null, null, null, deviceId);

        initPresenter();


        // The rows for tags 4194 and 4114 are made visible only when the device lists those tags;
        // otherwise they keep the visibility set in the layout, and an empty array leaves both
        // unchanged.
        int[] paramList = homeDevice.getParam_list_set();
        for (int i = 0; i < paramList.length; i++) {
            if(paramList[i] == 4194){
                keypad_tone_rl.setVisibility(View.VISIBLE);
            }
            if(paramList[i] == 4114){
                ringtone_type_rl.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick({R.id.time_calibration, R.id.device_name, R.id.keypad_tone_rl, R.id.emergency_call_rl,
            R.id.device_reboot, R.id.date_format_rl, R.id.time_format_rl,
            R.id.volume_rl,R.id.ringtone_type_rl,
            R.id.language_rl, R.id.timeout_reminder_rl, R.id.missed_reminder_rl, R.id.not_disturb_rl})
    public void onViewClicked(View view) {
        // Every branch starts another screen with device_id, except reboot, which asks for
        // confirmation first; no branch changes a value in place.
        switch (view.getId()) {
            case R.id.time_calibration:
                Bundle b = new Bundle();
                b.putInt("device_id", deviceId);
                ActivityNavigator.startActivity(this, TimeAdjustActivity.class, b, false);
                break;
            // The device name text opens MedicationPlanActivity and passes only device_id.
            case R.id.device_name:
                Bundle mb = new Bundle();
                mb.putInt("device_id", deviceId);
                ActivityNavigator.startActivity(this, MedicationPlanActivity.class, mb, false);
                break;
            // The numbers 1–4, 7 and 8 choose a list in showSelectList.
            case R.id.date_format_rl:
                showSelectList(1);
                break;
            case R.id.time_format_rl:
                showSelectList(2);
                break;

            case R.id.volume_rl:
                showSelectList(3);
                break;
            case R.id.language_rl:
                showSelectList(4);
                break;
            // Type 1 tells TimeSelectSimpleActivity that this is the timeout picker. The current
            // missed value goes along as "miss": the raw tag string, or "" before the first load.
            // The selected positions may still be -1 at this point.
            case R.id.timeout_reminder_rl:
                Bundle b2 = new Bundle();
                b2.putString("title", getString(R.string.timeout_reminder));
                b2.putInt("type", 1);
                TimeSimpleBean timeSimpleBean = new TimeSimpleBean();
                timeSimpleBean.setOption1(timeoutHourOptions);
                timeSimpleBean.setOption2(timeoutMinuteOptions);
                timeSimpleBean.setSelectOption1(timeoutSelectHour);
                timeSimpleBean.setSelectOption2(timeoutSelectMinute);
                b2.putSerializable("data", timeSimpleBean);
                b2.putInt("device_id", deviceId);
                b2.putString("miss", missedReminder.getTag() == null ? "" : missedReminder.getTag().toString());
                ActivityNavigator.startActivity(this, TimeSelectSimpleActivity.class, b2, false);
                break;
            // Mirrors the timeout case, using type 2 and the 10-minute grid, with the timeout
            // value sent as "time_out".
            case R.id.missed_reminder_rl:
                Bundle b3 = new Bundle();
                b3.putString("title", getString(R.string.missed_reminder));
                b3.putInt("type", 2);
                TimeSimpleBean timeSimpleBean2 = new TimeSimpleBean();
                timeSimpleBean2.setOption1(missedHourOptions);
                timeSimpleBean2.setOption2(missedMinuteOptions);
                timeSimpleBean2.setSelectOption1(missedSelectHour);
                timeSimpleBean2.setSelectOption2(missedSelectMinute);
                b3.putSerializable("data", timeSimpleBean2);
                b3.putInt("device_id", deviceId);
                b3.putString("time_out", timeoutReminder.getTag() == null ? "" : timeoutReminder.getTag().toString());
                ActivityNavigator.startActivity(this, TimeSelectSimpleActivity.class, b3, false);
                break;
            case R.id.not_disturb_rl:

                // Ignores users whose role is not 1, and taps made before any not-disturb values
                // exist.
                if (role != 1 || notDisturbBean == null) {
                    return;
                }
                Bundle b4 = new Bundle();
                b4.putInt("device_id", deviceId);
                b4.putInt("role", role);
                b4.putSerializable("data", notDisturbBean);
                ActivityNavigator.startActivity(this, DeviceNotDisturbActivity.class, b4, false);
                break;
            case R.id.device_reboot:
                // Nothing is sent until the user confirms; cancel only closes the dialog.
                String msg = getString(R.string.sure_restart);
                ConfirmDialog2 dialog = new ConfirmDialog2(this, msg);
                dialog.show();

                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    // Calls the presenter with only the device id, then closes the dialog.
                    @Override
                    public void onConfirm() {
                        ((DateTimePresenter) presenter).loadEquipmentById(deviceId);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.keypad_tone_rl:
                showSelectList(7);
                break;
            case R.id.ringtone_type_rl:
                showSelectList(8);
                break;
            case R.id.emergency_call_rl:
                // only users with role 1 may edit emergency calls
                if(role!=1){
                    return;
                }
                Bundle b_emergency_call = new Bundle();
                b_emergency_call.putInt("device_id", deviceId);
                b_emergency_call.putInt("role", role);
                ActivityNavigator.startActivity(this, EmergencyCallActivity.class, b_emergency_call, false);
                break;
        }
    }

    /**
     * Builds one SelectBean per option. Its id names the setting, its value is the option's
     * position as a string, and the entry whose name equals the row's displayed text is marked
     * selected. For example, a volume row showing the medium string marks position 1 with value
     * "1", while text that matches no option leaves every entry unselected. The list opens in
     * ListSelectActivity as a single choice, with fromType 2 and device_id.
     */
    private void showSelectList(int type) {
        Bundle bundle = new Bundle();
        ListSelectBean selectBean = new ListSelectBean();
        ArrayList<SelectBean> list = new ArrayList<>();
        switch (type) {
            case 1:
                bundle.putString("title", getString(R.string.date_format));
                for (int i = 0; i < dateFormatOptions.size(); i++) {
                    SelectBean s = new SelectBean();
                    s.setId("date_format");
                    s.setName(dateFormatOptions.get(i));
                    s.setSelect(dateFormat.getText().toString().equals(dateFormatOptions.get(i)));
                    s.setValue(i + "");
                    list.add(s);
                }
                break;
            case 2:
                bundle.putString("title", getString(R.string.time_format));
                for (int i = 0; i < timeFormatOptions.size(); i++) {
                    SelectBean s = new SelectBean();
                    s.setId("time_format");
                    s.setName(timeFormatOptions.get(i));
                    s.setSelect(timeFormat.getText().toString().equals(timeFormatOptions.get(i)));
                    s.setValue(i + "");
                    list.add(s);
                }
                break;
            case 3:
                bundle.putString("title", getString(R.string.volume));
                for (int i = 0; i < volumeOptions.size(); i++) {
                    SelectBean s = new SelectBean();
                    s.setId("vol_format");
                    s.setName(volumeOptions.get(i));
                    s.setSelect(volume.getText().toString().equals(volumeOptions.get(i)));
                    s.setValue(i + "");
                    list.add(s);
                }
                break;
            case 4:
                bundle.putString("title", getString(R.string.language_setting));
                for (int i = 0; i < languageOptions.size(); i++) {
                    SelectBean s = new SelectBean();
                    s.setId("language_format");
                    s.setName(languageOptions.get(i));
                    s.setSelect(language.getText().toString().equals(languageOptions.get(i)));
                    s.setValue(i + "");
                    list.add(s);
                }
                break;
            case 7:
                bundle.putString("title", getString(R.string.keypad_tone));
                for (int i = 0; i < keypadToneOptions.size(); i++) {
                    SelectBean s = new SelectBean();
                    s.setId("keypad_tone");
                    s.setName(keypadToneOptions.get(i));
                    s.setSelect(keypadTone.getText().toString().equals(keypadToneOptions.get(i)));
                    s.setValue(i + "");
                    list.add(s);
                }
                break;
            case 8:
                bundle.putString("title", getString(R.string.ring));
                for (int i = 0; i < ringtoneOptions.size(); i++) {
                    SelectBean s = new SelectBean();
                    s.setId("ring_type");
                    s.setName(ringtoneOptions.get(i));
                    s.setSelect(ringtoneType.getText().toString().equals(ringtoneOptions.get(i)));
                    s.setValue(i + "");
                    list.add(s);
                }
                break;

        }
        // The type switch has no default branch, so an unknown type still opens
        // ListSelectActivity, with an empty list and no title.
        selectBean.setSelectBeanList(list);
        bundle.putSerializable("data", selectBean);
        bundle.putSerializable("selectOne", true);
        bundle.putInt("fromType", 2);
        bundle.putInt("device_id", deviceId);
        ActivityNavigator.startActivity(this, ListSelectActivity.class, bundle, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the activity registers on the bus, so an event that arrives early
        // already finds the fields set.
        setContentView(R.layout.activity_parameter_setting);
        ButterKnife.bind(this);
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying again on every resume refreshes the keypad tone and ringtone after a child
        // screen has changed them.
        initPresenter();
    }

    @Override
    public void showParamValue(GetParamValueBean bean) {
        // An empty params list changes nothing, and indices from an earlier call keep their
        // values, so text is updated only for tags reported now or before.
        List<GetParamValueBean.Params> paramList = bean.getParams();
        String specialDate = "";
        if (paramList.size() > 0) {
            for (int i = 0; i < paramList.size(); i++) {
                // The values for 4194 and 4114 are decimal positions in keypadToneOptions and
                // ringtoneOptions; "1" for 4194 selects the second keypad option. A non-numeric
                // value throws NumberFormatException, and a position past the end of a list makes
                // the lookups below throw.
                if (paramList.get(i).getTag() == 4194) {
                    keypadToneIndex = Integer.parseInt(paramList.get(i).getValue());
                }
                if (paramList.get(i).getTag() == 4114) {
                    ringtoneIndex = Integer.parseInt(paramList.get(i).getValue());
                }
                // The value needs at least four characters; for example, "3412" becomes "1234"
                // before the hex parse.
                if (paramList.get(i).getTag() == 4193) {
                    // value is little-endian hex; swap the two bytes before parsing
                    specialDate = paramList.get(i).getValue().substring(2, 4) + paramList.get(i).getValue().substring(0, 2);
                    Integer.parseInt(specialDate, 16);
                }
            }
        }

        if (keypadToneIndex != -1) {
            keypadTone.setText(keypadToneOptions.get(keypadToneIndex));
        }
        if (ringtoneIndex != -1) {
            ringtoneType.setText(ringtoneOptions.get(ringtoneIndex));
        }
    }

    /**
     * Shared by showDateFormat, onEvent and the not-disturb click; null means no values have
     * arrived yet.
     */
    private NotDisturbBean notDisturbBean;
    @Override
    public void onEvent(int eventType, Object obj) {
        // Event 15 carries a NotDisturbBean and event 49 a DateTimeFormatBean; all other event
        // types are ignored.
        switch (eventType) {
            case 15:
                // A null payload clears the stored bean, which then blocks the not-disturb click,
                // but the displayed text stays as it was.
                notDisturbBean = (NotDisturbBean) obj;
                if (notDisturbBean != null) {
                    if (notDisturbBean.isOpen()) {
                        notDisturbReminder.setText(notDisturbBean.getStart() + "/" + notDisturbBean.getEnd());
                    } else {
                        notDisturbReminder.setText(R.string.close);
                    }
                }
                break;
            case 49:
                if (obj != null) {
                    showDateFormat((DateTimeFormatBean) obj);
                } else {
                    // A null event 49 runs initPresenter again after 500 ms on a Handler tied to
                    // the current thread's looper; each such event schedules another query.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initPresenter();
                        }
                    },500);
                }
                break;
        }
    }
}
