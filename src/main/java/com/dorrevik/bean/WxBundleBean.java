/*
 * Holds two int flags, is_bundle and is_registered, with plain accessors. Values are stored
 * unchecked, so any int is accepted.
 */
package com.dorrevik.bean;

public class WxBundleBean {

    private int is_bundle;
    private int is_registered;

    public int getIs_bundle() {
        return is_bundle;
    }

    public int getIs_registered() {
        return is_registered;
    }

    public void setIs_bundle(int is_bundle) {
        this.is_bundle = is_bundle;
    }

    public void setIs_registered(int is_registered) {
        this.is_registered = is_registered;
    }
}
