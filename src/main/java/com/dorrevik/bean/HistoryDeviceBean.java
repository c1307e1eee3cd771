/*
 * Describes a device by serial number, type name and picture, a binding flag and a QR code string,
 * with one derived label for display.
 */
package com.dorrevik.bean;

import java.io.Serializable;

public class HistoryDeviceBean implements Serializable {
    private String device_sn;
    private String device_type_name;
    private String device_type_pic;
    /**
     * is_binding is an int, so callers compare it numerically rather than as a boolean.
     */
    private int is_binding;
    private String type_name;
    private String qrcode;

    public String getDevice_sn() {
        return device_sn;
    }

    /**
     * Prefixes the serial with DN:, so "A123" gives "DN:A123". A null serial gives "DN:null"
     * because string concatenation prints null.
     */
    public String getDevice_sn_lable(){
        return "DN:"+device_sn;
    }

    public String getDevice_type_name() {
        return device_type_name;
    }

    public String getDevice_type_pic() {
        return device_type_pic;
    }

    public int getIs_binding() {
        return is_binding;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getType_name() {
        return type_name;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setDevice_type_name(String device_type_name) {
        this.device_type_name = device_type_name;
    }

    public void setDevice_type_pic(String device_type_pic) {
        this.device_type_pic = device_type_pic;
    }

    public void setIs_binding(int is_binding) {
        this.is_binding = is_binding;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
