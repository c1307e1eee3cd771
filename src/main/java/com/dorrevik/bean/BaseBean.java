package com.dorrevik.bean;

/**
 * Envelope of every reply: code 200 is success, any other code comes with a msg to show.
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
