/*
 * A key and value that can only be read, plus a select flag that can be set. Being Serializable,
 * it can be written with Java serialization.
 */
package com.dorrevik.bean;

import java.io.Serializable;

public class NoticeSmsModeBean implements Serializable {
    private String key;
    private String value;
    private boolean select;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
