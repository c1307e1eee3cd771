/*
 * Holds a patient record: name, sex, birthday, address, contacts, picture URL, remark, role and
 * device count, plus two mutable flags, footer and select. Every field is a primitive or a String,
 * so Java serialization of the object succeeds. getAgeDispaly turns the stored birthday string
 * into a whole-year age for display.
 */
package com.dorrevik.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyAttentionBean implements Serializable {
    private int cid;
    private String patient_name;
    private int sex;
    private String birthday;
    private String address;
    private String email;
    private String mobile;
    private String headimgurl;
    private String patient_remark;
    private int role;
    /**
     * device_count has only a getter, so it stays as filled (0 if never filled).
     */
    private int device_count;
    /**
     * footer and select both start false and are changed only through their setters.
     */
    private boolean footer;
    private boolean select;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getPatient_remark() {
        return patient_remark;
    }

    public void setPatient_remark(String patient_remark) {
        this.patient_remark = patient_remark;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getDevice_count() {
        return device_count;
    }

    public boolean isFooter() {
        return footer;
    }

    public void setFooter(boolean footer) {
        this.footer = footer;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The age in whole years from birthday ("yyyy-MM-dd"), e.g. "35"; "" when birthday is empty,
     * unset ("0000-00-00") or cannot be read.
     */
    public String getAgeDispaly() {
        // Null, empty, and a year starting with "0000" all return before parsing, so that unset
        // value never reaches the date parser.
        if (birthday == null || birthday.length() == 0 || birthday.startsWith("0000")) {
            return "";
        }
        Date date;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Non-lenient parsing rejects out-of-range fields such as month 13 or day 32 with a
            // ParseException instead of rolling them into the next month or year.
            format.setLenient(false);
            date = format.parse(birthday);
        } catch (ParseException e) {
            return "";
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        // Takes the year difference first, then lowers it by one if this year's birthday hasn't
        // come yet: born in August 35 calendar years ago, with the current month June, gives 35
        // and then 34; on the birthday itself month and day match, so it stays 35.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday after today gives a negative count, e.g. one later this year gives 0 - 1 =
        // -1, which is shown as an empty string.
        return age < 0 ? "" : String.valueOf(age);
    }
}
