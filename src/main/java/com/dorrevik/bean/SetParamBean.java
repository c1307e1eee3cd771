/*
 * Write-only request for one device: kang_device_id, a list of TagBean key/value params, and
 * access_token and uid. Callers fill it through setters, and nothing in the class reads the fields
 * back.
 */
package com.dorrevik.bean;

import java.util.List;

public class SetParamBean {
    private String kang_device_id;
    private List<TagBean> params;
    private String access_token;
    private String uid;

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }

    public void setParams(List<TagBean> params) {
        this.params = params;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
