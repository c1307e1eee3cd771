/*
 * Read-only record of a user: int uid, nickname, headimgurl, mobile, email and an int role, all
 * exposed through getters only.
 */
package com.dorrevik.bean;

public class BoundUserBean {
    /**
     * An int here, while LoginBean and the request beans hold uid as a String, so comparing them
     * needs a conversion.
     */
    private int uid;
    private String nickname;
    private String headimgurl;
    private String mobile;
    private String email;
    private int role;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public int getRole() {
        return role;
    }
}
