/*
 * Shows the outcome of a completed registration. initData fills the nickname and avatar from the
 * "nick" and "headimgurl" extras and underlines the main-screen link. The two links and the back
 * key leave for the main screen or the scan screen. There is no presenter.
 */
package com.dorrevik.view.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.ImageLoader;

/**
 * 注册成功页面
 */

public class RegisterSuccessActivity extends BaseActivity {

    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_main)
    TextView tvMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resgister_success);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        tvNick.setText(getIntent().getStringExtra("nick"));
        // A missing or empty URL shows the bundled default head image; otherwise ImageLoader loads
        // the URL and is also given that default image.
        if(TextUtils.isEmpty(getIntent().getStringExtra("headimgurl"))){
            ivHead.setImageResource(R.mipmap.register_head);
        }else{
            ImageLoader.load(this,getIntent().getStringExtra("headimgurl"),R.mipmap.register_head,ivHead);
        }
        tvMain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线
        tvMain.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public void initView() {

    }
    /**
     * Back opens the main screen on tab 0 instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        ActivityNavigator.startActivity(this, MainAllActivity.class, bundle, true);
    }
    @OnClick({R.id.tv_main, R.id.tv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_main:
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                // The main link goes through startActivityNewTask with tab 0, while back goes
                // through plain startActivity with the same extra.
                ActivityNavigator.startActivityNewTask(this, MainAllActivity.class, bundle, true);
                break;
            case R.id.tv_scan:
                // Same from=1 and reg=1 extras that RegisterActivity.onCodeFailed sends.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("from", 1);
                bundle1.putInt("reg", 1);
                ActivityNavigator.startActivity(this, ScanActivity.class, bundle1, true);
                break;
        }
    }
}
