/*
 * Holds an SSID and a select flag; both have setters, and select is false until set.
 */
package com.dorrevik.bean;

public class ManualConnectBean {
    private String ssid;
    private boolean select;

    public String getSsid() {
        return ssid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
