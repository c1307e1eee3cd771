/*
 * Shows one device's details and links to rename, parameters, manual, bound users and help.
 * initData reads the device from the "data" extra, fills the text and image views and takes the
 * role from the device. onViewClick lets only role 1 rename or open parameters and shows a
 * no-rights toast to anyone else. The activity registers with EventBus in initView, closes on
 * event 14 or 17, which M11XBoundUserActivity posts after a successful operation, and unregisters
 * in onDestroy. A rename comes back through onActivityResult.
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
import com.dorrevik.util.EventBus;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;

public class M11XSettingActivity extends BaseActivity implements EventBus.EventListener {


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
    @Bind(R.id.tv_manual)
    TextView tvManual;


    /**
     * Must be present in the intent; initData and every branch of onViewClick read it directly.
     */
    private HomeDeviceBean device;
    private int role;


    @Override
    public void initData() {
        Intent intent = getIntent();
        device = (HomeDeviceBean) intent.getSerializableExtra("data");
        // This same role is passed to M11XBoundUserActivity as its "role" extra.
        role = device.getRole();

        ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getString(R.string.device_management), true);

        tvDevice.setText(device.getDevice_name());
        tvSerial.setText(device.getDevice_sn());
        tvVersion.setText(device.getFirmware_version());
        // The device type is appended directly after the model label text.
        tvModel.setText(getString(R.string.model) + device.getDevice_type());
        ImageLoader.load(this, device.getDevice_type_pic(), ivPic);
    }


    /**
     * Both codes come from M11XBoundUserActivity; closing here keeps the user from returning to
     * stale device details after a member change.
     */
    @Override
    public void onEvent(int code, Object o) {
        if (code == 14 || code == 17) {
            finish();
        }
    }

    @Override
    public void initView() {

        // Paired with unregister in onDestroy; the listener stays registered for the activity's
        // whole life.
        EventBus.getInstance().register(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10000 from request 1234 updates the name. Any other result, such as
        // backing out of the editor, leaves it unchanged. With 10000, data must carry the new name
        // under "data".
        if (requestCode == 1234 && resultCode == 10000) {
            switch (requestCode) {
                case 1234://设备更名返回
                    String str = data.getStringExtra("data");
                    tvDevice.setText(str);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_setting);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    /**
     * These five ids match the five listeners the generated binder attaches, and all of them end
     * up here.
     */
    @OnClick({R.id.tv_params, R.id.tv_unbind,R.id.tv_help, R.id.tv_manual, R.id.tv_device})
    public void onViewClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.tv_device:
                // Only renaming and parameters check the role; manual, unbind and help are open to
                // every role.
                if (role != 1) {
                    ToastUtils.show(getString(R.string.guest_no_right));
                    return;
                }
                bundle = new Bundle();
                bundle.putString("title", getString(R.string.device_name));
                bundle.putString("content", tvDevice.getText().toString());
                bundle.putInt("fromType", 12);
                bundle.putString("kang_device_id", device.getDevice_id());
                // Request code 1234 is what onActivityResult checks to apply the new name.
                ActivityNavigator.startActivityForResult(M11XSettingActivity.this, EditTextActivity.class, bundle, 1234, false);
                break;
            case R.id.tv_params:
                if (role != 1) {
                    ToastUtils.show(getString(R.string.guest_no_right));
                    return;
                }
                bundle = new Bundle();
                bundle.putSerializable("data", device);
                ActivityNavigator.startActivity(M11XSettingActivity.this, M11XParameterSettingActivity.class, bundle, false);

                break;
            case R.id.tv_manual:
                ActivityNavigator.startActivity(M11XSettingActivity.this, M11XHandBookActivity.class, false);
                break;
            case R.id.tv_unbind:
                // Supplies the three extras M11XBoundUserActivity.initData reads: "data",
                // "device_id" and "role".
                bundle = new Bundle();
                bundle.putSerializable("data", device);
                bundle.putString("device_id", device.getDevice_id());
                bundle.putInt("role", device.getRole());
                ActivityNavigator.startActivity(M11XSettingActivity.this, M11XBoundUserActivity.class, bundle, false);
                break;
            case R.id.tv_help:
                ActivityNavigator.startActivity(M11XSettingActivity.this, BluetoothConnectHelpActivity.class, false);
                break;
        }
    }
}
