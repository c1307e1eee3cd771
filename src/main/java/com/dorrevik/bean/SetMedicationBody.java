/*
 * Bundles a MedicationBean with access_token and uid. All three are set once in the constructor
 * and have no setters or getters.
 */
package com.dorrevik.bean;

public class SetMedicationBody {
    private MedicationBean data;
    private String access_token;
    private String uid;

    public SetMedicationBody(MedicationBean data, String access_token, String uid) {
        this.data = data;
        this.access_token = access_token;
        this.uid = uid;
    }
}
