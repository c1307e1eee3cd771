/*
 * Maps one saved login account to the ORMLite table local_user_list_table, with one annotated
 * field per column and a generated integer key in _id. Besides plain getters and setters, it reads
 * extend1 as a number through getExtend1Value, and compareTo uses that number to order accounts
 * largest first. toString returns only the account, so anything that prints an instance shows that
 * string.
 */
package com.dorrevik.bean;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "local_user_list_table")
public class LocalLoginUserBean implements Comparable<LocalLoginUserBean>{
    /**
     * generatedId lets the database assign _id when a row is created, and ORMLite writes the new
     * key back into this field.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField(columnName = "account")
    private String account;
    /**
     * current is a plain int, and no code in this class keeps a given value unique across rows.
     */
    @DatabaseField(columnName = "current")
    private int current;
    @DatabaseField(columnName = "head_url")
    private String head_url;
    /**
     * ORMLite reads and writes by these column names, so renaming mobile_phine or any other
     * columnName without changing the table breaks access to existing rows.
     */
    @DatabaseField(columnName = "mobile_phine")
    private String mobile_phine;
    @DatabaseField(columnName = "nick_name")
    private String nick_name;
    @DatabaseField(columnName = "login_type")
    private int login_type;
    @DatabaseField(columnName = "uid")
    private String uid;
    @DatabaseField(columnName = "token")
    private String token;
    @DatabaseField(columnName = "password")
    private String password;

    @DatabaseField(columnName = "openid")
    private String openid;
    @DatabaseField(columnName = "unionid")
    private String unionid;
    /**
     * extend1 to extend5 are free String columns. Only extend1 has meaning in this class, through
     * getExtend1Value and the sort order.
     */
    @DatabaseField(columnName = "extend1")
    private String extend1;
    @DatabaseField(columnName = "extend2")
    private String extend2;
    @DatabaseField(columnName = "extend3")
    private String extend3;
    @DatabaseField(columnName = "extend4")
    private String extend4;
    @DatabaseField(columnName = "extend5")
    private String extend5;

    @DatabaseField(columnName = "country_code")
    private String country_code;
    @DatabaseField(columnName = "email")
    private String email;

    public String getAccount() {
        return account;
    }

    public int getBound() {
        return bound;
    }

    public String getCountry_code() {
        return country_code;
    }

    public int getCurrent() {
        return current;
    }

    public String getEmail() {
        return email;
    }

    public String getExtend1() {
        return extend1;
    }

    /**
     * Returns 0 when extend1 is null, empty, not a whole number or beyond the long range, because
     * Long.parseLong throws for each case and the catch swallows it. For example, "1700" gives
     * 1700 and "17.5" gives 0.
     */
    public long getExtend1Value(){
        try {
            long  time = Long.parseLong(extend1);
            return time;
        }catch (Exception e){
            return   0;
        }
    }

    public String getExtend2() {
        return extend2;
    }

    public String getExtend3() {
        return extend3;
    }

    public String getExtend4() {
        return extend4;
    }

    public String getExtend5() {
        return extend5;
    }

    public String getHead_url() {
        return head_url;
    }

    public int getLogin_type() {
        return login_type;
    }

    public String getMobile_phine() {
        return mobile_phine;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUnionid() {
        return unionid;
    }

    public int get_id() {
        return _id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBound(int bound) {
        this.bound = bound;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtend1(String extend1) {
        this.extend1 = extend1;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public void setExtend4(String extend4) {
        this.extend4 = extend4;
    }

    public void setExtend5(String extend5) {
        this.extend5 = extend5;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public void setMobile_phine(String mobile_phine) {
        this.mobile_phine = mobile_phine;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    @DatabaseField(columnName = "sex")
    private int sex;
    @DatabaseField(columnName = "bound")
    private int bound;


    /**
     * Returns account as is, so a null account gives null.
     */
    @Override
    public String toString() {
        return account;
    }

    // Sorts by extend1 value, largest first
    @Override
    public int compareTo(@NonNull LocalLoginUserBean localLoginUserBean) {
        // A larger value returns -1, a smaller one returns 1, and an equal one returns 0. An unparsable
        // extend1 counts as 0, so those entries sort after any with a positive value.
        return Long.compare(localLoginUserBean.getExtend1Value(), getExtend1Value());
    }
}
