/*
 * Holds an access token, a uid and a data object. The only constructor sets all three at once, and
 * each setter replaces one field.
 */
package com.dorrevik.bean;

public class UserBean {

    private String access_token;
    private String uid;
    private data data;

    public UserBean(String token, String uid, data d) {
        this.access_token = token;
        this.uid = uid;
        this.data = d;
    }

    public String getAccess_token() {
        return access_token;
    }

    public data getData() {
        return data;
    }

    public String getUid() {
        return uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setData(data data) {
        this.data = data;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
