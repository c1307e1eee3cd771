/*
 * Holds the currently selected device's name, description, numeric id, serial number and the
 * user's own name for it, through plain getters and setters.
 */
package com.dorrevik.bean;

public class CurrentEquipmentBean {

    private String device_name;
    private String device_desc;
    /**
     * An int, so an id that is never set reads as 0.
     */
    private int device_id;
    private String device_sn;//	设备SN
    private String my_device_name;//我的备注名称

    public String getDevice_desc() {
        return device_desc;
    }

    public void setDevice_desc(String device_desc) {
        this.device_desc = device_desc;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getMy_device_name() {
        return my_device_name;
    }

    public void setMy_device_name(String my_device_name) {
        this.my_device_name = my_device_name;
    }
}
