/*
 * Lists the users bound to one device and lets the current user make another user admin, unbind a
 * member, or leave the device, each after a confirmation dialog. initData reads the device, its id
 * and the caller's role from the launching intent, and initView builds the list and asks the
 * presenter to load the users, which are filled in through showBoundUsers. onItemClick stores
 * operationType before calling the presenter. The success callbacks hideEmptyBoundUsers and
 * showEmptyBoundUsers read that field later to choose between reloading the list and clearing the
 * stored device data and returning to the main screen through resetDeviceAndExit.
 */
package com.dorrevik.view.activity;

import android.bluetooth.BluetoothProfile;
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

public class M11XBoundUserActivity extends BaseActivity implements BoundUsersView, M105BoundUserAdapter.ItemClickListener<BoundUserBean> {


    @Bind(R.id.user_rv)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.multi_stateView)
    MultiStateView multiStateView;
    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Kept as text from the "device_id" extra; only the admin branch of onItemClick parses it to
     * an int.
     */
    private String deviceId;

    /**
     * 1 is treated as administrator here, in the leave dialog and in the success callback; the
     * adapter is also built with it.
     */
    private int role;
    private M105BoundUserAdapter adapter;
    /**
     * Starts as an empty list so the adapter has data before the first load returns.
     */
    private List<BoundUserBean> users;
    private HomeDeviceBean device;
    /**
     * Set in onItemClick: 1 when the administrator button is pressed, 2 for unbind, 3 when the
     * admin leaves. A non-admin leaving resets it to 0.
     */
    private int operationType;

    /**
     * Disconnects Bluetooth and posts event 17, which M11XSettingActivity closes on. It then
     * passes the pending operationType to resetDeviceAndExit, so the disconnect there for type 3
     * is skipped once the link is already down.
     */
    @Override
    public void showEmptyBoundUsers() {
        BleDeviceController.getInstance().disconnect2();
        EventBus.getInstance().post(17, null);
        ToastUtils.show(getString(R.string.change_password_success));
        resetDeviceAndExit(operationType);
    }

    @Override
    public void initData() {
        // The launching intent must carry "data", "device_id" and "role"; the unbind row of
        // M11XSettingActivity supplies all three.
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        deviceId = getIntent().getExtras().getString("device_id");
        role = getIntent().getExtras().getInt("role");
        users = new ArrayList<>();
    }

    /**
     * Posts event 14, which also closes M11XSettingActivity. Only operationType 2 reloads the
     * list. For example, an admin (role 1) who confirmed making another user admin (type 1) goes
     * to resetDeviceAndExit(1), which clears the stored device keys.
     */
    @Override
    public void hideEmptyBoundUsers() {
        //通知其他界面刷新数据
        EventBus.getInstance().post(14, null);
        ToastUtils.show(getString(R.string.success));
        if (operationType == 2) {//如果是取消绑定，则显示绑定的成员
            ((BoundUserPresenter) presenter).loadBoundUsersByAccount(deviceId);
        } else {//如果是取消管理员或者普通用户离开，则返回主页面
            if (role == 1) {
                resetDeviceAndExit(operationType);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                ActivityNavigator.startActivity(M11XBoundUserActivity.this, MainAllActivity.class, bundle, true);
            }
        }
    }

    /**
     * Any call here surfaces as a network-error toast; no progress indicator is shown.
     */
    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    /**
     * Keeps the returned list and hands the same reference to the adapter, replacing the initial
     * empty one.
     */
    @Override
    public void showBoundUsers(List<BoundUserBean> users) {
        this.users = users;
        adapter.setData(users);

    }

    /**
     * Blanks the three stored device preference keys, posts event 32 and returns to
     * MainAllActivity on tab 0. Type 3 also disconnects Bluetooth, but only when the device's MAC
     * reports STATE_CONNECTED. Every other type instead blanks the two per-MAC entries.
     */
    public void resetDeviceAndExit(int type) {
        PreferenceUtil.getInstance().putString("m105_device", "");
        PreferenceUtil.getInstance().putString("m105_device_crc", "");
        PreferenceUtil.getInstance().putString("m105_device_id", "");
        //通知其他界面
        EventBus.getInstance().post(32, null);
        ToastUtils.show(getString(R.string.change_password_success));
        if (type == 3) {
            if (BleDeviceController.getInstance().getConnectionState(device.getBluetoothMac()) == BluetoothProfile.STATE_CONNECTED) {
                BleDeviceController.getInstance().disconnect2();//管理员离开,非管理员离开时不需要断开连接
            }
        } else {
            // The int is joined as text, so for MAC m the keys are m + "-1" and m + "-2".
            PreferenceUtil.getInstance().putString(device.getBluetoothMac() + "-" + 1, "");
            PreferenceUtil.getInstance().putString(device.getBluetoothMac() + "-" + 2, "");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        ActivityNavigator.startActivity(M11XBoundUserActivity.this, MainAllActivity.class, bundle, true);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {
        // role must already be set, because the adapter below is constructed with it.
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green_m11x, getString(R.string.unbound_and_admin), true);
        // Both refresh gestures are off; the list is loaded once at the end of this method and
        // again after an unbind.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLinearLayout();
        adapter = new M105BoundUserAdapter(role);
        recyclerView.setAdapter(adapter);
        adapter.setData(users);
        adapter.setListener(this);
        ((BoundUserPresenter) presenter).loadBoundUsersByAccount(deviceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x_bound_user);
        // Must follow setContentView so the generated binder can find the layout ids.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // The casts to BoundUserPresenter elsewhere in this class rely on this method returning
        // that type.
        return new BoundUserPresenter(this);
    }

    /**
     * Reports network availability, not whether the activity is in the foreground.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }


    /**
     * The clicked view id picks the action first. If the row belongs to the logged-in user, the
     * choice becomes leaving instead: type 3 for an admin or 0 for others, confirmed through
     * loadParamValue(deviceId, 1). For another user, type 1 confirms through unbindUser, and every
     * other type confirms through loadParamValues(deviceId, 2, uid).
     */
    @Override
    public void onItemClick(View view, int position, final BoundUserBean bean) {
        String msg = null;
        String title = null;
        // A view id matching neither case leaves title and msg null and operationType at its
        // previous value.
        switch (view.getId()) {
            case R.id.administrator:
                title = getString(R.string.administrator);
                msg = getString(R.string.sure_admin);
                operationType = 1;
                break;
            case R.id.un_bound:
                title = getString(R.string.unbound);
                msg = getString(R.string.sure_unbunding);
                operationType = 2;
                break;
        }
        // A non-numeric stored "uid" makes parseInt throw here; only the admin branch below
        // catches NumberFormatException.
        if (Integer.parseInt(PreferenceUtil.getInstance().getString("uid")) == bean.getUid()) {
            String msg2;
            if (role == 1) {//管理员离开
                msg2 = getString(R.string.sure_clean_admin);
                operationType = 3;
            } else {//普通用户离开
                msg2 = getString(R.string.sure_clean);
                operationType = 0;
            }
            final ConfirmDialog2 dialog2 = new ConfirmDialog2(this, msg2, getString(R.string.ok), getString(R.string.cancel));
            dialog2.show();
            dialog2.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ((BoundUserPresenter) presenter).loadParamValue(deviceId, 1);
                    dialog2.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog2.dismiss();
                }
            });
        } else {
            if (operationType == 1) {//设置管理员
                final ConfirmDialog2 dialog1 = new ConfirmDialog2(M11XBoundUserActivity.this, msg);
                dialog1.show();
                dialog1.setTitleText(title);
                dialog1.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // If deviceId is not numeric, the presenter is not called, but the dialog
                        // is still dismissed.
                        try {
                            ((BoundUserPresenter) presenter).unbindUser(Integer.parseInt(deviceId), bean.getUid());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        dialog1.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog1.dismiss();
                    }
                });

            } else {//删除成员
                // Reached for type 2 and also for any leftover operationType other than 1.
                final ConfirmDialog2 dialog2 = new ConfirmDialog2(M11XBoundUserActivity.this, msg);
                dialog2.show();
                dialog2.setTitleText(title);
                dialog2.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ((BoundUserPresenter) presenter).loadParamValues(deviceId, 2, bean.getUid());
                        dialog2.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog2.dismiss();
                    }
                });
            }
        }
    }
}
