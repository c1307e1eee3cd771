/*
 * View callbacks that either show a list of LocalLoginUserBean entries or clear that list.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.LocalLoginUserBean;

import java.util.List;

public interface LocalUserView extends BaseView {

    void showLocalUsers(List<LocalLoginUserBean> data);

    void clearLocalUsers();
}
