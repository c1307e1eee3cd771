/*
 * Screen for a device's app push notices, with a toggle and a CountCharLayout for each of three
 * cases named take, time out and forget. onCreate inflates activity_notice_app and binds the
 * views. initData sets the toolbar title, and getPresenter supplies a PhoneModelHolderPresenter.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.PhoneModelHolderPresenter;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.CountCharLayout;

public class NoticeAppActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.open_push_take)
    ToggleButton openPushTake;
    @Bind(R.id.content_take)
    CountCharLayout contentTake;
    @Bind(R.id.open_push_time_out)
    ToggleButton openPushTimeOut;
    @Bind(R.id.content_time_out)
    CountCharLayout contentTimeOut;
    @Bind(R.id.open_push_forget)
    ToggleButton openPushForget;
    @Bind(R.id.content_forget)
    CountCharLayout contentForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_app);
        // Binding must follow setContentView so that the ids can be found.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new PhoneModelHolderPresenter(this);
    }

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this,toolbar,getString(R.string.notice_app),true);
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:

                break;
        }
    }
}
