/*
 * Screen callbacks to show the notice phone and to react once it has been saved.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.NoticePhoneBean;

public interface PhoneView extends BaseView {
    /**
     * 显示通知电话
     * @param noticePhone 通知电话
     */
    void showNoticePhone(NoticePhoneBean noticePhone);

    /**
     * 保存通知电话后的View接口
     */
    void onPhoneSaved();
}
