/*
 * Read-only reply built like NoticeEmailBean but for phones: two int switches, a string for each,
 * the PhoneBean list and a NoticeSmsModeBean template.
 */
package com.dorrevik.bean;

import java.util.ArrayList;

public class NoticePhoneBean {

    private int is_p_chao;
    private int is_p_lou;
    private String p_chao_t;
    private String p_lou_t;
    private ArrayList<PhoneBean> phone;
    private NoticeSmsModeBean template;

    public int getIs_p_chao() {
        return is_p_chao;
    }

    public int getIs_p_lou() {
        return is_p_lou;
    }

    public String getP_chao_t() {
        return p_chao_t;
    }

    public String getP_lou_t() {
        return p_lou_t;
    }

    /**
     * Returns the stored list itself, so changes made to it alter this object.
     */
    public ArrayList<PhoneBean> getPhone() {
        return phone;
    }

    public NoticeSmsModeBean getTemplate() {
        return template;
    }
}
