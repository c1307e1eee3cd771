/*
 * Serializable summary over a date range from count_start_date to count_end_date. It holds the
 * strings total, out_time and accetion, and a list of ResultBean rows, each pairing a date with a
 * float sig_accetion. The fields only have getters, so the class never assigns them.
 */
package com.dorrevik.bean;

import java.io.Serializable;
import java.util.List;

public class RecordNodeBean implements Serializable {
    private String count_start_date;
    private String count_end_date;
    private String total;
    private String out_time;
    private String accetion;
    private List<ResultBean> result;

    public String getCount_start_date() {
        return count_start_date;
    }

    public String getCount_end_date() {
        return count_end_date;
    }

    public String getTotal() {
        return total;
    }

    public String getOut_time() {
        return out_time;
    }

    public String getAccetion() {
        return accetion;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Also Serializable, because standard Java serialization of a RecordNodeBean fails when its
     * result list holds an element that cannot be serialized.
     */
    public static class ResultBean implements Serializable {
        private String date;
        private float sig_accetion;

        public String getDate() {
            return date;
        }

        public float getSig_accetion() {
            return sig_accetion;
        }
    }
}
