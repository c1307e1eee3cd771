/*
 * Holds a list of Contact entries together with a separately stored count. The count is set on its
 * own and is not computed from the list's size. Both the outer class and Contact implement
 * Serializable.
 */
package com.dorrevik.bean;

import java.util.List;

public class ContactBean implements java.io.Serializable {

    private List<Contact> list;
    /**
     * Read and written independently of list, so it can differ from list.size().
     */
    private int count;

    public List<Contact> getList() {
        return list;
    }

    public void setList(List<Contact> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * One contact: an integer guid, a name and a mobile number, plus a footer flag.
     */
    public static class Contact implements java.io.Serializable {
        private int contact_guid;
        private String contact_name;
        private String mobile;
        /**
         * Starts false and changes only through setFooter, which lets a list hold a marker entry
         * alongside real contacts.
         */
        private boolean footer=false;

        public int getContact_guid() {
            return contact_guid;
        }

        public void setContact_guid(int contact_guid) {
            this.contact_guid = contact_guid;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean isFooter() {
            return footer;
        }

        public void setFooter(boolean footer) {
            this.footer = footer;
        }
    }
}
