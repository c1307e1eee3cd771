/*
 * Request body of token, uid, device id and a PhoneBean list; the constructor stores the list
 * reference itself, so later changes to that list show through.
 */
package com.dorrevik.bean;

import java.util.List;

public class NoticeEditPhoneBean {
    private String access_token;
    private String uid;
    private int device_id;
    private List<PhoneBean> phone;

    public NoticeEditPhoneBean(String access_token, String uid, int device_id, List<PhoneBean> phone) {
        this.access_token = access_token;
        this.uid = uid;
        this.device_id = device_id;
        this.phone = phone;
    }
}
