/*
 * Bundles a cid, a MyAttentionBean payload, an access token and a uid into one object, set through
 * the constructor or the setters.
 */
package com.dorrevik.bean;

public class EditPatientInfo {

    private int cid;
    private String access_token;
    private String uid;
    private MyAttentionBean data;

    /**
     * Argument order differs from field order: data comes second and access_token third, so
     * callers must not pass the strings in field order.
     */
    public EditPatientInfo(int cid, MyAttentionBean data, String access_token, String uid) {
        this.cid = cid;
        this.data = data;
        this.access_token = access_token;
        this.uid = uid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public MyAttentionBean getData() {
        return data;
    }

    public void setData(MyAttentionBean data) {
        this.data = data;
    }
}
