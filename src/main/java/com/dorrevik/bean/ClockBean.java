/*
 * Holds one alarm-clock record (patient, device, schedule, remark and drug list) and turns raw
 * fields into display text for Android views. Schedule days are kept in effect_time as a
 * comma-separated string of day numbers. getEffect_time_label turns that string into a localized
 * label, and getRepeatArray turns it into seven on/off flags indexed by the same day numbers. Time
 * and remark labels fall back to string resources when the field is empty. getBluetoothMac builds
 * a colon-separated, upper-case identifier from address, or from device_sn when address is empty.
 * The class implements Serializable, and so does the DrugBean type held in drugs.
 */
package com.dorrevik.bean;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.dorrevik.R;
import com.dorrevik.util.DateUtil;

import java.io.Serializable;
import java.util.List;

public class ClockBean implements Serializable {

    private int row;
    private String alarm_time;
    private String patient_id;
    private String device_name;
    private String patient_name;
    private String mobile;
    private String effect_time;
    private String address;
    private String headimgurl;
    private String battery;
    private String device_sn;
    private int status;//0：关  1：开
    private String alarm_date;
    private String remark;
    private int tag;
    private int repeat;
    private String access_token;
    private String uid;
    private String is_ring;

    private String kang_device_id;

    public String getKang_device_id() {
        return kang_device_id;
    }

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }

    private String battery_volume;

    public String getBattery_volume() {
        return battery_volume;
    }

    public void setBattery_volume(String battery_volume) {
        this.battery_volume = battery_volume;
    }

    /**
     * A null or empty battery_volume gives an empty string instead of a bare "%". Otherwise the
     * percent sign is appended to the text as stored, so "80" becomes "80%".
     */
    public String getBattery_volume_label() {
        return TextUtils.isEmpty(battery_volume) ? "" : battery_volume + "%";
    }

    /**
     * Drugs attached to this alarm, typed as the Serializable DrugBean.
     */
    private List<DrugBean> drugs;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    /**
     * An empty time and the literal "--:--" both come back as "--:--" without calling DateUtil.
     * Any other value is passed to DateUtil.formatTime with the context.
     */
    public SpannableString getAlarm_time_item(Context context, int alarmStyle) {

        if (!TextUtils.isEmpty(alarm_time) && !alarm_time.equals("--:--"))
            return new SpannableString(DateUtil.formatTime(context, alarm_time));
        else
            return new SpannableString("--:--");
    }

    /**
     * Unlike getAlarm_time_item, only a null or empty time is replaced, here by R.string.none. A
     * stored "--:--" is still handed to DateUtil.formatTime.
     */
    public SpannableString getAlarm_time_label(Context context) {
        if (TextUtils.isEmpty(alarm_time)) {
            SpannableString s = new SpannableString(context.getResources().getString(R.string.none));
            return s;
        } else {
            return new SpannableString(DateUtil.formatTime(context, alarm_time));
        }
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEffect_time() {
        return effect_time;
    }

    public String getEffect_time_label(Context context) {
        String result = "";
        if (TextUtils.isEmpty(effect_time)) {
            return "";
        } else {
            //0代表周日，1代表周一，以此类推。多个日期用英文字符“,”隔开
            if (effect_time.equals("0,1,2,3,4,5,6")) {
                // Only an exact string match takes this branch. The same seven days in another
                // order, such as "1,2,3,4,5,6,0", fall through to the per-day loop.
                return context.getResources().getString(R.string.every_day);
            } else if (effect_time.equals("1,2,3,4,5")) {
                return context.getResources().getString(R.string.work_day);
            } else {
                // Day number n is looked up as weekDays[n], so the array resource must hold at
                // least seven names in day-number order.
                String[] weekDays = context.getResources().getStringArray(R.array.week_days);
                String[] times = effect_time.split(",");
                // Each known token adds a space and then the day name, so the result starts with a
                // space: "0,6" gives " " + weekDays[0] + " " + weekDays[6]. Tokens outside "0" to
                // "6" are skipped, and repeated tokens repeat the name.
                for (int i = 0; i < times.length; i++) {
                    if (times[i].equals("0")) {
                        result = result + " " + weekDays[0];
                    } else if (times[i].equals("1")) {
                        result = result + " " + weekDays[1];
                    } else if (times[i].equals("2")) {
                        result = result + " " + weekDays[2];
                    } else if (times[i].equals("3")) {
                        result = result + " " + weekDays[3];
                    } else if (times[i].equals("4")) {
                        result = result + " " + weekDays[4];
                    } else if (times[i].equals("5")) {
                        result = result + " " + weekDays[5];
                    } else if (times[i].equals("6")) {
                        result = result + " " + weekDays[6];
                    }
                }
                return result;
            }
        }
    }

    /**
     * A null or empty effect_time sets all seven flags, whereas getEffect_time_label returns ""
     * for the same input. A listed day sets only its own slot, so "1,3" gives [0,1,0,1,0,0,0].
     * Unknown tokens set nothing, so "9" gives all zeros.
     */
    public int[] getRepeatArray() {
        int[] result = new int[7];
        if (TextUtils.isEmpty(effect_time)) {
            return new int[]{1, 1, 1, 1, 1, 1, 1};
        } else {
            String[] arr = effect_time.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].equals("0")) {
                    result[0] = 1;
                } else if (arr[i].equals("1")) {
                    result[1] = 1;
                } else if (arr[i].equals("2")) {
                    result[2] = 1;
                } else if (arr[i].equals("3")) {
                    result[3] = 1;
                } else if (arr[i].equals("4")) {
                    result[4] = 1;
                } else if (arr[i].equals("5")) {
                    result[5] = 1;
                } else if (arr[i].equals("6")) {
                    result[6] = 1;
                }
            }
            return result;
        }
    }

    public void setEffect_time(String effect_time) {
        this.effect_time = effect_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getBluetoothMac() {
        if (!TextUtils.isEmpty(address)) {
            // Finds the first character that is not '0'. If every character is '0', the loop never
            // breaks, start stays 0, and the whole string is kept.
            int start = 0;
            for (int i = 0; i < address.length(); i++) {
                if (address.charAt(i) != '0') {
                    start = i;
                    break;
                }
            }
            //去掉前面的0
            String address_temp = "";
            int ind = 0;
            // ind counts kept characters, and a ':' goes after every second one except the last
            // character. "00a1b2c3" keeps "a1b2c3" and becomes "A1:B2:C3". An odd count such as
            // "abc" gives "AB:C".
            for (int i = start; i < address.length(); i++) {
                ind++;
                address_temp = address_temp + address.charAt(i);
                if (ind % 2 == 0 && i != address.length() - 1) {
                    address_temp = address_temp + ":";
                }
            }
            return address_temp.toUpperCase();
        } else if (!TextUtils.isEmpty(device_sn)) {
            int start = 0;
            for (int i = 0; i < device_sn.length(); i++) {
                if (device_sn.charAt(i) != '0') {
                    start = i;
                    break;
                }
            }
            //去掉前面的0
            String device_sn_temp = "";
            int ind = 0;
            for (int i = start; i < device_sn.length(); i++) {
                ind++;
                device_sn_temp = device_sn_temp + device_sn.charAt(i);
                if (ind % 2 == 0 && i != device_sn.length() - 1) {
                    device_sn_temp = device_sn_temp + ":";
                }
            }
            return device_sn_temp.toUpperCase();
        }
        // Reached only when both address and device_sn are null or empty.
        return "";

    }

    public int getStatus() {
        return status;
    }

    /**
     * Any value other than 1, including the default 0, reads as not open.
     */
    public boolean isOpen() {
        return status == 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAlarm_date() {
        return alarm_date;
    }

    public void setAlarm_date(String alarm_date) {
        this.alarm_date = alarm_date;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * A non-empty remark is returned unchanged. For an empty remark, alarmStyle 0 picks
     * R.string.none and every other style picks R.string.no_remark_m11x.
     */
    public String getRemark_label(Context context, int alarmStyle) {
        if (TextUtils.isEmpty(remark)) {
            if (alarmStyle == 0) {
                return context.getString(R.string.none);
            } else {
                return context.getString(R.string.no_remark_m11x);
            }
        } else {
            return remark;
        }

    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIs_ring() {
        return is_ring;
    }

    public void setIs_ring(String is_ring) {
        this.is_ring = is_ring;
    }


    public List<DrugBean> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<DrugBean> drugs) {
        this.drugs = drugs;
    }


}
