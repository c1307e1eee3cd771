/*
 * Screen callback signalling that WeChat authorization succeeded, with no data passed.
 */
package com.dorrevik.view.activity;

public interface WeChatView extends BaseView {
    /**
     * 微信授权成功
     */
    void onWeChatAuthorized();
}
