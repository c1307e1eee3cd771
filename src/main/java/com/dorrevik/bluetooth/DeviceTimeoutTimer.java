/*
 * One-shot timer tied to a device address. Its total time equals its tick interval, and onTick
 * does nothing. When it finishes, it calls disconnectDevice if the shared BleDeviceController
 * instance reports no connection to that address.
 */
package com.dorrevik.bluetooth;

import android.os.CountDownTimer;

public class DeviceTimeoutTimer extends CountDownTimer {
    private String address;

    public DeviceTimeoutTimer(long countDownInterval,String address) {
        super(countDownInterval, countDownInterval);
        this.address = address;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        if (!BleDeviceController.getInstance().isConnectedTo(address)) {
            BleDeviceController.getInstance().disconnectDevice(address);
        }
    }
}
