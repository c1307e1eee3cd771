/*
 * Stand-in for FastBle (com.clj.fastble, not served by Maven Central): the library's write
 * callback. Its calls arrive on the main thread, as in the library.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
