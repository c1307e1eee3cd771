/*
 * Carries a single int, is_confirm, which reads 0 until it is set.
 */
package com.dorrevik.bean;

public class IsConfirmPlanLogBean {
    private int is_confirm;

    public int getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(int is_confirm) {
        this.is_confirm = is_confirm;
    }
}
