/*
 * Shows one M105 device's details from the intent extra "data" and opens its sub-screens. initData
 * fills the text rows and picture and keeps the device's role. onViewClick checks that role before
 * allowing renaming or parameter editing, while unbinding and the manual open for any role.
 * Renaming goes through EditTextActivity with request code 1234, and onActivityResult writes the
 * returned name into the device row when the result code is 10000.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

/**
 * M105 设置界面
 */
public class M105SettingActivity extends BaseActivity {
    /**
     * Set in initData from the intent and passed on unchanged to the unbind, help and parameter
     * screens.
     */
    private HomeDeviceBean device;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_device)
    TextView tvDevice;
    @Bind(R.id.tv_serial)
    TextView tvSerial;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.tv_model)
    TextView tvModel;
    /**
     * Copied from the device once. Only the value 1 permits the name and parameter edits.
     */
    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m105_setting);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Used without a null check, so the caller must always supply the device.
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        role = device.getRole();
        ToolbarHelper.setupToolbar(this, toolbar, R.color.blue, getString(R.string.device_management), true);
        tvDevice.setText(device.getDevice_name());
        tvSerial.setText(device.getDevice_sn());
        tvVersion.setText(device.getFirmware_version());
        // The localized label and the raw type are joined directly, for example the label followed
        // by "M105".
        tvModel.setText(getString(R.string.model)+device.getDevice_type());
        ImageLoader.load(this,device.getDevice_type_pic(),ivPic);
    }

    @Override
    public void initView() {

    }

    /**
     * The binder class wires these same four ids to this method, and the switch below separates
     * them by id.
     */
    @OnClick(value = {R.id.tv_device, R.id.tv_unbind, R.id.tv_help, R.id.tv_params})
    public void onViewClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_device:
                // 只有角色为 1 的用户可以修改
                if (role != 1) {
                    ToastUtils.show(getString(R.string.guest_no_right));
                    return;
                }
                // The editor is seeded with the name currently shown, so a name already changed
                // earlier on this screen is the one edited again.
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.device_name));
                bundle.putString("content", tvDevice.getText().toString());
                bundle.putInt("fromType", 1);
                bundle.putString("kang_device_id", device.getDevice_id());
                // 1234 is the request code that onActivityResult checks before accepting a new
                // name.
                ActivityNavigator.startActivityForResult(this, EditTextActivity.class, bundle, 1234, false);
                break;
            case R.id.tv_unbind:
                bundle = new Bundle();
                bundle.putSerializable("data", device);
                bundle.putString("device_id", device.getDevice_id());
                bundle.putInt("role", device.getRole());
                ActivityNavigator.startActivity(this, M105BoundUserActivity.class, bundle, false);
                break;
            case R.id.tv_help:
                bundle = new Bundle();
                bundle.putSerializable("data",device);
                ActivityNavigator.startActivity(this,M105HandBookActivity.class,bundle,false);
                break;
            case R.id.tv_params:
                if (role != 1) {
                    ToastUtils.show(getString(R.string.guest_no_right));
                    return;
                }
                bundle = new Bundle();
                bundle.putSerializable("data", device);
                ActivityNavigator.startActivity(this, M105ParameterSettingActivity.class, bundle, false);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code, such as a cancelled edit, leaves the row unchanged. Only the label is
        // updated; the device object keeps its earlier name.
        if (requestCode == 1234 && resultCode == 10000) {
            tvDevice.setText(data.getStringExtra("data"));
        }
    }
}
