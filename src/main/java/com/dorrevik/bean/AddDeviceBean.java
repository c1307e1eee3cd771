/*
 * Read-only record of a device type's name and picture plus a name, with getters but no setters or
 * constructor.
 */
package com.dorrevik.bean;

public class AddDeviceBean {
    private String device_type_name;
    private String name;
    private String device_type_pic;

    public String getDevice_type_name() {
        return device_type_name;
    }

    public String getName() {
        return name;
    }

    public String getDevice_type_pic() {
        return device_type_pic;
    }
}
