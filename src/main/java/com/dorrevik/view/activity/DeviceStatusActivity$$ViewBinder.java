/*
 * Binds the layout's views to the package-visible fields of a DeviceStatusActivity and clears them
 * again, implementing ButterKnife's ViewBinder contract. bind looks up each id in the given source
 * with the Finder, casts the view to the field's declared type and stores it on the target. unbind
 * writes null to those same fields. Apart from the toolbar, the views come in pairs: a
 * LinearLayout row whose visibility the activity switches from the device's parameter list, and a
 * TextView inside it whose text the activity sets from the values the presenter returns. Adding a
 * field to the activity needs a matching line in both methods here.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

/**
 * <p/>
 * 设备状态
 */
public class DeviceStatusActivity$$ViewBinder<T extends DeviceStatusActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every view is required, so a layout that lacks one of these ids makes findRequiredView
     * throw, and the "field '...'" text is what that error names. castView likewise throws, with
     * the same text, if the view found is not of the cast type. The assignments go straight into
     * the target's fields, which is why those fields cannot be private and why this class sits in
     * the activity's package.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The toolbar is the one binding not tied to a parameter tag; initData passes it to
        // ToolbarHelper.setupToolbar and would hand over null if this line had not run.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");

        //device_type_rl
        target.device_type_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.device_type_rl, "field 'device_type_rl'"), R.id.device_type_rl, "field 'device_type_rl'");
        // Paired with the row above for tag 32769: initData makes device_type_rl visible when the
        // device lists that tag, and showParamValue shows the unkonw string only for the exact
        // value "0", and the pill box string for any other value, including "00".
        target.device_type = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.device_type, "field 'device_type'"), R.id.device_type, "field 'device_type'");
        //version_rl
        target.version_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.version_rl, "field 'version_rl'"), R.id.version_rl, "field 'version_rl'");
        // Tag 32770: showParamValue swaps the two byte pairs and reads each one as base 10, so a
        // value of "0201" is shown as "1.2".
        target.version = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.version, "field 'version'"), R.id.version, "field 'version'");
        //package_size_rl
        target.package_size_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.package_size_rl, "field 'package_size_rl'"), R.id.package_size_rl, "field 'package_size_rl'");
        // Tag 32771: the two byte pairs are swapped and parsed as one hex number, so "0004"
        // becomes "0400" and is shown as 1024.
        target.package_size = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.package_size, "field 'package_size'"), R.id.package_size, "field 'package_size'");
        //data_encryption_rl
        target.data_encryption_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.data_encryption_rl, "field 'data_encryption_rl'"), R.id.data_encryption_rl, "field 'data_encryption_rl'");
        // Tag 32773: the text is the no string only for exactly "00"; any other value, such as
        // "01", shows yes.
        target.data_encryption = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.data_encryption, "field 'data_encryption'"), R.id.data_encryption, "field 'data_encryption'");
        //response_timeout_rl
        target.response_timeout_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.response_timeout_rl, "field 'response_timeout_rl'"), R.id.response_timeout_rl, "field 'response_timeout_rl'");
        // Tag 32774: read little-endian like the package size, so "1E00" becomes "001E" and the
        // field shows 30.
        target.response_timeout = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.response_timeout, "field 'response_timeout'"), R.id.response_timeout, "field 'response_timeout'");
        //timeout_retransmission_times_rl
        target.timeout_retransmission_times_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.timeout_retransmission_times_rl, "field 'timeout_retransmission_times_rl'"), R.id.timeout_retransmission_times_rl, "field 'timeout_retransmission_times_rl'");
        // Tag 32775: the whole value is parsed as hex without swapping, so "0A" shows 10.
        target.timeout_retransmission_times = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timeout_retransmission_times, "field 'timeout_retransmission_times'"), R.id.timeout_retransmission_times, "field 'timeout_retransmission_times'");
        //parameter_synchronization_identifier_rl
        target.parameter_synchronization_identifier_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.parameter_synchronization_identifier_rl, "field 'parameter_synchronization_identifier_rl'"), R.id.parameter_synchronization_identifier_rl, "field 'parameter_synchronization_identifier_rl'");
        // Tag 32776: "00" selects unforced_sync and any other value selects force_sync.
        target.parameter_synchronization_identifier = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.parameter_synchronization_identifier, "field 'parameter_synchronization_identifier'"), R.id.parameter_synchronization_identifier, "field 'parameter_synchronization_identifier'");
        //sim_card_ccid_rl
        target.sim_card_ccid_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.sim_card_ccid_rl, "field 'sim_card_ccid_rl'"), R.id.sim_card_ccid_rl, "field 'sim_card_ccid_rl'");
        // Tag 32777: receives the value string exactly as delivered, with no parsing, so any
        // length is accepted.
        target.sim_card_ccid = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sim_card_ccid, "field 'sim_card_ccid'"), R.id.sim_card_ccid, "field 'sim_card_ccid'");
        //user_binding_relationship_rl
        target.user_binding_relationship_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_binding_relationship_rl, "field 'user_binding_relationship_rl'"), R.id.user_binding_relationship_rl, "field 'user_binding_relationship_rl'");
        // Tag 32778: "00" selects optional and anything else selects mandatory.
        target.user_binding_relationship = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_binding_relationship, "field 'user_binding_relationship'"), R.id.user_binding_relationship, "field 'user_binding_relationship'");
        //online_hold_time
        target.online_hold_time_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.online_hold_time_rl, "field 'online_hold_time_rl'"), R.id.online_hold_time_rl, "field 'online_hold_time_rl'");
        // Tag 32779: the byte pairs are swapped and parsed as hex; a result of 0 shows the
        // not_sleep string instead of a number, while "3C00" shows 60.
        target.online_hold_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.online_hold_time, "field 'online_hold_time'"), R.id.online_hold_time, "field 'online_hold_time'");
        //additional_function_identification_rl
        target.additional_function_identification_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.additional_function_identification_rl, "field 'additional_function_identification_rl'"), R.id.additional_function_identification_rl, "field 'additional_function_identification_rl'");
        // Tag 32897: the whole value is parsed as hex, zero giving server_switch and any non-zero
        // value giving bluetooth_ota.
        target.additional_function_identification = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.additional_function_identification, "field 'additional_function_identification'"), R.id.additional_function_identification, "field 'additional_function_identification'");
        //custom_number_rl
        target.custom_number_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.custom_number_rl, "field 'custom_number_rl'"), R.id.custom_number_rl, "field 'custom_number_rl'");
        // Tag 32898: like the CCID, shows the raw value string without any parsing.
        target.custom_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_number, "field 'custom_number'"), R.id.custom_number, "field 'custom_number'");
        //drug_status_rl
        target.drug_status_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.drug_status_rl, "field 'drug_status_rl'"), R.id.drug_status_rl, "field 'drug_status_rl'");
        // Tag 33025: "00" shows normal and anything else shows less_medicine.
        target.drug_status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.drug_status, "field 'drug_status'"), R.id.drug_status, "field 'drug_status'");
        //battery_power_rl
        target.battery_power_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.battery_power_rl, "field 'battery_power_rl'"), R.id.battery_power_rl, "field 'battery_power_rl'");
        // Tag 33027: the hex value is shown as a decimal integer, so "64" shows 100.
        target.battery_power = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.battery_power, "field 'battery_power'"), R.id.battery_power, "field 'battery_power'");
        //battery_status_rl
        target.battery_status_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.battery_status_rl, "field 'battery_status_rl'"), R.id.battery_status_rl, "field 'battery_status_rl'");
        // Tag 33028: the hex value is shown as a decimal integer, with no mapping to a label.
        target.battery_status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.battery_status, "field 'battery_status'"), R.id.battery_status, "field 'battery_status'");
        //open_state_rl
        target.open_state_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.open_state_rl, "field 'open_state_rl'"), R.id.open_state_rl, "field 'open_state_rl'");
        // Tag 33031: "00" shows close and anything else shows open.
        target.open_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.open_state, "field 'open_state'"), R.id.open_state, "field 'open_state'");
        //medicine_tray_rotation_failure_rl
        target.medicine_tray_rotation_failure_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.medicine_tray_rotation_failure_rl, "field 'medicine_tray_rotation_failure_rl'"), R.id.medicine_tray_rotation_failure_rl, "field 'medicine_tray_rotation_failure_rl'");
        // Tag 33032: "00" shows normal and anything else shows abnormal.
        target.medicine_tray_rotation_failure = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.medicine_tray_rotation_failure, "field 'medicine_tray_rotation_failure'"), R.id.medicine_tray_rotation_failure, "field 'medicine_tray_rotation_failure'");
        //dc_power_status_rl
        target.dc_power_status_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.dc_power_status_rl, "field 'dc_power_status_rl'"), R.id.dc_power_status_rl, "field 'dc_power_status_rl'");
        // Tag 33033: "00" shows dc_power_out and anything else shows dc_power_supply.
        target.dc_power_status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dc_power_status, "field 'dc_power_status'"), R.id.dc_power_status, "field 'dc_power_status'");
        //wifi_signal_strength_rl
        target.wifi_signal_strength_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.wifi_signal_strength_rl, "field 'wifi_signal_strength_rl'"), R.id.wifi_signal_strength_rl, "field 'wifi_signal_strength_rl'");
        // Tag 33034: the two byte pairs are swapped before the hex parse, so "FF00" becomes "00FF"
        // and shows 255.
        target.wifi_signal_strength = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wifi_signal_strength, "field 'wifi_signal_strength'"), R.id.wifi_signal_strength, "field 'wifi_signal_strength'");
        //gsm_signal_strength_rl
        target.gsm_signal_strength_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.gsm_signal_strength_rl, "field 'gsm_signal_strength_rl'"), R.id.gsm_signal_strength_rl, "field 'gsm_signal_strength_rl'");
        // Tag 33035: decoded the same way as the Wi-Fi strength, so "0100" becomes "0001" and
        // shows 1.
        target.gsm_signal_strength = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gsm_signal_strength, "field 'gsm_signal_strength'"), R.id.gsm_signal_strength, "field 'gsm_signal_strength'");
        //wifi_signal_level_rl
        target.wifi_signal_level_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.wifi_signal_level_rl, "field 'wifi_signal_level_rl'"), R.id.wifi_signal_level_rl, "field 'wifi_signal_level_rl'");
        // Tag 33036: the whole value is parsed as hex with no swap, so "05" shows 5.
        target.wifi_signal_level = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.wifi_signal_level, "field 'wifi_signal_level'"), R.id.wifi_signal_level, "field 'wifi_signal_level'");
        //gsm_signal_level_rl
        target.gsm_signal_level_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.gsm_signal_level_rl, "field 'gsm_signal_level_rl'"), R.id.gsm_signal_level_rl, "field 'gsm_signal_level_rl'");
        // Tag 33037: the same single hex parse as the Wi-Fi level.
        target.gsm_signal_level = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gsm_signal_level, "field 'gsm_signal_level'"), R.id.gsm_signal_level, "field 'gsm_signal_level'");
        //current_medicine_number
        target.current_medicine_number_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.current_medicine_number_rl, "field 'current_medicine_number_rl'"), R.id.current_medicine_number_rl, "field 'current_medicine_number_rl'");
        // Tag 33050: the whole value is parsed as hex, so "1C" shows 28.
        target.current_medicine_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.current_medicine_number, "field 'current_medicine_number'"), R.id.current_medicine_number, "field 'current_medicine_number'");
        //total_number_of_medicine_rl
        target.total_number_of_medicine_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.total_number_of_medicine_rl, "field 'total_number_of_medicine_rl'"), R.id.total_number_of_medicine_rl, "field 'total_number_of_medicine_rl'");
        // Tag 33051: the whole value is parsed as hex and shown as a decimal count.
        target.total_number_of_medicine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_number_of_medicine, "field 'total_number_of_medicine'"), R.id.total_number_of_medicine, "field 'total_number_of_medicine'");
        //total_number_of_charge_rl
        target.total_number_of_charge_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.total_number_of_charge_rl, "field 'total_number_of_charge_rl'"), R.id.total_number_of_charge_rl, "field 'total_number_of_charge_rl'");
        // Tag 33052: the whole value is parsed as hex and shown as a decimal count.
        target.total_number_of_charge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_number_of_charge, "field 'total_number_of_charge'"), R.id.total_number_of_charge, "field 'total_number_of_charge'");
        //medicine_tray_reset_failure_rl
        target.medicine_tray_reset_failure_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.medicine_tray_reset_failure_rl, "field 'medicine_tray_reset_failure_rl'"), R.id.medicine_tray_reset_failure_rl, "field 'medicine_tray_reset_failure_rl'");
        // Tag 33058: "00" shows normal and anything else shows abnormal. The activity tests this
        // tag in a different order from 33053, which has no effect because each tag has its own
        // independent check.
        target.medicine_tray_reset_failure = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.medicine_tray_reset_failure, "field 'medicine_tray_reset_failure'"), R.id.medicine_tray_reset_failure, "field 'medicine_tray_reset_failure'");
        //number_of_remaining_medicines_rl
        target.number_of_remaining_medicines_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.number_of_remaining_medicines_rl, "field 'number_of_remaining_medicines_rl'"), R.id.number_of_remaining_medicines_rl, "field 'number_of_remaining_medicines_rl'");
        // Tag 33053: shows a status string rather than a number, normal for "00" and abnormal for
        // anything else.
        target.number_of_remaining_medicines = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.number_of_remaining_medicines, "field 'number_of_remaining_medicines'"), R.id.number_of_remaining_medicines, "field 'number_of_remaining_medicines'");
        //emergency_call_status_rl
        target.emergency_call_status_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.emergency_call_status_rl, "field 'emergency_call_status_rl'"), R.id.emergency_call_status_rl, "field 'emergency_call_status_rl'");
        // Tag 33059: "00" shows normal and anything else shows emergency_status.
        target.emergency_call_status = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.emergency_call_status, "field 'emergency_call_status'"), R.id.emergency_call_status, "field 'emergency_call_status'");
        //alarm_1_state_rl
        target.alarm_1_state_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.alarm_1_state_rl, "field 'alarm_1_state_rl'"), R.id.alarm_1_state_rl, "field 'alarm_1_state_rl'");
        // The nine alarm pairs use consecutive tags 33073 through 33081; this first one shows its
        // value parsed as hex, so "01" shows 1.
        target.alarm_1_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_1_state, "field 'alarm_1_state'"), R.id.alarm_1_state, "field 'alarm_1_state'");
        //alarm_2_state_rl
        target.alarm_2_state_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.alarm_2_state_rl, "field 'alarm_2_state_rl'"), R.id.alarm_2_state_rl, "field 'alarm_2_state_rl'");
        // Tag 33074: the same hex-to-decimal display as the first alarm.
        target.alarm_2_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_2_state, "field 'alarm_2_state'"), R.id.alarm_2_state, "field 'alarm_2_state'");
        //alarm_3_state_rl
        target.alarm_3_state_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.alarm_3_state_rl, "field 'alarm_3_state_rl'"), R.id.alarm_3_state_rl, "field 'alarm_3_state_rl'");
        // Tag 33075: the same hex-to-decimal display.
        target.alarm_3_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_3_state, "field 'alarm_3_state'"), R.id.alarm_3_state, "field 'alarm_3_state'");
        //alarm_4_state_rl
        target.alarm_4_state_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.alarm_4_state_rl, "field 'alarm_4_state_rl'"), R.id.alarm_4_state_rl, "field 'alarm_4_state_rl'");
        // Tag 33076: the same hex-to-decimal display.
        target.alarm_4_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_4_state, "field 'alarm_4_state'"), R.id.alarm_4_state, "field 'alarm_4_state'");
        //alarm_5_state_rl
        target.alarm_5_state_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.alarm_5_state_rl, "field 'alarm_5_state_rl'"), R.id.alarm_5_state_rl, "field 'alarm_5_state_rl'");
        // Tag 33077: the same hex-to-decimal display.
        target.alarm_5_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_5_state, "field 'alarm_5_state'"), R.id.alarm_5_state, "field 'alarm_5_state'");
        //alarm_6_state_rl
        target.alarm_6_state_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.alarm_6_state_rl, "field 'alarm_6_state_rl'"), R.id.alarm_6_state_rl, "field 'alarm_6_state_rl'");
        // Tag 33078: the same hex-to-decimal display.
        target.alarm_6_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_6_state, "field 'alarm_6_state'"), R.id.alarm_6_state, "field 'alarm_6_state'");
        //alarm_7_state_rl
        target.alarm_7_state_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.alarm_7_state_rl, "field 'alarm_7_state_rl'"), R.id.alarm_7_state_rl, "field 'alarm_7_state_rl'");
        // Tag 33079: the same hex-to-decimal display.
        target.alarm_7_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_7_state, "field 'alarm_7_state'"), R.id.alarm_7_state, "field 'alarm_7_state'");
        //alarm_8_state_rl
        target.alarm_8_state_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.alarm_8_state_rl, "field 'alarm_8_state_rl'"), R.id.alarm_8_state_rl, "field 'alarm_8_state_rl'");
        // Tag 33080: the same hex-to-decimal display.
        target.alarm_8_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_8_state, "field 'alarm_8_state'"), R.id.alarm_8_state, "field 'alarm_8_state'");
        //alarm_9_state_rl
        target.alarm_9_state_rl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.alarm_9_state_rl, "field 'alarm_9_state_rl'"), R.id.alarm_9_state_rl, "field 'alarm_9_state_rl'");
        // Tag 33081, the last binding. A new row added to the layout and the activity needs its
        // own pair of lines here and a matching pair in unbind.
        target.alarm_9_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alarm_9_state, "field 'alarm_9_state'"), R.id.alarm_9_state, "field 'alarm_9_state'");


    }

    /**
     * Writes null to each field that bind set, in the same order, so the activity no longer holds
     * its views. Code that reaches these fields afterwards, such as showParamValue calling
     * setText, would hit a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.device_type_rl = null;
        target.device_type = null;
        target.version_rl = null;
        target.version = null;
        target.package_size_rl = null;
        target.package_size = null;
        target.data_encryption_rl = null;
        target.data_encryption = null;
        target.response_timeout_rl = null;
        target.response_timeout = null;
        target.timeout_retransmission_times_rl = null;
        target.timeout_retransmission_times = null;
        target.parameter_synchronization_identifier_rl = null;
        target.parameter_synchronization_identifier = null;
        target.sim_card_ccid_rl = null;
        target.sim_card_ccid = null;
        target.user_binding_relationship_rl = null;
        target.user_binding_relationship = null;
        target.online_hold_time_rl = null;
        target.online_hold_time = null;
        target.additional_function_identification_rl = null;
        target.additional_function_identification = null;
        target.custom_number_rl = null;
        target.custom_number = null;
        target.drug_status_rl = null;
        target.drug_status = null;
        target.battery_power_rl = null;
        target.battery_power = null;
        target.battery_status_rl = null;
        target.battery_status = null;
        target.open_state_rl = null;
        target.open_state = null;
        target.medicine_tray_rotation_failure_rl = null;
        target.medicine_tray_rotation_failure = null;
        target.dc_power_status_rl = null;
        target.dc_power_status = null;
        target.wifi_signal_strength_rl = null;
        target.wifi_signal_strength = null;
        target.gsm_signal_strength_rl = null;
        target.gsm_signal_strength = null;
        target.wifi_signal_level_rl = null;
        target.wifi_signal_level = null;
        target.gsm_signal_level_rl = null;
        target.gsm_signal_level = null;
        target.current_medicine_number_rl = null;
        target.current_medicine_number = null;
        target.total_number_of_medicine_rl = null;
        target.total_number_of_medicine = null;
        target.total_number_of_charge_rl = null;
        target.total_number_of_charge = null;
        target.medicine_tray_reset_failure_rl = null;
        target.medicine_tray_reset_failure = null;
        target.number_of_remaining_medicines_rl = null;
        target.number_of_remaining_medicines = null;
        target.emergency_call_status_rl = null;
        target.emergency_call_status = null;
        target.alarm_1_state_rl = null;
        target.alarm_1_state = null;
        target.alarm_2_state_rl = null;
        target.alarm_2_state = null;
        target.alarm_3_state_rl = null;
        target.alarm_3_state = null;
        target.alarm_4_state_rl = null;
        target.alarm_4_state = null;
        target.alarm_5_state_rl = null;
        target.alarm_5_state = null;
        target.alarm_6_state_rl = null;
        target.alarm_6_state = null;
        target.alarm_7_state_rl = null;
        target.alarm_7_state = null;
        target.alarm_8_state_rl = null;
        target.alarm_8_state = null;
        target.alarm_9_state_rl = null;
        // Last of the pairs. This list must stay in step with the assignments in bind, because a
        // field left out here keeps its view after unbinding.
        target.alarm_9_state = null;
    }

}
