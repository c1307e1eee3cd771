/*
 * Holds the same identifying fields as GetParamValueBean: access_token, uid, device_id,
 * kang_device_id and param_type. Here params is a plain int array, so it carries bare numbers
 * rather than tag, type, length and value entries. All members are simple getters and setters.
 */
package com.dorrevik.bean;

public class GetParamValueNetBean {
    private String access_token;
    private int device_id;
    private String kang_device_id;
    private String param_type;
    private String uid;
    /**
     * int params[] is the C-style spelling of int[]. The array is stored and returned without
     * copying, so edits a caller makes to it show through the getter.
     */
    private int params[];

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

    public int[] getParams() {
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

    public void setParams(int params[]) {
        this.params = params;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static class Params {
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
