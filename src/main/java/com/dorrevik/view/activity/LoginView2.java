package com.dorrevik.view.activity;

import com.dorrevik.bean.LoginBean;
import com.dorrevik.bean.WxBundleBean;

/**
 * Login screen callbacks; login failure carries a message, SMS-code failure carries none.
 */
public interface LoginView2 extends BaseView {
    /**
     * 登录成功，显示登录后的数据
     * @param data 登录后的数据
     */
    void onLoginSuccess(LoginBean data);

    /**
     * 微信绑定成功，显示微信绑定后的数据
     * @param data 微信绑定后的数据
     */
    void onWxBindSuccess(WxBundleBean data);

    /**
     * 登录失败，显示提示消息
     * @param message 错误消息
     */
    void onLoginFailed(String message);

    /**
     * 登录页面中获取短信验证码的View接口
     * @param message 返回消息
     */
    void onSmsCodeSent(String message);

    /**
     * 登录页面中获取短信验证码失败
     */
    void onSmsCodeFailed();

    /**
     * 登录取消的View接口
     */
    void onLoginCancelled();
}
