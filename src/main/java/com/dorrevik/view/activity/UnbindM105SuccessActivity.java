/*
 * Shows a confirmation screen whose image follows the saved language setting. Its OK button and
 * the Back key both open MainAllActivity on tab 0. The screen uses no presenter.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.PreferenceUtil;

public class UnbindM105SuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_m105_success);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A language value of 1 selects the function_zh image; any other value gets the default
        // image.
        if (PreferenceUtil.getInstance().getInt("language") == 1) {
            ivFunction.setImageResource(R.mipmap.function_zh);
        } else {
            ivFunction.setImageResource(R.mipmap.function);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back does not just finish the screen; it navigates
        // exactly as OK does.
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        ActivityNavigator.startActivity(UnbindM105SuccessActivity.this, MainAllActivity.class, bundle, true);
    }

    @Bind(R.id.iv_function)
    ImageView ivFunction;

    @OnClick(R.id.ok)
    public void onViewClicked(View view) {
        // Only the ok id is handled; the binder registers this method for that view alone.
        switch (view.getId()) {
            case R.id.ok:
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                ActivityNavigator.startActivity(UnbindM105SuccessActivity.this, MainAllActivity.class, bundle, true);
                break;
        }
    }
}
