/*
 * BleDeviceController.applyDeviceInfo reads both fields into ParamBean as strings, and builds a
 * separate label by appending "%" to the level.
 */
package com.dorrevik.bluetooth;

/**
 * 电池信息：状态（0 电池供电，1/3 充电或电量低，2 充满）与电量百分比，由 ResponseParser 从设备帧读出。
 */
public class BatteryInfo {

    private int status;
    private int level;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
