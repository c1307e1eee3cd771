/*
 * Write-only key/value pair of param_key and param_value strings; SetParamBean sends a list of
 * these as its params.
 */
package com.dorrevik.bean;

public class TagBean {
    private String param_key;
    private String param_value;

    public void setParam_key(String param_key) {
        this.param_key = param_key;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }
}
