/*
 * Holds one alarm entry: its id, time, remark, status, the DrugBean list, and names such as
 * patient and device for display. It also holds identifiers and credentials (cid, device_id,
 * plan_id, access_token, uid) that have setters only. itemKind and expand can be both set and
 * read, while drugKind can only be set. Java serialization of an instance also writes the drugs
 * list and succeeds only if its elements are Serializable too.
 */
package com.dorrevik.bean;

import java.io.Serializable;
import java.util.List;

public class AlarmclockBean implements Serializable {
    /**
     * alarm_id has only a getter, so it keeps whatever value the object was filled with, which is
     * 0 if it was never filled.
     */
    private int alarm_id;
    private String alarm_time;
    private String remark;
    private int status;
    /**
     * Null until set; setDrugs stores the given list itself, so later changes to that list show
     * through here.
     */
    private List<DrugBean> drugs;
    private String show_mute;
    private int is_lead;
    private String device_name;
    private String patient_name;
    private String patient_headimgurl;
    private String mac;
    private int cid;
    private int device_id;
    private int plan_id;
    private String access_token;
    private String uid;
    private String drugsname;
    private int confirm_status;
    private int current_ceil_id;
    private int itemKind;
    private int drugKind;
    /**
     * Defaults to false until setExpand changes it.
     */
    private boolean expand;
    /**
     * A String with only a setter, kept apart from the drugs list; nothing here keeps it equal to
     * the list's size.
     */
    private String drugs_num;

    public int getAlarm_id() {
        return alarm_id;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DrugBean> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<DrugBean> drugs) {
        this.drugs = drugs;
    }

    public String getShow_mute() {
        return show_mute;
    }

    public void setShow_mute(String show_mute) {
        this.show_mute = show_mute;
    }

    public int getIs_lead() {
        return is_lead;
    }

    public void setIs_lead(int is_lead) {
        this.is_lead = is_lead;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_headimgurl() {
        return patient_headimgurl;
    }

    public String getMac() {
        return mac;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDrugsname() {
        return drugsname;
    }

    public int getConfirm_status() {
        return confirm_status;
    }

    public int getCurrent_ceil_id() {
        return current_ceil_id;
    }

    public int getItemKind() {
        return itemKind;
    }

    public void setItemKind(int itemKind) {
        this.itemKind = itemKind;
    }

    public void setDrugKind(int drugKind) {
        this.drugKind = drugKind;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setDrugs_num(String drugs_num) {
        this.drugs_num = drugs_num;
    }
}
