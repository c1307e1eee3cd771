/*
 * Mutable profile-style record: nickname, int sex, birthday, country, province, city, headimgurl,
 * email and mobile. Every field except email and mobile has a setter. Those two can only be read,
 * so no method of this class can change them. All values are plain strings apart from sex, with no
 * checks or formatting on set.
 */
package com.dorrevik.bean;

public class data {
    private String nickname;
    /**
     * Stored as an int code; this class gives no meaning to its values.
     */
    private int sex;
    private String birthday;
    private String country;
    private String province;
    private String city;
    private String headimgurl;
    private String email;
    private String mobile;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
