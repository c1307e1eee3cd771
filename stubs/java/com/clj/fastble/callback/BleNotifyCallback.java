/*
 * Stand-in for FastBle (com.clj.fastble, not served by Maven Central): the library's notify
 * callback. Its calls arrive on the main thread, as in the library.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
