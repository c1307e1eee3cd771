/*
 * View callbacks for a login result and for the list of LocalLoginUserBean entries.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.LocalLoginUserBean;
import com.dorrevik.bean.LoginBean;

import java.util.List;

public interface LoginView extends BaseView {

    void showLogin(LoginBean data);

    void showLocalLoginUsers(List<LocalLoginUserBean> data);
}
