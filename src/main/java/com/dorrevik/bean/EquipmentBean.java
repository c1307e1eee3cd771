/*
 * Carries one device's identity, firmware, ownership and display settings as plain fields, each
 * read and written only through its own getter and setter, with no checks on the values. The only
 * derived value is isSupportGSM, which looks inside network_type. Instances are Serializable, so
 * every field, including whatever list object sits in network_type, must be serializable for
 * writing an instance to succeed.
 */
package com.dorrevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the default one leaves int fields at 0 and String and List fields
 * null until setters run. Callers therefore cannot tell an unset int from a real 0.
 */
public class EquipmentBean implements Serializable {
    private String my_device_name;
    /**
     * is_m105 and is_skip are held as ints rather than booleans, so any value is stored exactly as
     * given, not just 0 or 1.
     */
    private int is_m105;
    private int peiWang;
    private int device_ceil_amount;//总仓数
    private String voice;
    private int date_format;//日期格式
    private int time_format;//时间格式
    private int is_skip;
    /**
     * Nothing ties ceil_used to device_ceil_amount, so a used count above the total is stored
     * without complaint.
     */
    private int ceil_used;
    private int bundle_status;
    private String type;
    private String device_sn;//设备序列号
    private String product_sn;
    private int status;
    private int device_id;///设备ID
    private int cid;
    private int role;
    private String firmware_version;///当前固件版本
    private String device_name;///设备名称
    private String owner;///设备所有者用户名
    private String patient_name;///患者姓名
    /**
     * network_type is the only collection field. The getter hands back this same list object, so
     * changes made through it are seen by isSupportGSM.
     */
    private List<String> network_type;

    public int getBundle_status() {
        return bundle_status;
    }

    public int getCeil_used() {
        return ceil_used;
    }

    public int getCid() {
        return cid;
    }

    public int getDate_format() {
        return date_format;
    }

    public int getDevice_ceil_amount() {
        return device_ceil_amount;
    }

    public int getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public int getIs_m105() {
        return is_m105;
    }

    public int getIs_skip() {
        return is_skip;
    }

    public String getMy_device_name() {
        return my_device_name;
    }

    public List<String> getNetwork_type() {
        return network_type;
    }

    /**
     * Returns false when network_type is null. Otherwise List.contains compares with equals, so
     * the match is exact and case-sensitive: ["WIFI","GSM"] gives true and ["gsm"] gives false.
     */
    public boolean isSupportGSM(){
        return network_type!=null &&  network_type.contains("GSM");
    }

    public String getOwner() {
        return owner;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public int getPeiWang() {
        return peiWang;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public int getRole() {
        return role;
    }

    public int getStatus() {
        return status;
    }

    public int getTime_format() {
        return time_format;
    }

    public String getType() {
        return type;
    }

    public String getVoice() {
        return voice;
    }

    public void setBundle_status(int bundle_status) {
        this.bundle_status = bundle_status;
    }

    public void setCeil_used(int ceil_used) {
        this.ceil_used = ceil_used;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDate_format(int date_format) {
        this.date_format = date_format;
    }

    public void setDevice_ceil_amount(int device_ceil_amount) {
        this.device_ceil_amount = device_ceil_amount;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public void setIs_m105(int is_m105) {
        this.is_m105 = is_m105;
    }

    public void setIs_skip(int is_skip) {
        this.is_skip = is_skip;
    }

    public void setMy_device_name(String my_device_name) {
        this.my_device_name = my_device_name;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list change what isSupportGSM
     * reports.
     */
    public void setNetwork_type(List<String> network_type) {
        this.network_type = network_type;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPeiWang(int peiWang) {
        this.peiWang = peiWang;
    }

    public void setProduct_sn(String product_sn) {
        this.product_sn = product_sn;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime_format(int time_format) {
        this.time_format = time_format;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }


}
