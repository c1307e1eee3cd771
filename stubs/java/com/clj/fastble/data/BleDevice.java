/*
 * Stand-in for FastBle (com.clj.fastble, not served by Maven Central): the library's BleDevice, a
 * wrapper around the Android BluetoothDevice, with the members the app calls.
 */
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {

    private BluetoothDevice mDevice;

    public BleDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getMac() {
        if (mDevice != null)
            return mDevice.getAddress();
        return null;
    }
}
