/*
 * Holds device parameters as strings: kang_device_id, firmware_version, battery, battery_volume
 * and battery_volume_label, each with a getter and setter, plus access_token and uid, which have
 * setters only.
 */
package com.dorrevik.bean;

public class ParamBean {
    private String kang_device_id;
    private String firmware_version;
    private String battery;
    private String battery_volume;
    /**
     * A plain stored string; nothing in this class derives it from battery_volume, so each is set
     * on its own and they match only if the caller sets both.
     */
    private String battery_volume_label;
    private String access_token;
    private String uid;

    public String getKang_device_id() {
        return kang_device_id;
    }

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }

    public String getFirmware_version() {
        return firmware_version;
    }

    public void setFirmware_version(String firmware_version) {
        this.firmware_version = firmware_version;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setBattery_volume(String battery_volume) {
        this.battery_volume = battery_volume;
    }

    public void setBattery_volume_label(String battery_volume_label) {
        this.battery_volume_label = battery_volume_label;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBattery() {
        return battery;
    }

    public String getBattery_volume() {
        return battery_volume;
    }

    public String getBattery_volume_label() {
        return battery_volume_label;
    }
}
