/*
 * Request body of token, uid, device id and e-mail addresses, all fixed by the constructor and
 * without getters.
 */
package com.dorrevik.bean;

public class NoticeEditEmailBean {
    private String access_token;
    private String uid;
    private int device_id;
    private String[] email;

    /**
     * With varargs, a String[] passed in is stored as that same array, so later changes to it show
     * through here.
     */
    public NoticeEditEmailBean(String access_token, String uid, int device_id, String... email) {
        this.access_token = access_token;
        this.uid = uid;
        this.device_id = device_id;
        this.email = email;
    }
}
