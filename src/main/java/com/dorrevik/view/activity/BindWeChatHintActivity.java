/*
 * Shows a WeChat binding choice screen under a titled toolbar. The new-account button opens
 * BindWechatRegisterActivity with "type" 1 and "phone_or_email" 3, while a tap on the
 * existing-account button matches no case and does nothing.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.ToolbarHelper;

public class BindWeChatHintActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat_hint);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.bind_wx), true);
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.bind_exist_account, R.id.bind_new_account})
    public void OnViewClick(View view) {

        switch (view.getId()) {
            case R.id.bind_new_account:

                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putInt("phone_or_email", 3);


                ActivityNavigator.startActivity(this, BindWechatRegisterActivity.class, bundle, false);
                break;

        }
    }

    /**
     * Returns null, so this screen has no presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
