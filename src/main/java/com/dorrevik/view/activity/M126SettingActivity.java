/*
 * Shows one device's settings screen: initData takes a HomeDeviceBean and an EquipmentBean from
 * the launching intent, fills the labels and picture from the first, and asks
 * DynamicParamPresenter for the device's parameters. The presenter answers through the
 * DynamicParamView callbacks, and showDynamicParams keeps the list that the parameter screen needs
 * later. Clicks on the bound rows all arrive in onViewClick, which opens follow-up screens with
 * bundles built from device and equipment, and a name edited in EditTextActivity comes back
 * through onActivityResult. The activity registers with the event bus in initView, unregisters in
 * onDestroy, and closes on event 14.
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
import com.dorrevik.bean.DynamicParamBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DynamicParamPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.ImageLoader;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

public class M126SettingActivity extends BaseActivity implements DynamicParamView,
        EventBus.EventListener {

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
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_model)
    TextView tvModel;
    /**
     * Taken from the intent extras "data" and "device" in initData; device feeds the labels and
     * the parameter request, while equipment supplies the id and role for the screens opened from
     * here.
     */
    private HomeDeviceBean device;
    private EquipmentBean equipment;
    /**
     * Stays null until showDynamicParams runs, and the tv_params click does nothing while it is
     * null.
     */
    private ArrayList<DynamicParamBean> dynamicParams;

    @Override
    public BasePresenter getPresenter() {
        return new DynamicParamPresenter(this);
    }

    @Override
    public void initData() {
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        equipment = (EquipmentBean) getIntent().getSerializableExtra("device");
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green,
                getString(R.string.device_management), true);
        ToolbarHelper.setRightButton(
                this,
                toolbar,
                getString(R.string.equipment_direct_wifi),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only role 1 may open AssociatedApparatusActivity; any other role gets
                        // the guest_no_right toast. has_manual is true only when getPeiWang()
                        // returns 1.
                        if (equipment.getRole() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("from", true);
                            bundle.putBoolean("is_gsm", equipment.isSupportGSM());
                            boolean boolSupportManual = false;
                            if(equipment.getPeiWang() == 1){
                                boolSupportManual = true;
                            }
                            bundle.putBoolean("has_manual", boolSupportManual);

                            ActivityNavigator.startActivity(M126SettingActivity.this,
                                    AssociatedApparatusActivity.class, bundle, false);
                        } else {
                            ToastUtils.show(getString(R.string.guest_no_right));
                        }
                    }
                });
        // The labels come straight from device; the parameter request that follows needs the
        // device id as a decimal string, since Integer.parseInt throws NumberFormatException on
        // anything else, such as "12a".
        tvDevice.setText(device.getDevice_name());
        tvSerial.setText(device.getDevice_sn());
        tvVersion.setText(device.getFirmware_version());
        tvCount.setText(device.getDevice_ceil_amount());
        tvModel.setText(getString(R.string.model) + device.getDevice_type());
        ImageLoader.load(this, device.getDevice_type_pic(), ivPic);
        ((DynamicParamPresenter) presenter).loadDynamicParams(Integer.parseInt(device
                .getDevice_id()));
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void onEvent(int eventType, Object data) {
        // 14: close request
        if (eventType == 14) {
            finish();
        }
    }

    @Override
    public void showParamEmpty() {
        // An empty parameter result is reported to the user with the success message.
        ToastUtils.show(getString(R.string.success));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showDynamicParams(List<DynamicParamBean> params) {
        // The cast requires the presenter to pass an ArrayList, otherwise it throws
        // ClassCastException; an ArrayList is needed because the tv_params click hands it to
        // Bundle.putParcelableArrayList.
        dynamicParams = (ArrayList<DynamicParamBean>) params;
        ViewUtils.showView(contentView);
        DeviceManagementActivity.showParams(contentView, dynamicParams);
    }

    @Override
    public void initView()
    {
        EventBus.getInstance().register(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void hideProgress() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 matches the request code used when tv_device opens EditTextActivity; only result
        // code 10000 carries the new name, in the "data" extra, and any other result leaves the
        // label unchanged.
        if (requestCode == 1234 && resultCode == 10000) {
            tvDevice.setText(data.getStringExtra("data"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m126_setting);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout and fails on a missing one.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @OnClick({R.id.reduction_plate, R.id.status_details, R.id.tv_device, R.id.tv_params, R.id.tv_help, R.id.tv_unbind})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_params:
                // Both the equipment and the loaded parameter list must be present; until the
                // presenter has delivered the list, this click is ignored.
                if (equipment != null && dynamicParams != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", device);
                    bundle.putInt("device_id", equipment.getDevice_id());
                    bundle.putInt("role", equipment.getRole());
                    bundle.putParcelableArrayList("Params", dynamicParams);
                    ActivityNavigator.startActivity(this, ParameterSettingActivity.class, bundle, false);
                }
                break;
            case R.id.tv_unbind:
                Bundle bundle = new Bundle();
                bundle.putInt("device_id", equipment.getDevice_id());
                bundle.putInt("role", equipment.getRole());
                ActivityNavigator.startActivity(this, BoundUserActivity.class, bundle, false);
                break;
            // Opens the text editor with the current name and waits for request code 1234, which
            // onActivityResult handles.
            case R.id.tv_device:
                Bundle unBundle = new Bundle();
                unBundle.putString("title", getString(R.string.device_name));
                unBundle.putString("content", tvDevice.getText().toString());
                unBundle.putInt("fromType", 11);
                unBundle.putString("kang_device_id", device.getDevice_id());
                ActivityNavigator.startActivityForResult(this, EditTextActivity.class, unBundle,
                        1234, false);
                break;
            case R.id.reduction_plate:
                final String message = getString(R.string.sure_to_reduction_plate);
                // The action behind reduction_plate runs only after confirmation: onConfirm asks
                // the presenter for loadEquipmentStatus with the equipment's device id, and both
                // buttons dismiss the dialog.
                final ConfirmDialog2 dialog = new ConfirmDialog2(M126SettingActivity.this,message);
                dialog.show();
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener(){
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        ((DynamicParamPresenter) presenter).loadEquipmentStatus(equipment.getDevice_id());
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.status_details:
                if (equipment != null) {
                    // Reuses the bundle variable declared in the tv_unbind case, since all cases
                    // of a switch share one scope; it is assigned fresh here before use.
                    bundle = new Bundle();
                    bundle.putSerializable("data", device);
                    bundle.putInt("device_id", equipment.getDevice_id());
                    ActivityNavigator.startActivity(this, DeviceStatusActivity.class, bundle, false);
                }
                break;
            case R.id.tv_help:
                bundle = new Bundle();
                bundle.putInt("type",1);
                ActivityNavigator.startActivity(this, HandBookActivity.class, bundle, false);
                break;
        }
    }

}
