/*
 * Screen callbacks for showing a single attention entry or a list of them, beside the BaseView
 * hooks.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.MyAttentionBean;

import java.util.List;

public interface AttentionView extends BaseView {
    /**
     * 显示关注View接口
     * @param myAttentionBean 关注
     */
    void showAttention(MyAttentionBean myAttentionBean);

    /**
     * 显示关注列表
     */
    void showAttentionList(List<MyAttentionBean> attentions);
}
