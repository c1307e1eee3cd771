/*
 * Screen callbacks for bound users: show the list, or toggle a separate empty state with a show
 * and hide pair.
 */
package com.dorrevik.view.activity;

import com.dorrevik.bean.BoundUserBean;

import java.util.List;

public interface BoundUsersView extends BaseView {
    /**
     * 当没有绑定的用户的View接口
     */
    void showEmptyBoundUsers();

    /**
     * 隐藏没有绑定的用户
     */
    void hideEmptyBoundUsers();

    /**
     * 显示绑定的用户
     * @param boundUsers 绑定用户
     */
    void showBoundUsers(List<BoundUserBean> boundUsers);
}
