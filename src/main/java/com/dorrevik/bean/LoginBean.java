/*
 * Holds a login result: access token and uid as strings, profile fields, and the int values bonded
 * and is_exit. Only headimgurl, nickname and msg have setters, so just those three can be changed
 * on the object after it is filled.
 */
package com.dorrevik.bean;

public class LoginBean {
    private String access_token;
    private String uid;
    private int bonded;
    private String headimgurl;
    private String nickname;
    private String mobile;
    private String email;
    private int is_exit;
    private String msg;

    public String getAccess_token() {
        return access_token;
    }

    public String getUid() {
        return uid;
    }

    public int getBonded() {
        return bonded;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public int getIs_exit() {
        return is_exit;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
