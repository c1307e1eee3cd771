/*
 * Screen callback that receives a list of email entries to show.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.EmailBean;

import java.util.List;

public interface EmailListView extends BaseView {
    void showEmails(List<EmailBean> emails);
}
