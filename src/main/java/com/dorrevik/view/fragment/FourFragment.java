/*
 * Minimal fragment that supplies only its layout resource; it sets up no views, loads no data and
 * returns no presenter.
 */
package com.dorrevik.view.fragment;

import com.dorrevik.R;
import com.dorrevik.presenter.BasePresenter;

public class FourFragment extends BaseFragment{
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_four;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
