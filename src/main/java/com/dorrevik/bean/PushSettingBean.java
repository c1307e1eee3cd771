/*
 * Read-only reply of three ints, push_switch, timeout_push_switch and timeout_push_type; each is 0
 * when never filled, since int fields default to 0.
 */
package com.dorrevik.bean;

public class PushSettingBean {
    private int push_switch;
    private int timeout_push_switch;
    private int timeout_push_type;

    public int getPush_switch() {
        return push_switch;
    }

    public int getTimeout_push_switch() {
        return timeout_push_switch;
    }

    public int getTimeout_push_type() {
        return timeout_push_type;
    }
}
