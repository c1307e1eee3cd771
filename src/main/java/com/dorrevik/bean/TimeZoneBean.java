/*
 * Read-only entry with an id and two name strings, cn_name and en_name.
 */
package com.dorrevik.bean;

public class TimeZoneBean {
    private String id;
    private String cn_name;
    private String en_name;

    public String getId() {
        return id;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getEn_name() {
        return en_name;
    }
}
