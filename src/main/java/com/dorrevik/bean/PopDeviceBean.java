/*
 * A name with an int role, both fixed by the constructor and readable through getters only.
 */
package com.dorrevik.bean;

public class PopDeviceBean {
    private String name;
    private int role;

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public PopDeviceBean(String name, int role) {
        this.name = name;
        this.role = role;
    }
}
