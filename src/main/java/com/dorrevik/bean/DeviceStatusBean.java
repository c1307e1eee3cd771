/*
 * Holds one status snapshot of a device with plain getters and setters.
 */
package com.dorrevik.bean;

public class DeviceStatusBean {

    /**
     * Every field except sign_volume is an int, so a value that is never set reads as 0 and cannot
     * be told apart from a real 0.
     */
    private int battery;
    private int uncap;
    private int is_online;
    private int rotate;
    private int dc_power;
    private int battery_volume;
    private int current_ceil_id;
    private int gsm;
    /**
     * The only text-typed field here; it is returned exactly as set.
     */
    private String sign_volume;
    private int wifi;

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getUncap() {
        return uncap;
    }

    public void setUncap(int uncap) {
        this.uncap = uncap;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getDc_power() {
        return dc_power;
    }

    public void setDc_power(int dc_power) {
        this.dc_power = dc_power;
    }

    public int getBattery_volume() {
        return battery_volume;
    }

    public void setBattery_volume(int battery_volume) {
        this.battery_volume = battery_volume;
    }

    public int getCurrent_ceil_id() {
        return current_ceil_id;
    }

    public void setCurrent_ceil_id(int current_ceil_id) {
        this.current_ceil_id = current_ceil_id;
    }

    public int getGsm() {
        return gsm;
    }

    public void setGsm(int gsm) {
        this.gsm = gsm;
    }

    public String getSign_volume() {
        return sign_volume;
    }

    public void setSign_volume(String sign_volume) {
        this.sign_volume = sign_volume;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }
}
