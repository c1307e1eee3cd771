/*
 * Write-only holder for one int frequency; no getter exists.
 */
package com.dorrevik.bean;

public class SetAlarmBean {
    private int frequency;

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
