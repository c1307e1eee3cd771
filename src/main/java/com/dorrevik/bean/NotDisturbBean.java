/*
 * Serializable setting made of an open flag and start and end strings, each with a getter and
 * setter; open is false and start and end are null until set.
 */
package com.dorrevik.bean;

import java.io.Serializable;

public class NotDisturbBean implements Serializable {
    private boolean open;
    private String start;
    private String end;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
