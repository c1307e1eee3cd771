/*
 * Screen callbacks to show the notice email and to react once it has been saved.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.NoticeEmailBean;

public interface EmailView extends BaseView {
    /**
     * 显示通知邮箱信息
     * @param emailBean 通知邮箱
     */
    void showNoticeEmail(NoticeEmailBean emailBean);

    /**
     * 设置邮箱后的View接口
     */
    void onEmailSaved();
}
