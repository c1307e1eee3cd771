/*
 * Abstract listener for the connection lifecycle of one device: start, failure with a
 * BleException, success with the BluetoothGatt and status, and disconnect with a flag for whether
 * the disconnect was active.
 */
package com.dorrevik.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback2 {

    public abstract void onStartConnect(BleDevice bleDevice);

    public abstract void onConnectFailure(BleDevice bleDevice, BleException exception);

    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    public abstract void onDisconnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);

}
