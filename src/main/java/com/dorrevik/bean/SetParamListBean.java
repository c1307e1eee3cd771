/*
 * Write-only pair of access_token and uid, filled through setters, with no other content.
 */
package com.dorrevik.bean;

public class SetParamListBean {
    private String access_token;
    private String uid;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
