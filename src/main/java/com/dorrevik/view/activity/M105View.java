package com.dorrevik.view.activity;

import com.dorrevik.bean.M105ParamBean;

/**
 * M105 parameters and M105 messages are reported through separate calls.
 */
public interface M105View extends BaseView {
    /**
     * 显示M105的参数
     * @param m105Param M105的参数
     */
    void showM105Param(M105ParamBean m105Param);

    /**
     * 显示M105的消息
     * @param message 消息
     */
    void showM105Message(String message);
}
