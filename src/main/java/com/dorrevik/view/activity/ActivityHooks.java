/*
 * Contract of setup hooks and presenter access that activities implement.
 */
package com.dorrevik.view.activity;

import com.dorrevik.presenter.BasePresenter;

public interface ActivityHooks {
    void initView();

    void initData();

    BasePresenter getPresenter();
}
