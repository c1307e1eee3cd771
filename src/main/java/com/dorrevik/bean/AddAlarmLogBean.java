/*
 * Request body carrying a list of TakeDrugBean logs with an access token and uid; it has setters
 * and no getters.
 */
package com.dorrevik.bean;

import java.util.List;

public class AddAlarmLogBean {
    private List<TakeDrugBean> drug_logs;
    private String access_token;
    private String uid;

    public void setDrug_logs(List<TakeDrugBean> drug_logs) {
        this.drug_logs = drug_logs;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
