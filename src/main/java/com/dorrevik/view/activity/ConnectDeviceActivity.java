/*
 * Device-connection hint screen that shows the app name and version and opens handbook pages. It
 * sets up the toolbar title and fills the name view from AppInfo. Its two link views open
 * HandBookActivity directly, with type 2, the link text without 《》 brackets as title, and index 1
 * or 2.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.AppInfo;
import com.dorrevik.util.ToolbarHelper;

/**
 * 连接设备提示
 */
public class ConnectDeviceActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.nama)
    TextView name;
    @Bind(R.id.register_email)
    EditText registerEmail;
    @Bind(R.id.tv_and)
    TextView tvAnd;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.device_connect), true);
    }

    @Override
    public void initView() {
        // Two spaces and "V" separate the name from the version name, so version 1.2 appears as "
        // V1.2" after the app name.
        name.setText(AppInfo.getAppName() + "  V" + AppInfo.getVersionName());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is needed, because the screen only displays text and navigates.
        return null;
    }

    /**
     * Unlike the language screen, the protocol link is handled here directly instead of through a
     * dialog callback.
     */
    @OnClick({R.id.register_email, R.id.tv_protocol})
    public void onViewClicked(View view) {
        Bundle bundle;
        // The switch has no default; only the two ids registered above can reach this handler.
        switch (view.getId()) {
            case R.id.register_email:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                // Brackets are stripped, so "《Guide》" becomes the title "Guide"; index 1 selects
                // the first page and the protocol link uses 2.
                bundle.putString("title", registerEmail.getText().toString().replace("《", "").replace("》", ""));
                bundle.putInt("index", 1);
                ActivityNavigator.startActivity(this, HandBookActivity.class, bundle, false);
                break;
            case R.id.tv_protocol:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("title", tvProtocol.getText().toString().replace("《", "").replace("》", ""));
                bundle.putInt("index", 2);
                ActivityNavigator.startActivity(this, HandBookActivity.class, bundle, false);
                break;
        }
    }
}
