/*
 * Lets the user pick a time on up to three wheels built from a TimeSimpleBean passed in the
 * intent. The toolbar's OK button turns the selection into a time string and acts on it according
 * to the intent's "type" extra. Types 1 and 2 check the time against a limit from the intent and
 * send it through ParamPresenter's loadDateTime. Type 3 returns it directly, and type 4 encodes it
 * as a device parameter for getParamValue. The presenter answers through the ParamView callbacks,
 * which return the value with result code 10000 and close the screen.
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
import com.dorrevik.R;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.TimeSimpleBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.ParamPresenter;
import com.dorrevik.util.ByteUtil;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.ArrayList;

public class TimeSelectSimpleActivity extends BaseActivity implements ParamView {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.optionspicker)
    LinearLayout optionspicker;

    /**
     * Wheel contents and initial selection indices, read from the "data" extra in initData.
     */
    private TimeSimpleBean timeData;
    /**
     * Built in initData; the OK handler reads its current wheel indices.
     */
    private WheelOptions<String> picker;
    /**
     * Last chosen time, kept so showDateTimeFormat can return it after the presenter replies.
     */
    private String selectedTime;
    /**
     * -1 when the extra is absent, which sends the OK handler to its default branch.
     */
    private int type;
    /**
     * Defaults to true; chooses nested option2 lists (linked) or the flat optionExtend2 list for
     * the second wheel.
     */
    private boolean linkage;
    /**
     * Total computed for type 4, returned later by showParamValue.
     */
    private String minutesValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks the ids up in
        // it.
        setContentView(R.layout.activity_time_select_simple);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        timeData = (TimeSimpleBean) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", -1);
        linkage = getIntent().getBooleanExtra("linkage", true);
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getIntent().getStringExtra("title"), true);
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.ok), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 1:
                        // In linked mode the second wheel's list depends on the first wheel's
                        // index, so option2 is indexed twice. The unit suffix (a space plus the
                        // hour or minute label) is stripped before formatting.
                        if (linkage) {
                            String hour = timeData.getOption1().get(picker.getCurrentItems()[0]).replaceAll(" " + getString(R.string.hour), "");
                            String minute = timeData.getOption2().get(picker.getCurrentItems()[0]).get(picker.getCurrentItems()[1]).replaceAll(" " + getString(R.string.minute), "");
                            selectedTime = DateUtil.formatTime(hour, minute);
                        } else {
                            // In flat mode the second wheel is read from optionExtend2 by its own
                            // index only.
                            String hour = timeData.getOption1().get(picker.getCurrentItems()[0]).replaceAll(" " + getString(R.string.hour), "");
                            String minute = timeData.getOptionExtend2().get(picker.getCurrentItems()[1]).replaceAll(" " + getString(R.string.minute), "");
                            selectedTime = DateUtil.formatTime(hour, minute);
                        }

                        // The chosen time must be strictly earlier than the "miss" extra, and
                        // equal is rejected too. For example, "09:00" (540) against "08:30" (510)
                        // is refused. With no "miss" extra the limit is 0, so every choice is
                        // refused.
                        if (toMinutes(selectedTime) >= toMinutes(getIntent().getStringExtra("miss"))) {
                            ToastUtils.show(getString(R.string.time_invalid_1) + getIntent().getStringExtra("miss"));
                            return;
                        }

                        ((ParamPresenter) presenter).loadDateTime(null, null, null, null, selectedTime, null, getIntent().getIntExtra("device_id", 0));

                        break;
                    case 2:
                        if (linkage) {
                            String hour = timeData.getOption1().get(picker.getCurrentItems()[0]).replaceAll(" " + getString(R.string.hour), "");
                            String minute = timeData.getOption2().get(picker.getCurrentItems()[0]).get(picker.getCurrentItems()[1]).replaceAll(" " + getString(R.string.minute), "");
                            selectedTime = DateUtil.formatTime(hour, minute);
                        } else {
                            String hour = timeData.getOption1().get(picker.getCurrentItems()[0]).replaceAll(" " + getString(R.string.hour), "");
                            String minute = timeData.getOptionExtend2().get(picker.getCurrentItems()[1]).replaceAll(" " + getString(R.string.minute), "");
                            selectedTime = DateUtil.formatTime(hour, minute);
                        }

                        // Here the choice must be strictly later than "time_out". With no such
                        // extra the limit is 0, so only a time of 00:00 fails.
                        if (toMinutes(getIntent().getStringExtra("time_out")) >= toMinutes(selectedTime)) {
                            ToastUtils.show(getString(R.string.time_invalid) + getIntent().getStringExtra("time_out"));
                            return;
                        }

                        ((ParamPresenter) presenter).loadDateTime(null, null, null, null, null, selectedTime, getIntent().getIntExtra("device_id", 0));

                        break;
                    case 3:
                        // The "time_format" preference picks the wheel layout. A value of 2, also
                        // the default, uses the 24-hour wheels. A value of 0 follows the system's
                        // 24-hour setting, and any other value uses the 12-hour wheels.
                        int time_format = PreferenceUtil.getInstance().getInt("time_format", 2);
                        if (time_format != 2) {
                            if (!(time_format == 0 && DateUtil.is24HourFormat(TimeSelectSimpleActivity.this))) {
                                // 12-hour picker: first wheel is AM/PM, second the hour, third the minute
                                int hour;
                                // Worked values: first index 1 with second index 2 gives 15, with
                                // 11 gives 12; first index 0 with 2 gives 3, with 11 gives 0.
                                if (picker.getCurrentItems()[0] == 1) {
                                    if (picker.getCurrentItems()[1] < 11) {
                                        hour = picker.getCurrentItems()[1] + 1 + 12;
                                    } else {
                                        hour = 12;
                                    }
                                } else {
                                    if (picker.getCurrentItems()[1] < 11) {
                                        hour = picker.getCurrentItems()[1] + 1;
                                    } else {
                                        hour = picker.getCurrentItems()[1] + 1 - 12;
                                    }
                                }

                                // The minute wheel index is used as the minute itself, and both
                                // parts are zero-padded, so hour 3 with index 5 gives "03:05".
                                int minute = picker.getCurrentItems()[2];
                                selectedTime = String.format("%02d", hour) + ":" + String.format("%02d", minute);
                            } else {
                                // In 24-hour mode the wheel indices themselves are the hour and
                                // minute, passed on as strings.
                                selectedTime = DateUtil.formatTime(picker.getCurrentItems()[0] + "", picker.getCurrentItems()[1] + "");
                            }
                        } else {
                            selectedTime = DateUtil.formatTime(picker.getCurrentItems()[0] + "", picker.getCurrentItems()[1] + "");
                        }

                        // Type 3 hands the time straight back to the caller without going through
                        // the presenter.
                        Intent intent = new Intent();
                        intent.putExtra("data", selectedTime);
                        setResult(10000, intent);
                        finish();

                        break;
                    case 4:
                        if (linkage) {
                            // Type 4 reads minute and second labels instead, following the same
                            // linked and flat rules.
                            String minute = timeData.getOption1().get(picker.getCurrentItems()[0]).replaceAll(" " + getString(R.string.minute), "");
                            String second = timeData.getOption2().get(picker.getCurrentItems()[0]).get(picker.getCurrentItems()[1]).replaceAll(" " + getString(R.string.second), "");
                            selectedTime = DateUtil.formatTime(minute, second);
                        } else {
                            String minute = timeData.getOption1().get(picker.getCurrentItems()[0]).replaceAll(" " + getString(R.string.minute), "");
                            String second = timeData.getOptionExtend2().get(picker.getCurrentItems()[1]).replaceAll(" " + getString(R.string.second), "");
                            selectedTime = DateUtil.formatTime(minute, second);
                        }


                        // The new value must be strictly greater than the "emergency_call" extra.
                        // Both are read by toMinutes as first part times 60 plus the second, so
                        // "01:30" counts as 90.
                        if (toMinutes(getIntent().getStringExtra("emergency_call")) >= toMinutes(selectedTime)) {
                            ToastUtils.show(getString(R.string.emergency_call_invalid) + getIntent().getStringExtra("emergency_call"));
                            return;
                        }

                        GetParamValueBean getParamValueBean = new GetParamValueBean();
                        // The device id comes from the "device_id" extra and is 0 when absent.
                        getParamValueBean.setDevice_id(getIntent().getIntExtra("device_id", 0));
                        getParamValueBean.setParam_type("1");
                        ArrayList<GetParamValueBean.Params> params = new ArrayList<>();
                        GetParamValueBean.Params param = new GetParamValueBean.Params();
                        param.setTag(4193);
                        String value = "";
                        // If selectedTime is empty or lacks exactly one colon, value stays "" and
                        // minutesValue keeps its previous value (null on first use). For example,
                        // "02:30" gives 150, stored as "150". Non-numeric parts make parseInt
                        // throw NumberFormatException.
                        if (!TextUtils.isEmpty(selectedTime)) {
                            String[] temp = selectedTime.split(":");
                            if (temp.length == 2) {
                                int time_to_minutes = Integer.parseInt(temp[0]) * 60 + Integer.parseInt(temp[1]);
                                minutesValue = String.valueOf(time_to_minutes);
                                // hex value with its two bytes swapped
                                String hex = ByteUtil.bytesToHex(ByteUtil.intToBytes(time_to_minutes));
                                value = hex.substring(2, 4) + hex.substring(0, 2);
                            }
                        }
                        param.setValue(value);
                        params.add(param);
                        getParamValueBean.setParams(params);
                        ((ParamPresenter) presenter).getParamValue(getParamValueBean);

                        break;
                    default:
                        // Unknown types, including the -1 used when "type" is missing, close with
                        // code 10000 and no "data" extra.
                        Intent i = new Intent();
                        setResult(10000, i);
                        finish();
                        break;
                }
            }
        });

        // The picker is created after the listener is registered; that is enough because the
        // listener only reads it when clicked.
        picker = new WheelOptions<>(optionspicker, linkage);
        picker.setTextContentSize(18);

        picker.setDividerColor(Color.parseColor("#dedfe0"));
        picker.setLineSpacingMultiplier(1.6843288E7f);
        final WheelView options1 = (WheelView) optionspicker.findViewById(R.id.options1);
        final WheelView options2 = (WheelView) optionspicker.findViewById(R.id.options2);
        final WheelView options3 = (WheelView) optionspicker.findViewById(R.id.options3);
        // The third wheel is hidden when the bean supplies neither third-level list.
        options3.setVisibility(timeData.getOption3() == null && timeData.getOptionExtend3() == null ? View.GONE : View.VISIBLE);

        if (linkage) {
            // Linked mode passes the nested lists so lower wheels follow the upper index, while
            // flat mode uses independent lists.
            picker.setPicker(timeData.getOption1(), timeData.getOption2(), timeData.getOption3());
        } else {
            picker.setNPicker(timeData.getOption1(), timeData.getOptionExtend2(), timeData.getOptionExtend3());
        }
        // Starts the wheels at the bean's selection indices; setCyclic(false, …) stops every wheel
        // from wrapping around.
        picker.setCurrentItems(timeData.getSelectOption1(), timeData.getSelectOption2(), timeData.getSelectOption3());
        picker.setCyclic(false, false, false);
    }

    /**
     * Converts "a:b" to a*60+b, so "10:15" gives 615. Null, empty, or text without exactly one
     * colon gives 0, so a missing limit acts as 0. Non-numeric parts throw NumberFormatException.
     */
    private int toMinutes(String time) {
        if (!TextUtils.isEmpty(time)) {
            String[] temp = time.split(":");
            if (temp.length == 2) {
                int time_to_minutes = Integer.parseInt(temp[0]) * 60 + Integer.parseInt(temp[1]);
                return time_to_minutes;
            }
        }

        return 0;
    }

    @Override
    public void initView() {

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
        // Each call builds a new ParamPresenter for this view; the OK handler's casts expect this
        // type.
        return new ParamPresenter(this);
    }

    @Override
    public boolean isActive() {
        // The double negation reduces to whether the network is available.
        return !(!NetworkUtils.isNetworkAvailable(this));
    }

    @Override
    public void showParamValue(GetParamValueBean data) {
        Intent intent = new Intent();
        intent.putExtra("data", minutesValue);
        setResult(10000, intent);
        finish();
    }

    @Override
    public void showM105Param(M105ParamBean data) {

    }

    @Override
    public void showDateTimeFormat(DateTimeFormatBean data) {
        EventBus.getInstance().post(49, data);
        Intent intent = new Intent();
        intent.putExtra("data", selectedTime);
        setResult(10000, intent);
        finish();
    }

    @Override
    public void showMedication(MedicationBean data) {

    }
}
