/*
 * Loads the saved access token and uid from PreferenceUtil into static fields each time any
 * request object is built.
 */
package com.dorrevik.api;

import com.dorrevik.util.PreferenceUtil;

public class BaseRequest {
    /**
     * Shared by every subclass instance; methods read it when called, so constructing another
     * request changes the value older instances send.
     */
    public static String accessToken;
    public static String uid;

    public BaseRequest() {
        accessToken = PreferenceUtil.getInstance().get("access_token");
        uid = PreferenceUtil.getInstance().get("uid");
    }
}
