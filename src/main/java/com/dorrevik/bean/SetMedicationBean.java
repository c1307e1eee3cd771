/*
 * Holds a single plan_id int that is only read, never assigned here.
 */
package com.dorrevik.bean;

public class SetMedicationBean {
    private int plan_id;

    public int getPlan_id() {
        return plan_id;
    }
}
