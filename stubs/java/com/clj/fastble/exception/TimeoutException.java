/*
 * Stand-in for FastBle (com.clj.fastble, not served by Maven Central): the library's TimeoutException.
 */
package com.clj.fastble.exception;

public class TimeoutException extends BleException {

    public TimeoutException() {
        super(ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!");
    }
}
