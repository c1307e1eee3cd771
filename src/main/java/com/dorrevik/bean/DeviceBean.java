/*
 * Holds one device entry for the current user: push id, name, role, device id and the all_push
 * value. It also carries a choose boolean that starts false, and getState maps all_push to an
 * on/off label.
 */
package com.dorrevik.bean;

import android.content.Context;

import com.dorrevik.R;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    private String push_id;
    private String my_device_name;
    private int role;
    private int device_id;
    private int all_push;

    private boolean choose;

    public String getPush_id() {
        return push_id;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public String getMy_device_name() {
        // Concatenating with "" turns a null name into the four-character text "null" instead of
        // returning null.
        return "" + my_device_name;
    }

    public void setMy_device_name(String my_device_name) {
        this.my_device_name = my_device_name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getAll_push() {
        return all_push;
    }

    public void setAll_push(int all_push) {
        this.all_push = all_push;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * An all_push of 1 maps to R.string.off; every other value, including the default 0, maps to
     * R.string.on.
     */
    public String getState(Context context) {
        if (all_push == 1) {
            return context.getString(R.string.off);//off
        } else {
            return context.getString(R.string.on);//on
        }
    }


}
