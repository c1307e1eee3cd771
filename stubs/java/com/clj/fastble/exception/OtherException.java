/*
 * Stand-in for FastBle (com.clj.fastble, not served by Maven Central): the library's OtherException.
 */
package com.clj.fastble.exception;

public class OtherException extends BleException {

    public OtherException(String description) {
        super(ERROR_CODE_OTHER, description);
    }
}
