/*
 * Help screen for Bluetooth connection with no data or presenter. onCreate inflates the layout and
 * binds the toolbar, and initData gives the toolbar the green_m11x color and the help title.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.ToolbarHelper;

public class BluetoothConnectHelpActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connect_help);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getString(R.string.bluetooth_connect_help), true);
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null because this screen sends no requests.
        return null;
    }
}
