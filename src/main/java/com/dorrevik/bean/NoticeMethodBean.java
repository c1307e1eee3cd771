/*
 * Names a notice method and carries a choose flag; both can be set, and choose is false until set.
 */
package com.dorrevik.bean;

public class NoticeMethodBean {
    private String name;
    private boolean choose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
