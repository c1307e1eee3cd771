/*
 * Generic async result listener: success delivers data of type T, and failure delivers a
 * BleException.
 */
package com.dorrevik.bluetooth;

import com.clj.fastble.exception.BleException;

public abstract class DataCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(BleException exception);

}
