/*
 * Read-only reply with two int switches, is_e_chao and is_e_lou, a string for each (e_chao_t,
 * e_lou_t) and the e-mail address list. getEmail returns the stored list itself, so changes made
 * to it alter this object.
 */
package com.dorrevik.bean;

import java.util.ArrayList;

public class NoticeEmailBean {
    private int is_e_chao;
    private int is_e_lou;
    private String e_chao_t;
    private String e_lou_t;
    private ArrayList<String> email;

    public int getIs_e_chao() {
        return is_e_chao;
    }

    public int getIs_e_lou() {
        return is_e_lou;
    }

    public String getE_chao_t() {
        return e_chao_t;
    }

    public String getE_lou_t() {
        return e_lou_t;
    }

    public ArrayList<String> getEmail() {
        return email;
    }
}
