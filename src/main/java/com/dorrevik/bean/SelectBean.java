/*
 * Serializable, mutable option with id, name and value strings and a select flag. Every field has
 * both a getter and a setter, so select can be flipped on an existing instance without building a
 * new object.
 */
package com.dorrevik.bean;

import java.io.Serializable;

public class SelectBean implements Serializable {
    private String id;
    private String name;
    private String value;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
