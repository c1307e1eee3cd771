/*
 * Screen callback to show the profile; it takes no data argument.
 */
package com.dorrevik.view.activity;

public interface ProfileView extends BaseView {
    /**
     * 显示个人信息的View接口
     */
    void showProfile();
}
