/*
 * Lists actions for the device whose id arrives in the launching Intent. Reboot and the
 * reduction-plate action ask for confirmation and then call EquipmentStatusPresenter; time
 * calibration and do-not-disturb open other activities with the same id. initData reads device_id
 * and sets up the toolbar, and initView reveals the content and hands the "Params" list to
 * DeviceManagementActivity.showParams. The toolbar arrow, the back key and onWeChatAuthorized each
 * end through finishWithResult, so the caller receives RESULT_OK.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentStatusPresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.ViewUtils;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.ArrayList;

public class DeviceActionActivity extends BaseActivity implements WeChatView {
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.device_reboot)
    TextView deviceReboot;
    @Bind(R.id.time_calibration)
    TextView timeCalibration;
    @Bind(R.id.time_calibration_rl)
    LinearLayout timeCalibrationRl;
    @Bind(R.id.device_reboot_rl)
    LinearLayout deviceRebootRl;
    /**
     * Set from the "device_id" extra in initData and passed unchanged to the presenter and to the
     * activities opened on click; it is 0 until initData runs.
     */
    private int deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_action);
        // bind must follow setContentView, because the required views are looked up in the layout
        // it inflates; binding earlier would throw on the first missing view.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // getExtras() is null when the Intent carries no extras, so launchers must always supply a
        // Bundle; a Bundle without the key gives 0.
        deviceId = getIntent().getExtras().getInt("device_id");
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.device_action), true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public BasePresenter getPresenter() {
        // A new presenter is built on each call; the confirm handler casts the inherited presenter
        // field to EquipmentStatusPresenter, so that field must hold this type.
        return new EquipmentStatusPresenter(this);
    }

    @Override
    public boolean isActive() {
        // Tied to network availability, so this returns false whenever the device is offline.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void onWeChatAuthorized() {
        ToastUtils.show(getString(R.string.success));
        finishWithResult();
        finish();
    }

    @Override
    public void initView() {
        ViewUtils.showView((View) contentView);
        // The "Params" extra is cast to a raw ArrayList; if it is missing, null is passed on to
        // showParams as is.
        ArrayList controlList = (ArrayList) getIntent().getExtras().getSerializable("Params");
        DeviceManagementActivity.showParams(contentView, controlList);
    }

    private void finishWithResult() {
        // The result Intent is empty, so the caller learns only that this screen ended with
        // RESULT_OK.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; the result is set first, and the event still goes to the
        // superclass for its usual back handling.
        if (keyCode == 4) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.device_reboot, R.id.time_calibration, R.id.not_disturb, R.id.reduction_plate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.device_reboot:
                // Types 1 and 4 are the only values showConfirmDialog handles; the type picks both
                // the prompt text and the presenter call run on confirm.
                showConfirmDialog(1);
                break;
            case R.id.time_calibration:
                Bundle bundle = new Bundle();
                // The key "device_id" matches the key this activity reads, so the opened screens
                // can read the id the same way.
                bundle.putInt("device_id", deviceId);
                ActivityNavigator.startActivity(this, TimeAdjustActivity.class, bundle, false);
                break;
            case R.id.not_disturb:
                bundle = new Bundle();
                bundle.putInt("device_id", deviceId);
                ActivityNavigator.startActivity(this, DeviceNotDisturbActivity.class, bundle,false);
                break;
            case R.id.reduction_plate:
                showConfirmDialog(4);
                break;
        }
    }

    private void showConfirmDialog(int type) {
        // For a type other than 1 or 4, tips stays null and the dialog is built with null text.
        String tips = null;
        switch (type) {
            case 1:
                tips = getString(R.string.sure_restart);
                break;
            case 4:
                tips = getString(R.string.sure_to_reduction_plate);
                break;
        }
        final ConfirmDialog2 dialog = new ConfirmDialog2(this, tips);
        dialog.show();
        dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                // type is captured by the anonymous listener, so it must be effectively final;
                // confirming type 1 calls deleteEquipment and type 4 calls loadEquipmentStatus,
                // both with deviceId.
                switch (type) {
                    case 1:
                        ((EquipmentStatusPresenter)presenter).deleteEquipment(deviceId);
                        break;
                    case 4:
                        ((EquipmentStatusPresenter)presenter).loadEquipmentStatus(deviceId);
                        break;
                }
                // The dialog is closed after the presenter call in every case, and onCancel closes
                // it without calling the presenter.
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }
}
