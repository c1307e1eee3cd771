/*
 * Serializable value holder for a push message about a device and a patient, carrying a list of
 * DrugBean. The fields have plain getters and setters with no validation or defaults, so unset
 * ints read as 0 and unset references read as null.
 */
package com.dorrevik.api;

import com.dorrevik.bean.DrugBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or removing a field makes earlier serialized copies unreadable. Every DrugBean in drugs must
 * also be serializable, or writing the object fails with NotSerializableException.
 */
public class PushMessage implements Serializable {

    private int device_id;
    private String device_name;
    private String fetch_time;
    private String message_content;
    private int message_type;
    private String patient_headimgurl;
    private String patient_mobile;
    private String patient_name;
    private String tag;
    private int timeout_push_type;
    private String title;
    private List<DrugBean> drugs;

    public int getDevice_id() {
        return device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    /**
     * Returns the stored list itself, so changes made through it by the caller show up in this
     * message.
     */
    public List<DrugBean> getDrugs() {
        return drugs;
    }

    public String getFetch_time() {
        return fetch_time;
    }

    public String getMessage_content() {
        return message_content;
    }

    public int getMessage_type() {
        return message_type;
    }

    public String getPatient_headimgurl() {
        return patient_headimgurl;
    }

    public String getPatient_mobile() {
        return patient_mobile;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getTag() {
        return tag;
    }

    public int getTimeout_push_type() {
        return timeout_push_type;
    }

    public String getTitle() {
        return title;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list are visible here.
     */
    public void setDrugs(List<DrugBean> drugs) {
        this.drugs = drugs;
    }

    public void setFetch_time(String fetch_time) {
        this.fetch_time = fetch_time;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public void setPatient_headimgurl(String patient_headimgurl) {
        this.patient_headimgurl = patient_headimgurl;
    }

    public void setPatient_mobile(String patient_mobile) {
        this.patient_mobile = patient_mobile;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimeout_push_type(int timeout_push_type) {
        this.timeout_push_type = timeout_push_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
