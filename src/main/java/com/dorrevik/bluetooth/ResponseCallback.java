/*
 * Like DataCallback, but failure arrives as an int code and a message.
 */
package com.dorrevik.bluetooth;

public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String errorMessage);

}
