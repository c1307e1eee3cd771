/*
 * Read-only report for one patient_name, with an int cid and role. It also holds records, each
 * with a record_id and a list of ImgBean images.
 */
package com.dorrevik.bean;

import java.util.List;

public class ReportBean {
    private int cid;
    private String patient_name;
    private int role;
    /**
     * Written as ReportBean.RecordsBean to name the nested type plainly, since the package also
     * has an unrelated top-level RecordsBean.
     */
    private List<ReportBean.RecordsBean> records;

    public int getCid() {
        return cid;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public int getRole() {
        return role;
    }

    public List<ReportBean.RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int record_id;
        private List<ImgBean> img;

        public int getRecord_id() {
            return record_id;
        }

        public List<ImgBean> getImg() {
            return img;
        }

        /**
         * Adds no members of its own; everything comes from FileBean, and it serves as the element
         * type of img.
         */
        public static class ImgBean extends FileBean {
        }
    }
}
