/*
 * Shows a device's status parameters on one screen. initData reads the device from the intent and
 * makes visible only the rows whose tags appear in the device's status parameter list. It then
 * sets up the toolbar and sends one query for a fixed set of tags through the DateTimePresenter.
 * showParamValue turns each returned tag and hex string into text for the matching TextView. The
 * fields are filled by DeviceStatusActivity$$ViewBinder, so they have to be bound before initData
 * or showParamValue touch them.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrevik.R;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.GetParamValueNetBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DateTimePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToolbarHelper;

import java.util.List;

/**
 * Among the overridden methods, initView, showDateFormat, showProgress, hideProgress, showMessage
 * and onParamsLoaded have empty bodies. The work is done by initData, showParamValue and isActive.
 */
public class DeviceStatusActivity extends BaseActivity implements ParamView2 {


    /**
     * These TextViews hold each parameter's value. They have no access modifier because the binder
     * in this package assigns them directly, so making them private would break binding.
     */
    @Bind(R.id.device_type)
    TextView device_type;

    @Bind(R.id.version)
    TextView version;

    @Bind(R.id.package_size)
    TextView package_size;

    @Bind(R.id.data_encryption)
    TextView data_encryption;

    @Bind(R.id.response_timeout)
    TextView response_timeout;

    @Bind(R.id.timeout_retransmission_times)
    TextView timeout_retransmission_times;

    @Bind(R.id.parameter_synchronization_identifier)
    TextView parameter_synchronization_identifier;

    @Bind(R.id.sim_card_ccid)
    TextView sim_card_ccid;

    @Bind(R.id.user_binding_relationship)
    TextView user_binding_relationship;

    @Bind(R.id.online_hold_time)
    TextView online_hold_time;

    @Bind(R.id.additional_function_identification)
    TextView additional_function_identification;

    @Bind(R.id.custom_number)
    TextView custom_number;

    @Bind(R.id.drug_status)
    TextView drug_status;

    @Bind(R.id.battery_power)
    TextView battery_power;

    @Bind(R.id.battery_status)
    TextView battery_status;

    @Bind(R.id.open_state)
    TextView open_state;

    @Bind(R.id.medicine_tray_rotation_failure)
    TextView medicine_tray_rotation_failure;

    @Bind(R.id.dc_power_status)
    TextView dc_power_status;

    @Bind(R.id.wifi_signal_strength)
    TextView wifi_signal_strength;

    @Bind(R.id.gsm_signal_strength)
    TextView gsm_signal_strength;

    @Bind(R.id.wifi_signal_level)
    TextView wifi_signal_level;

    @Bind(R.id.gsm_signal_level)
    TextView gsm_signal_level;

    @Bind(R.id.current_medicine_number)
    TextView current_medicine_number;

    @Bind(R.id.total_number_of_medicine)
    TextView total_number_of_medicine;

    @Bind(R.id.total_number_of_charge)
    TextView total_number_of_charge;

    @Bind(R.id.medicine_tray_reset_failure)
    TextView medicine_tray_reset_failure;

    @Bind(R.id.number_of_remaining_medicines)
    TextView number_of_remaining_medicines;

    @Bind(R.id.emergency_call_status)
    TextView emergency_call_status;

    @Bind(R.id.alarm_1_state)
    TextView alarm_1_state;

    @Bind(R.id.alarm_2_state)
    TextView alarm_2_state;

    @Bind(R.id.alarm_3_state)
    TextView alarm_3_state;

    @Bind(R.id.alarm_4_state)
    TextView alarm_4_state;

    @Bind(R.id.alarm_5_state)
    TextView alarm_5_state;

    @Bind(R.id.alarm_6_state)
    TextView alarm_6_state;

    @Bind(R.id.alarm_7_state)
    TextView alarm_7_state;

    @Bind(R.id.alarm_8_state)
    TextView alarm_8_state;

    @Bind(R.id.alarm_9_state)
    TextView alarm_9_state;

    //LinearLayout
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Row containers, each holding the TextView with the same name minus _rl. initData only ever
     * sets them to VISIBLE, so a row whose tag the device does not list keeps the visibility the
     * layout gives it.
     */
    @Bind(R.id.device_type_rl)
    LinearLayout device_type_rl;

    @Bind(R.id.version_rl)
    LinearLayout version_rl;

    @Bind(R.id.package_size_rl)
    LinearLayout package_size_rl;

    @Bind(R.id.data_encryption_rl)
    LinearLayout data_encryption_rl;

    @Bind(R.id.response_timeout_rl)
    LinearLayout response_timeout_rl;

    @Bind(R.id.timeout_retransmission_times_rl)
    LinearLayout timeout_retransmission_times_rl;

    @Bind(R.id.parameter_synchronization_identifier_rl)
    LinearLayout parameter_synchronization_identifier_rl;

    @Bind(R.id.sim_card_ccid_rl)
    LinearLayout sim_card_ccid_rl;

    @Bind(R.id.user_binding_relationship_rl)
    LinearLayout user_binding_relationship_rl;

    @Bind(R.id.online_hold_time_rl)
    LinearLayout online_hold_time_rl;

    @Bind(R.id.additional_function_identification_rl)
    LinearLayout additional_function_identification_rl;

    @Bind(R.id.custom_number_rl)
    LinearLayout custom_number_rl;

    @Bind(R.id.drug_status_rl)
    LinearLayout drug_status_rl;

    @Bind(R.id.battery_power_rl)
    LinearLayout battery_power_rl;

    @Bind(R.id.battery_status_rl)
    LinearLayout battery_status_rl;

    @Bind(R.id.open_state_rl)
    LinearLayout open_state_rl;

    @Bind(R.id.medicine_tray_rotation_failure_rl)
    LinearLayout medicine_tray_rotation_failure_rl;

    @Bind(R.id.dc_power_status_rl)
    LinearLayout dc_power_status_rl;

    @Bind(R.id.wifi_signal_strength_rl)
    LinearLayout wifi_signal_strength_rl;

    @Bind(R.id.gsm_signal_strength_rl)
    LinearLayout gsm_signal_strength_rl;

    @Bind(R.id.wifi_signal_level_rl)
    LinearLayout wifi_signal_level_rl;

    @Bind(R.id.gsm_signal_level_rl)
    LinearLayout gsm_signal_level_rl;

    @Bind(R.id.current_medicine_number_rl)
    LinearLayout current_medicine_number_rl;

    @Bind(R.id.total_number_of_medicine_rl)
    LinearLayout total_number_of_medicine_rl;

    @Bind(R.id.total_number_of_charge_rl)
    LinearLayout total_number_of_charge_rl;

    @Bind(R.id.medicine_tray_reset_failure_rl)
    LinearLayout medicine_tray_reset_failure_rl;

    @Bind(R.id.number_of_remaining_medicines_rl)
    LinearLayout number_of_remaining_medicines_rl;

    @Bind(R.id.emergency_call_status_rl)
    LinearLayout emergency_call_status_rl;

    @Bind(R.id.alarm_1_state_rl)
    LinearLayout alarm_1_state_rl;

    @Bind(R.id.alarm_2_state_rl)
    LinearLayout alarm_2_state_rl;

    @Bind(R.id.alarm_3_state_rl)
    LinearLayout alarm_3_state_rl;

    @Bind(R.id.alarm_4_state_rl)
    LinearLayout alarm_4_state_rl;

    @Bind(R.id.alarm_5_state_rl)
    LinearLayout alarm_5_state_rl;

    @Bind(R.id.alarm_6_state_rl)
    LinearLayout alarm_6_state_rl;

    @Bind(R.id.alarm_7_state_rl)
    LinearLayout alarm_7_state_rl;

    @Bind(R.id.alarm_8_state_rl)
    LinearLayout alarm_8_state_rl;

    @Bind(R.id.alarm_9_state_rl)
    LinearLayout alarm_9_state_rl;

    /**
     * Read from the "data" extra in initData; only its status parameter list is used.
     */
    private HomeDeviceBean device;
    /**
     * Read from the "device_id" extra, where Bundle.getInt yields 0 if the key is absent. It must
     * be set before requestParamValues runs, because the query copies it.
     */
    private int deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_status);
    }

    /**
     * Builds one query for the given tags with the current deviceId and passes it to
     * queryParamValue. The presenter field is cast to DateTimePresenter, which throws
     * ClassCastException if that field holds any other type.
     */
    private void requestParamValues(final int[] params) {
        GetParamValueNetBean netBean = new GetParamValueNetBean();
        netBean.setDevice_id(deviceId);
        netBean.setParam_type("2");
        netBean.setParams(params);
        ((DateTimePresenter) presenter).queryParamValue(netBean);
    }


    /**
     * Returns a new DateTimePresenter tied to this view, matching the cast in requestParamValues.
     */
    @Override
    public BasePresenter getPresenter() {
        return new DateTimePresenter(this);
    }

    @Override
    public void initView() {
    }

    /**
     * Requires the intent to carry a HomeDeviceBean under "data"; without it the cast yields null
     * and getParam_list_status throws a NullPointerException. The steps run in order: rows are
     * shown first, deviceId is read next, and only then is the query sent, since the query reads
     * deviceId.
     */
    @Override
    public void initData() {
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        // These tags decide visibility only; the query below asks for its own fixed list
        // regardless of this array.
        int[] params = device.getParam_list_status();
        // show only the rows for the parameters this device supports
        for (int i = 0; i < params.length; i++) {
            // Each element is tested against every if independently. Order within the array does
            // not matter, a duplicate just sets the same row visible again, tags with no matching
            // if are ignored, and an empty array shows no row.
            if (params[i] == 32769) {
                device_type_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 32770) {
                version_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 32771) {
                package_size_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 32773) {
                data_encryption_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 32774) {
                response_timeout_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 32775) {
                timeout_retransmission_times_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 32776) {
                parameter_synchronization_identifier_rl.setVisibility(View.
                        VISIBLE);
            }
            if (params[i] == 32777) {
                sim_card_ccid_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 32778) {
                user_binding_relationship_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 32779) {
                online_hold_time_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 32897) {
                additional_function_identification_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 32898) {
                custom_number_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33025) {
                drug_status_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33027) {
                battery_power_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33028) {
                battery_status_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33031) {
                open_state_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33032) {
                medicine_tray_rotation_failure_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33033) {
                dc_power_status_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33034) {
                wifi_signal_strength_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33035) {
                gsm_signal_strength_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33036) {
                wifi_signal_level_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33037) {
                gsm_signal_level_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33050) {
                current_medicine_number_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33051) {
                total_number_of_medicine_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33052) {
                total_number_of_charge_rl.setVisibility(View.VISIBLE);
            }
            // Tag 33058 is tested before 33053 here; since the checks are independent, swapping
            // them changes nothing.
            if (params[i] == 33058) {
                medicine_tray_reset_failure_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33053) {
                number_of_remaining_medicines_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33059) {
                emergency_call_status_rl.setVisibility(View.VISIBLE);
            }
            // The nine alarm rows map to consecutive tags 33073 to 33081, one if each.
            if (params[i] == 33073) {
                alarm_1_state_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33074) {
                alarm_2_state_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33075) {
                alarm_3_state_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33076) {
                alarm_4_state_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33077) {
                alarm_5_state_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33078) {
                alarm_6_state_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33079) {
                alarm_7_state_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33080) {
                alarm_8_state_rl.setVisibility(View.VISIBLE);
            }
            if (params[i] == 33081) {
                alarm_9_state_rl.setVisibility(View.VISIBLE);
            }
        }
        // Read after the visibility loop but before requestParamValues, which copies it into the
        // query.
        deviceId = getIntent().getExtras().getInt("device_id");



        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.status_details), true);
        // The query always asks for this full list, not only the tags the device listed, so
        // showParamValue may write text into rows that stay hidden.
        requestParamValues(new int[]{32769, 32770, 32771, 32773, 32774, 32775, 32776, 32777,
                32778, 32779, 32897, 32898, 33025, 33027, 33028, 33029, 33030, 33031, 33032, 33033,
                33034, 33035, 33036, 33037, 33050, 33051, 33052, 33058, 33053, 33059, 33073, 33074, 33075, 33076, 33077, 33078, 33079, 33080, 33081});
    }




    /**
     * Reports whether the network is available each time it is called, delegating to NetworkUtils.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }



    /**
     * For each returned entry, the tag is compared against every known tag and the decoded text is
     * written into the matching TextView. Unknown tags are skipped, a repeated tag leaves the last
     * value shown, and tags absent from the reply keep their old text; an empty list changes
     * nothing. Multi-byte values must be at least four characters or substring throws. A non-hex
     * character makes Integer.parseInt throw NumberFormatException, which ends the loop for the
     * remaining entries.
     */
    @Override
    public void showParamValue(GetParamValueBean paramValueBean) {

        // values arrive as little-endian hex strings
        List<GetParamValueBean.Params> params = paramValueBean.getParams();
        int size = paramValueBean.getParams().size();
        for (int i = 0; i < paramValueBean.getParams().size(); i++) {
            if (params.get(i).getTag() == 32769) {
                // Compares with the single character "0", whereas the other two-state tags compare
                // with "00"; a value of "00" here therefore shows mmart_pill_box.
                device_type.setText(getString(params.get(i).getValue().equals("0")? R.string.unkonw:R.string.mmart_pill_box));
            }
            if (params.get(i).getTag() == 32770) {
                // Builds the display from the swapped pairs. For "0201", substring(2,4) is "01",
                // read as 1, and substring(0,2) is "02", read as 2, giving "1.2". Integer.valueOf
                // reads base 10, so a pair such as "0A" throws NumberFormatException, and a
                // leading zero is dropped.
                String  versionNum = Integer.valueOf(params.get(i).getValue().substring(2, 4))+ "." + Integer.valueOf(params.get(i).getValue().substring(0, 2));
                version.setText(versionNum);
            }
            if (params.get(i).getTag() == 32771) {
                // Little-endian: "0004" becomes "0400", which parses as hex 1024. Characters past
                // the fourth are ignored.
                int packageSize = Integer.parseInt(params.get(i).getValue().substring(2, 4)+params.get(i).getValue().substring(0, 2),16);
                package_size.setText(packageSize + "");
            }
            if (params.get(i).getTag() == 32773) {
                // Only the exact string "00" means no; "0", "01" and any other string map to yes.
                data_encryption.setText(getString(params.get(i).getValue().equals("00")? R.string.no:R.string.yes));
            }
            if (params.get(i).getTag() == 32774) {
                String timeout=params.get(i).getValue().substring(2, 4)+ params.get(i).getValue().substring(0, 2);
                // "1E00" is reordered to "001E", which parses as 30.
                int deviceTimeout =Integer.parseInt(timeout,16);
                response_timeout.setText(deviceTimeout  + "");
            }
            if (params.get(i).getTag() == 32775) {
                // The whole string is parsed as hex with no reordering, so the value must fit a
                // positive int; "FFFFFFFF" throws.
                int timeoutTimes =Integer.parseInt(params.get(i).getValue(),16);
                timeout_retransmission_times.setText(timeoutTimes  + "");
            }
            if (params.get(i).getTag() == 32776) {
                parameter_synchronization_identifier.setText(getString(params.get(i).getValue().equals("00")? R.string.unforced_sync:R.string.force_sync));
            }
            if (params.get(i).getTag() == 32777) {
                // Shown verbatim, with no parsing or length check.
                sim_card_ccid.setText(params.get(i).getValue());
            }
            if (params.get(i).getTag() == 32778) {
                user_binding_relationship.setText(getString(params.get(i).getValue().equals("00")? R.string.optional:R.string.mandatory));
            }
            if (params.get(i).getTag() == 32779) {
                String onlineNum=params.get(i).getValue().substring(2, 4)+ params.get(i).getValue().substring(0, 2);
                // A swapped value of zero selects the not_sleep text. Otherwise the same parse is
                // repeated and shown as a number, so "3C00" shows 60.
                if (Integer.parseInt(onlineNum,16)==0) {
                    online_hold_time.setText(getString(R.string.not_sleep));
                }else {
                    int  onlineTime=Integer.parseInt(onlineNum,16);
                    online_hold_time.setText(onlineTime  + "");
                }
            }
            if (params.get(i).getTag() == 32897) {
                // Any non-zero hex value selects bluetooth_ota, not only "01".
                if(Integer.parseInt(params.get(i).getValue(),16)==0){
                    additional_function_identification.setText(getString(R.string.server_switch));//服务器开关
                }else{
                    additional_function_identification.setText(getString(R.string.bluetooth_ota));//蓝牙ota
                }
            }
            if (params.get(i).getTag() == 32898) {
                custom_number.setText(params.get(i).getValue());
            }
            if (params.get(i).getTag() == 33025) {
                // As with the other two-state rows, "00" is the only value that gives normal.
                drug_status.setText(params.get(i).getValue().equals("00")? getString(R.string.normal):getString(R.string.less_medicine));
            }
            if (params.get(i).getTag() == 33027) {
                // "64" parses as hex to 100, shown as a plain decimal number with no unit.
                int  batteryNum=Integer.parseInt(params.get(i).getValue(),16);
                battery_power.setText(batteryNum  + "");
            }
            if (params.get(i).getTag() == 33028) {
                int  batteryStatus=Integer.parseInt(params.get(i).getValue(),16);
                battery_status.setText(batteryStatus  + "");
            }
            if (params.get(i).getTag() == 33031) {
                open_state.setText(getString(params.get(i).getValue().equals("00")? R.string.close:R.string.open));
            }
            if (params.get(i).getTag() == 33032) {
                medicine_tray_rotation_failure.setText(params.get(i).getValue().equals("00")? getString(R.string.normal):getString(R.string.abnormal));
            }
            if (params.get(i).getTag() == 33033) {
                dc_power_status.setText(getString(params.get(i).getValue().equals("00")? R.string.dc_power_out:R.string.dc_power_supply));
            }
            if (params.get(i).getTag() == 33034) {
                // Swapped before parsing, like the package size, so "FF00" gives 255; the result
                // is already a string before setText.
                String  wifiSignalStrength=Integer.parseInt(params.get(i).getValue().substring(2, 4)+ params.get(i).getValue().substring(0, 2),16)+"";
                wifi_signal_strength.setText(wifiSignalStrength  + "");
            }
            if (params.get(i).getTag() == 33035) {
                String  gsmSignalStrength=Integer.parseInt(params.get(i).getValue().substring(2, 4)+ params.get(i).getValue().substring(0, 2),16)+"";
                gsm_signal_strength.setText(gsmSignalStrength  + "");
            }
            if (params.get(i).getTag() == 33036) {
                // A single hex parse with no swap, so "05" shows 5; the GSM level below works the
                // same way.
                int  wifiSignalLevel=Integer.parseInt(params.get(i).getValue(),16);
                wifi_signal_level.setText(wifiSignalLevel  + "");
            }
            if (params.get(i).getTag() == 33037) {
                int  gsmSignalLevel=Integer.parseInt(params.get(i).getValue(),16);
                gsm_signal_level.setText(gsmSignalLevel  + "");
            }
            if (params.get(i).getTag() == 33050) {
                int  currentMedicineNumber=Integer.parseInt(params.get(i).getValue(),16);
                current_medicine_number.setText(currentMedicineNumber  + "");
            }
            if (params.get(i).getTag() == 33051) {
                int  totalNumberOfMedicine=Integer.parseInt(params.get(i).getValue(),16);
                total_number_of_medicine.setText(totalNumberOfMedicine  + "");
            }
            if (params.get(i).getTag() == 33052) {
                int  totalNumberOfCharge=Integer.parseInt(params.get(i).getValue(),16);
                total_number_of_charge.setText(totalNumberOfCharge  + "");
            }
            if (params.get(i).getTag() == 33053) {
                // The text is a status, not a count: normal for "00" and abnormal otherwise.
                number_of_remaining_medicines.setText(params.get(i).getValue().equals("00")? getString(R.string.normal):getString(R.string.abnormal));
            }
            // Tested after 33053 here, unlike in initData; the order is harmless because each tag
            // has its own if.
            if (params.get(i).getTag() == 33058) {
                medicine_tray_reset_failure.setText(params.get(i).getValue().equals("00")? getString(R.string.normal):getString(R.string.abnormal));
            }
            if (params.get(i).getTag() == 33059) {
                emergency_call_status.setText(params.get(i).getValue().equals("00")? getString(R.string.normal):getString(R.string.emergency_status));
            }


            if (params.get(i).getTag() == 33073) {
                // Each alarm tag from 33073 to 33081 fills its own field with the hex value as a
                // decimal number, so "01" shows 1 and "0C" shows 12.
                int  alarmState=Integer.parseInt(params.get(i).getValue(),16);
                alarm_1_state.setText(alarmState  + "");
            }
            if (params.get(i).getTag() == 33074) {
                int  alarmState=Integer.parseInt(params.get(i).getValue(),16);
                alarm_2_state.setText(alarmState  + "");
            }
            if (params.get(i).getTag() == 33075) {
                int  alarmState=Integer.parseInt(params.get(i).getValue(),16);
                alarm_3_state.setText(alarmState  + "");
            }
            if (params.get(i).getTag() == 33076) {
                int  alarmState=Integer.parseInt(params.get(i).getValue(),16);
                alarm_4_state.setText(alarmState  + "");
            }
            if (params.get(i).getTag() == 33077) {
                int  alarmState=Integer.parseInt(params.get(i).getValue(),16);
                alarm_5_state.setText(alarmState  + "");
            }
            if (params.get(i).getTag() == 33078) {
                int  alarmState=Integer.parseInt(params.get(i).getValue(),16);
                alarm_6_state.setText(alarmState  + "");
            }
            if (params.get(i).getTag() == 33079) {
                int  alarmState=Integer.parseInt(params.get(i).getValue(),16);
                alarm_7_state.setText(alarmState  + "");
            }
            if (params.get(i).getTag() == 33080) {
                int  alarmState=Integer.parseInt(params.get(i).getValue(),16);
                alarm_8_state.setText(alarmState  + "");
            }
            if (params.get(i).getTag() == 33081) {
                int  alarmState=Integer.parseInt(params.get(i).getValue(),16);
                alarm_9_state.setText(alarmState  + "");
            }
        }

    }



    /**
     * The callbacks from here to the end have empty bodies, so date-format results, progress
     * changes, messages and load notifications from the presenter change nothing on this screen.
     */
    @Override
    public void showDateFormat(DateTimeFormatBean dateTimeFormatBean) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onParamsLoaded() {

    }
}
