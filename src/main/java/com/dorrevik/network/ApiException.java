package com.dorrevik.network;

/**
 * A reply whose code is not the success code. The message is the server's own msg, passed on to
 * ProgressSubscriber.showMessage unchanged.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
