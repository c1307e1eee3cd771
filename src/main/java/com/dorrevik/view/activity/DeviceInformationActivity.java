/*
 * Shows the details of one device and lets role 1 rename it. initView sets up the toolbar, asks
 * EquipmentDetailPresenter to load the detail for the id read in initData, and reads the role.
 * showEquipmentDetail fills the five text fields from an EquipmentBean, and showEquipmentError
 * writes its message into the name field. Tapping the name row opens an input dialog only for role
 * 1 and sends the text to updateEquipmentName.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentDetailPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.widget.InputDialog;

import java.util.ArrayList;

public class DeviceInformationActivity extends BaseActivity implements EquipmentView {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.device_type)
    TextView deviceType;
    @Bind(R.id.device_serial_number)
    TextView deviceSerialNumber;
    @Bind(R.id.device_name)
    TextView deviceName;
    @Bind(R.id.device_version)
    TextView deviceVersion;
    @Bind(R.id.total_ceil_amount)
    TextView totalCeilAmount;
    @Bind(R.id.device_name_rl)
    LinearLayout deviceNameRl;
    @Bind(R.id.device_type_rl)
    LinearLayout deviceTypeRl;
    @Bind(R.id.serial_number_rl)
    LinearLayout serialNumberRl;
    @Bind(R.id.version_rl)
    LinearLayout versionRl;
    @Bind(R.id.ceil_rl)
    LinearLayout ceilRl;
    private int deviceId;
    /**
     * Read in initView; only 1 allows renaming, and it stays 0 before initView, so taps before
     * then do nothing.
     */
    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_information);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        deviceId = getIntent().getExtras().getInt("device_id");
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showEquipmentDetail(EquipmentBean bean) {
        deviceType.setText(bean.getDevice_name());
        deviceSerialNumber.setText(bean.getDevice_sn());
        deviceName.setText(bean.getMy_device_name());
        // Appending "" makes a String from the value whatever its type, so the String overload of
        // setText is used.
        deviceVersion.setText(bean.getFirmware_version() + "");
        totalCeilAmount.setText(bean.getDevice_ceil_amount() + "");
    }

    @Override
    public void showEquipmentError(String msg) {
        deviceName.setText(msg);
        // The same message is also posted on EventBus.getInstance() under 19, so other subscribers
        // receive it.
        EventBus.getInstance().post(19, msg);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.facility_information), true);
        ((EquipmentDetailPresenter) presenter).loadEquipmentDetail(deviceId);
        role = getIntent().getExtras().getInt("role");
        // For any role other than 1, all four compound drawables of the name field are cleared.
        if (role != 1) {
            deviceName.setCompoundDrawables(null, null, null, null);

        }
        ViewUtils.showView((View) contentView);
        ArrayList controlList = (ArrayList) getIntent().getExtras().getSerializable("Params");
        DeviceManagementActivity.showParams(contentView, controlList);
    }

    @Override
    public BasePresenter getPresenter() {
        return new EquipmentDetailPresenter(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void hideProgress() {

    }

    @OnClick(R.id.device_name_rl)
    public void onViewClicked() {
        // Taps from any other role get no response.
        if (role == 1) {
            final InputDialog inputDialog = new InputDialog(this, getString(R.string.device_name));
            inputDialog.show();
            inputDialog.setListener(new InputDialog.InputListener() {
                @Override
                public void onConfirm(String text) {
                    ((EquipmentDetailPresenter) presenter).updateEquipmentName(deviceId, text);
                    inputDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    inputDialog.dismiss();
                }
            });
        }
    }
}
