/*
 * A phone number split into country code and number, set once by the constructor; it is
 * Serializable and is the element type of the phone lists in NoticeEditPhoneBean and
 * NoticePhoneBean.
 */
package com.dorrevik.bean;

import java.io.Serializable;

public class PhoneBean implements Serializable {
    private String country_code;
    private String num;

    public String getCountry_code() {
        return country_code;
    }

    public String getNum() {
        return num;
    }

    public PhoneBean(String country_code, String num) {
        this.country_code = country_code;
        this.num = num;
    }
}
