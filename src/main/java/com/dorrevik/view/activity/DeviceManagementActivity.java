/*
 * Hub screen for one device. It reads the id, GSM flag, role and manual flag from the launch
 * extras and asks DynamicParamPresenter for the device's dynamic parameters. Each tapped row then
 * opens a detail screen, passing the id and, to three of them, the loaded parameter list.
 * Parameters that arrive are stored for those screens and also show or hide rows of this layout,
 * while an empty answer stores an empty list. The action screen is started for a result, which is
 * passed on as this screen's result.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrevik.R;
import com.dorrevik.bean.DynamicParamBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DynamicParamPresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理：状态、信息、操作、通知和配网的入口。启动时需带 device_id、is_gsm、role、has_manual；
 * 子页面改动设备后返回 RESULT_OK，调用方据此重新加载。
 */
public class DeviceManagementActivity extends BaseActivity implements DynamicParamView,
        View.OnClickListener {

    /**
     * Request code for DeviceActionActivity; onActivityResult reacts only to this code.
     */
    private static final int ACTION_REQUEST = 1001;

    private Toolbar toolbar;
    private int deviceId;
    private boolean isGsm;
    private int role;
    private boolean hasManual;
    /**
     * Stays null until the presenter answers, so a row tapped before then passes null as Params.
     * It is an ArrayList because Bundle.putSerializable needs a Serializable value.
     */
    private ArrayList<DynamicParamBean> dynamicParams;

    /**
     * Shows or hides the rows of a device settings layout by the device's dynamic parameter list:
     * the row of a parameter has the id "<tag>_rl" and is shown when the parameter's show is "1",
     * hidden otherwise. Rows without a parameter, and all rows when the list is null, stay as they
     * are.
     */
    public static void showParams(View root, List<DynamicParamBean> params) {
        if (root == null || params == null) {
            return;
        }
        for (DynamicParamBean param : params) {
            if (param == null || param.getTag() == null) {
                continue;
            }
            // Example: the tag alarm looks up the id named alarm_rl in this app's package.
            // getIdentifier returns 0 when no such id exists, and that parameter is skipped.
            int id = root.getResources().getIdentifier(param.getTag() + "_rl", "id",
                    root.getContext().getPackageName());
            if (id == 0) {
                continue;
            }
            View row = root.findViewById(id);
            if (row != null) {
                // Any show value other than "1", null included, hides the row with GONE, so it
                // takes no space in the layout.
                row.setVisibility("1".equals(param.getShow()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_management);
    }

    @Override
    public BasePresenter getPresenter() {
        return new DynamicParamPresenter(this);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            deviceId = extras.getInt("device_id");
            isGsm = extras.getBoolean("is_gsm");
            role = extras.getInt("role");
            hasManual = extras.getBoolean("has_manual");
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.device_management), true);
    }

    @Override
    public void initView() {
        // Loading the parameters below uses the deviceId read in initData, so initData must have
        // run first; without the device_id extra the id is 0.
        findViewById(R.id.condition_monitoring_rl).setOnClickListener(this);
        findViewById(R.id.device_information_rl).setOnClickListener(this);
        findViewById(R.id.device_action_rl).setOnClickListener(this);
        findViewById(R.id.notice_rl).setOnClickListener(this);
        findViewById(R.id.bound_user_rl).setOnClickListener(this);
        findViewById(R.id.network_rl).setOnClickListener(this);
        ((DynamicParamPresenter) presenter).loadDynamicParams(deviceId);
    }

    @Override
    public void onClick(View view) {
        // Every row except network setup gets device_id; the other extras depend on the target
        // screen.
        Bundle bundle = new Bundle();
        bundle.putInt("device_id", deviceId);
        switch (view.getId()) {
            case R.id.condition_monitoring_rl:
                bundle.putBoolean("is_gsm", isGsm);
                bundle.putSerializable("Params", dynamicParams);
                ActivityNavigator.startActivity(this, ConditionMonitoringActivity.class, bundle, false);
                break;
            case R.id.device_information_rl:
                bundle.putInt("role", role);
                bundle.putSerializable("Params", dynamicParams);
                ActivityNavigator.startActivity(this, DeviceInformationActivity.class, bundle, false);
                break;
            case R.id.device_action_rl:
                bundle.putSerializable("Params", dynamicParams);
                ActivityNavigator.startActivityForResult(this, DeviceActionActivity.class, bundle,
                        ACTION_REQUEST, false);
                break;
            case R.id.notice_rl:
                ActivityNavigator.startActivity(this, NoticeActivity.class, bundle, false);
                break;
            case R.id.bound_user_rl:
                bundle.putInt("role", role);
                ActivityNavigator.startActivity(this, BoundUserActivity.class, bundle, false);
                break;
            case R.id.network_rl:
                // 仅管理员可配网
                if (role == 1) {
                    // Network setup gets a fresh bundle without device_id, carrying from=true
                    // along with the GSM and manual flags.
                    Bundle netBundle = new Bundle();
                    netBundle.putBoolean("from", true);
                    netBundle.putBoolean("is_gsm", isGsm);
                    netBundle.putBoolean("has_manual", hasManual);
                    ActivityNavigator.startActivity(this, AssociatedApparatusActivity.class, netBundle, false);
                } else {
                    ToastUtils.show(getString(R.string.guest_no_right));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the action screen is passed on; cancellations and other requests
        // leave this screen's result unchanged.
        if (requestCode == ACTION_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void showDynamicParams(List<DynamicParamBean> params) {
        // A copy, so later changes to the presenter's list do not reach what the child screens
        // receive.
        dynamicParams = new ArrayList<>(params);
        ViewUtils.showView(contentView);
        showParams(contentView, dynamicParams);
    }

    @Override
    public void showParamEmpty() {
        // Empty rather than null, so child screens opened afterwards receive an empty list.
        dynamicParams = new ArrayList<>();
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public boolean isActive() {
        // Answers with the current network availability.
        return NetworkUtils.isNetworkAvailable(this);
    }
}
