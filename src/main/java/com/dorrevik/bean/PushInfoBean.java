/*
 * Request body of a qrNumber with access token and uid, all fixed by the constructor and without
 * getters.
 */
package com.dorrevik.bean;

public class PushInfoBean {
    private String qrNumber;
    private String access_token;
    private String uid;

    public PushInfoBean(String qrNumber, String access_token, String uid) {
        this.qrNumber = qrNumber;
        this.access_token = access_token;
        this.uid = uid;
    }
}
