/*
 * Shows a full-screen splash for two seconds and then routes once. With no language stored it
 * opens language selection; with a language but login_type 0 it opens login; otherwise it opens
 * the main screen on tab 0. The delayed jump is posted on mHandler and removed in onDestroy, so
 * leaving early cancels it.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.LocaleUtil;
import com.dorrevik.util.PreferenceUtil;

public class SplashActivity extends BaseActivity {

    private final Handler mHandler = new Handler();

    @Override
    public void initData() {

        LocaleUtil.applyLocale(this);
    }

    @Override
    public void initView() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // A language value above 0 means one has been chosen; login_type 0 means no saved
                // login.
                if (PreferenceUtil.getInstance().getInt("language") > 0) {
                    if (PreferenceUtil.getInstance().getInt("login_type") == 0) {
                        ActivityNavigator.startActivity(SplashActivity.this, LoginActivity.class, true);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("tab", 0);
                        ActivityNavigator.startActivity(SplashActivity.this, MainAllActivity.class, bundle, true);
                    }
                } else {
                    ActivityNavigator.startActivity(SplashActivity.this, ChooseLanuageActivity.class, true);
                }

            }
        }, 2000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls come ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending jump so that no activity is started after this one is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
