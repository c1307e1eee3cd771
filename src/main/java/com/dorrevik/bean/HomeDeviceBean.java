/*
 * Holds one device with its identity, owner and patient contact data, online flag, network type,
 * four parameter id arrays, a stored address and the next scheduled time. Three getters derive
 * values. getBluetoothMac turns address into colon-separated uppercase form. getIs_online_use
 * passes that result to BleDeviceController to decide whether to report the device online over
 * Bluetooth. getNext_time_label formats next_time through DateUtil or falls back to a string
 * resource. Everything else is plain field access.
 */
package com.dorrevik.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dorrevik.R;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.util.DateUtil;

import java.io.Serializable;

/**
 * Serializable, so all Strings and the four int arrays are written along with an instance. The
 * BleDeviceController lookup happens only when getIs_online_use is called, not when an instance is
 * read back.
 */
public class HomeDeviceBean implements Serializable {

    private String device_sn;
    private String device_name;
    private String device_type;//设备类型编号码
    private String device_type_pic;//图标
    private String firmware_version;
    private String user_name;
    private String nickname;
    private String patient_id;
    private String mobile;
    private String patient_mobile;
    private String email;
    /**
     * device_ceil_amount is a String here, unlike the int in EquipmentBean, so callers must parse
     * it themselves.
     */
    private String device_ceil_amount;//仓位数
    private String device_id;
    private String headimgurl;
    private String patient_headimgurl;
    private String patient_name;
    /**
     * is_online is the stored value. getIs_online_use may report 1 even when this field is 0.
     */
    private int is_online;
    private int netType;
    private String crc;
    private int is_synchro;
    private int role;
    /**
     * The four int arrays are stored and returned by reference without copying, and each stays
     * null until set.
     */
    private int param_list_set[] ;
    private int param_list_status[] ;
    private int param_list_event[] ;
    private int param_list_control[] ;
    private String address;
    private String next_time;

    public String getAddress() {
        return address;
    }

    // Skips leading '0' characters, then inserts ':' after every two characters
    public String getBluetoothMac(){
        // A null or empty address returns an empty string without entering either loop.
        if(!TextUtils.isEmpty(address)){
            // Starts at 0 so that an address made only of '0' characters, which never reaches the
            // break, is kept whole rather than emptied.
            int characterIndex=0;
            for (int i = 0; i < address.length(); i++) {
                if(address.charAt(i)!='0'){
                    characterIndex=i;
                    break;
                }
            }

            // count tracks copied characters, and a colon follows each even count unless that
            // character is the last. Example: "00a1b2c3" starts at index 2 and builds a1:b2:c3,
            // while an odd remainder such as "a1b" gives a1:b.
            int count=0;
            String mac="";
            for (int i = characterIndex; i < address.length(); i++) {
                mac+=address.charAt(i);
                count++;
                if(count%2==0 && i !=address.length()-1) {
                    mac+=":";
                }
            }

            // Uppercasing at the end puts the letters a to f in capitals whatever case address
            // used.
            return mac.toUpperCase();
        }else
            return "";
    }

    public String getCrc() {
        return crc;
    }

    public String getDevice_ceil_amount() {
        return device_ceil_amount;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getDevice_type_pic() {
        return device_type_pic;
    }

    public String getEmail() {
        return email;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getIs_online() {
        return is_online;
    }

    /**
     * Only netType 8 consults BleDeviceController. Any other netType, or no reported connection,
     * returns the stored is_online unchanged.
     */
    public int getIs_online_use(){
        if(netType==8){  //如果是蓝牙，再去判断是否连接蓝牙
            // Rebuilds the MAC from address on every call, so an empty address passes an empty
            // string to isConnectedTo.
            if(BleDeviceController.getInstance().isConnectedTo(getBluetoothMac())){
                return 1;
            }
        }
        return is_online;
    }

    public int getIs_synchro() {
        return is_synchro;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNetType() {
        return netType;
    }

    public String getNext_time() {
        return next_time;
    }

    /**
     * A null or empty next_time shows the R.string.none text. Anything else goes to
     * DateUtil.formatTime with the same context, so context must be non-null in both branches.
     */
    public String getNext_time_label(Context context) {
        return TextUtils.isEmpty(next_time) ? context.getString(R.string.none) :DateUtil.formatTime(context, next_time);
    }

    public String getNickname() {
        return nickname;
    }

    public int[] getParam_list_control() {
        return param_list_control;
    }

    public int[] getParam_list_event() {
        return param_list_event;
    }

    public int[] getParam_list_set() {
        return param_list_set;
    }

    public int[] getParam_list_status() {
        return param_list_status;
    }

    public String getPatient_headimgurl() {
        return patient_headimgurl;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_mobile() {
        return patient_mobile;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public int getRole() {
        return role;
    }


    public String getUser_name() {
        return user_name;
    }

    /**
     * address feeds getBluetoothMac, so its leading zeros and its length decide the shape of the
     * MAC used in the Bluetooth check.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public void setDevice_ceil_amount(String device_ceil_amount) {
        this.device_ceil_amount = device_ceil_amount;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDevice_type_pic(String device_type_pic) {
        this.device_type_pic = device_type_pic;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public void setIs_synchro(int is_synchro) {
        this.is_synchro = is_synchro;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Changing netType to or from 8 switches whether getIs_online_use checks the Bluetooth
     * connection.
     */
    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParam_list_control(int[] param_list_control) {
        this.param_list_control = param_list_control;
    }

    public void setParam_list_event(int[] param_list_event) {
        this.param_list_event = param_list_event;
    }

    public void setParam_list_set(int[] param_list_set) {
        this.param_list_set = param_list_set;
    }

    public void setParam_list_status(int[] param_list_status) {
        this.param_list_status = param_list_status;
    }

    public void setPatient_headimgurl(String patient_headimgurl) {
        this.patient_headimgurl = patient_headimgurl;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_mobile(String patient_mobile) {
        this.patient_mobile = patient_mobile;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
