package com.dorrevik.view.activity;

import com.dorrevik.bean.LoginBean;

/**
 * Register counterpart of LoginView2's SMS-code, failure and cancel calls; success also returns a
 * LoginBean.
 */
public interface LoginRegisterView extends BaseView {
    /**
     * 注册成功，显示注册后数据
     * @param data 注册后返回的数据
     */
    void onRegisterSuccess(LoginBean data);

    /**
     * 注册失败，显示注册失败的信息
     * @param message 注册失败信息
     */
    void onRegisterFailed(String message);

    /**
     * 获取短信验证码的View接口
     * @param message 返回消息
     */
    void onCodeSent(String message);

    /**
     * 获取短信验证码失败
     */
    void onCodeFailed();

    /**
     * 注册取消的View接口
     */
    void onRegisterCancelled();
}
