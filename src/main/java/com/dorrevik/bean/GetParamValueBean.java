/*
 * Groups the identifying fields access_token, uid, device_id, kang_device_id and param_type with a
 * list of parameter entries. Each entry, of the nested Params type, holds a tag, type, length and
 * value. Each entry keeps its value as a String beside a separate int length, and nothing here
 * checks that the two agree.
 */
package com.dorrevik.bean;

import java.util.List;

public class GetParamValueBean {
    private String access_token;
    private int device_id;
    private String kang_device_id;
    private String param_type;
    private String uid;
    /**
     * Stored and returned by reference, and null until setParams runs.
     */
    private List<Params> params;

    public String getAccess_token() {
        return access_token;
    }

    public int getDevice_id() {
        return device_id;
    }

    public String getKang_device_id() {
        return kang_device_id;
    }

    public String getParam_type() {
        return param_type;
    }

    public List<Params> getParams() {
        return params;
    }

    public String getUid() {
        return uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setKang_device_id(String kang_device_id) {
        this.kang_device_id = kang_device_id;
    }

    public void setParam_type(String param_type) {
        this.param_type = param_type;
    }

    public void setParams(List<Params> params) {
        this.params = params;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Static nested, so entries can be created without an outer instance. A class with the same
     * name is declared inside GetParamValueNetBean, and the two are distinct, non-interchangeable
     * types.
     */
    public static class Params {
        /**
         * length is set independently of value. For example, value "12" with length 4 is stored as
         * given.
         */
        private int length;
        private int tag;
        private int type;
        private String value;

        public int getLength() {
            return length;
        }

        public int getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


}
