/*
 * Lists the users bound to a device and lets the current user unbind another user, pass on the
 * administrator role, or remove themselves, each after a confirmation dialog. initData reads the
 * device, its id and the caller's role from the intent, and initView sets up the list and asks
 * BoundUserPresenter for the bound users, which arrive in showBoundUsers. onItemClick stores the
 * chosen action in pendingAction. hideEmptyBoundUsers and showEmptyBoundUsers read it later to
 * decide whether to reload the list or clear the stored device and return to MainAllActivity.
 */
package com.dorrevik.view.activity;

import android.bluetooth.BluetoothGatt;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.adapter.M105BoundUserAdapter;
import com.dorrevik.bean.BoundUserBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.BoundUserPresenter;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class M105BoundUserActivity extends BaseActivity implements BoundUsersView, M105BoundUserAdapter.ItemClickListener<BoundUserBean> {
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.user_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;

    private String deviceId;

    private M105BoundUserAdapter userAdapter;

    private HomeDeviceBean device;

    private List<BoundUserBean> users;

    private int role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_bound_user);
        ButterKnife.bind(this);
    }

    @Override
    public void showBoundUsers(List<BoundUserBean> boundUsers) {
        this.users = boundUsers;
        userAdapter.setData(boundUsers);
    }

    @Override
    public void initData() {
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        // device_id is kept as a string and parsed to an int only for unbindUser.
        deviceId = getIntent().getExtras().getString("device_id");
        // Role 1 changes what removing oneself does; the role is also handed to the adapter.
        role = getIntent().getExtras().getInt("role");
        users = new ArrayList<>();
    }

    @Override
    public void initView() {
        ToolbarHelper.setupToolbar(this,toolbar,R.color.blue,getString(R.string.unbound_and_admin),true);

        // Pull and push refresh are both off; the list changes only through
        // loadBoundUsersByAccount.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();

        userAdapter = new M105BoundUserAdapter(role);
        recyclerView.setAdapter(userAdapter);
        // The adapter starts with the empty list from initData until the presenter answers.
        userAdapter.setData(users);
        userAdapter.setListener(this);

        ((BoundUserPresenter) presenter).loadBoundUsersByAccount(deviceId);
    }

    @Override
    public BasePresenter getPresenter() {
        return new BoundUserPresenter(this);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 2 unbinds another user, 1 is the administrator choice, 3 removes oneself as role 1 and 0
     * removes oneself with any other role; the result callbacks read it after the presenter
     * answers.
     */
    private int pendingAction;

    @Override
    public void onItemClick(View itemView, int position, final BoundUserBean bean) {
        String message = null;

        String mTitle = null;

        // A view id other than the two buttons leaves pendingAction at its previous value and the
        // title and message null.
        switch (itemView.getId()) {
            case R.id.un_bound:
                pendingAction = 2;
                mTitle = getString(R.string.unbound);
                message = getString(R.string.sure_unbunding);
                break;
            case R.id.administrator:
                mTitle = getString(R.string.administrator);
                message = getString(R.string.sure_admin);
                pendingAction = 1;
                break;
            default:
                break;
        }

        // The stored "uid" preference must parse as an int. When the tapped row is the current
        // user, the self-removal codes 3 or 0 replace whatever the switch set.
        if (Integer.parseInt(PreferenceUtil.getInstance().getString("uid")) == bean.getUid()) {
            String message2;
            if (role == 1) {
                pendingAction = 3;
                message2 = getString(R.string.sure_clean_admin);
            } else {
                message2 = getString(R.string.sure_clean);
                pendingAction = 0;
            }
            final ConfirmDialog2 dialog = new ConfirmDialog2(this, message2, getString(R.string.ok), getString(R.string.cancel));
            dialog.show();
            dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ((BoundUserPresenter) presenter).loadParamValue(deviceId, 1);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } else {
            // The administrator choice calls unbindUser; any other value, such as the un_bound
            // choice, calls loadParamValues with 2 and the user's uid.
            if (pendingAction == 1) {
                final ConfirmDialog2 dialog = new ConfirmDialog2(this, message);
                dialog.show();
                dialog.setTitleText(mTitle);
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // A device id that is not a number is caught and printed, and the dialog
                        // still closes.
                        try {
                            ((BoundUserPresenter) presenter).unbindUser(Integer.parseInt(deviceId),bean.getUid());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            } else {
                final ConfirmDialog2 dialog = new ConfirmDialog2(this, message);
                dialog.show();
                dialog.setTitleText(mTitle);
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((BoundUserPresenter) presenter).loadParamValues(deviceId, 2, bean.getUid());
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void hideEmptyBoundUsers() {
        // Posts event 14 and a success toast. After unbinding another user (2) the list is
        // reloaded; otherwise role 1 runs finishUnbind and other roles go straight to tab 0 of the
        // main screen.
        EventBus.getInstance().post(14, null);
        ToastUtils.show(getString(R.string.success));
        if (pendingAction == 2) {
            ((BoundUserPresenter) presenter).loadBoundUsersByAccount(deviceId);
        } else {
            if (role == 1) {
                finishUnbind(pendingAction);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                ActivityNavigator.startActivity(M105BoundUserActivity.this, MainAllActivity.class, bundle, true);
            }
        }
    }

    @Override
    public void showEmptyBoundUsers() {
        // Disconnects the Bluetooth link, posts event 17, then runs finishUnbind with the stored
        // action.
        BleDeviceController.getInstance().disconnect2();
        EventBus.getInstance().post(17, null);
        ToastUtils.show(getString(R.string.change_password_success));
        finishUnbind(pendingAction);

    }

    /**
     * Empties the three saved M105 device preferences and posts event 32. Action 3 disconnects
     * only when the device's MAC is currently connected; any other action empties the two
     * per-device keys instead, "m-1" and "m-2" for MAC m. Both paths end by opening
     * MainAllActivity on tab 0.
     */
    public void finishUnbind(int action) {
        PreferenceUtil.getInstance().putString("m105_device", "");
        PreferenceUtil.getInstance().putString("m105_device_crc", "");
        PreferenceUtil.getInstance().putString("m105_device_id", "");
        EventBus.getInstance().post(32, null);
        ToastUtils.show(getString(R.string.change_password_success));

        if (action == 3) {
            if (BleDeviceController.getInstance().getConnectionState(device.getBluetoothMac()) == BluetoothGatt.STATE_CONNECTED) {
                BleDeviceController.getInstance().disconnect2();
            }
        } else {
            PreferenceUtil.getInstance().putString(device.getBluetoothMac()+"-1", "");
            PreferenceUtil.getInstance().putString(device.getBluetoothMac()+"-2", "");

        }

        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        ActivityNavigator.startActivity(M105BoundUserActivity.this, MainAllActivity.class, bundle, true);
    }
}
