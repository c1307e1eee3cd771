/*
 * Holds one email entry with status, ids, address, row text and a state string. It adds helpers
 * for a null-free row and for a display value chosen by status.
 */
package com.dorrevik.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class EmailBean implements Serializable {

    private int status;
    private String e_id;
    private String email;
    private int push_id;
    private String row;
    private String is_state;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getE_id() {
        return e_id;
    }

    public void setE_id(String e_id) {
        this.e_id = e_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getPush_id() {
        return push_id;
    }

    public void setPush_id(int push_id) {
        this.push_id = push_id;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    /**
     * A null row becomes "", so callers get a non-null string.
     */
    public String getRowValue() {
        return TextUtils.isEmpty(row)?"":row;
    }


    public String getIs_state() {
        return is_state;
    }

    public void setIs_state(String is_state) {
        this.is_state = is_state;
    }

    /**
     * A status of 2 shows the email address; any other status shows is_state, which may be null.
     */
    public String getDisplayStatu(){
        return status==2?email:is_state;
    }
}
