/*
 * Hosts an M11X device screen with two swipeable pages, alarm reminders and records. Both
 * fragments receive the device from the intent extra "data". initData builds the title, adds a
 * settings button, attaches the pager to the tab indicator and, for role 1, starts a Bluetooth
 * connection. Events from the shared EventBus, registered in onCreate and removed in onDestroy,
 * close the screen, reconnect, update the device copy and title, or report the medicine box
 * rotation state. When Bluetooth is off, connectDevice asks the system to enable it, and
 * onActivityResult retries under request code 2222 without asking again.
 */
package com.dorrevik.view.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DeviceModelHolderPresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.view.fragment.M11XBluetoothClockFragment;
import com.dorrevik.view.fragment.M11XBluetoothRecordFragment;
import com.dorrevik.widget.ConfirmDialog2;
import com.viewpagerindicator.TabPageIndicator;

/**
 * M11X 设备界面（闹钟提醒和记录两页）
 */
public class M11XActivity extends BaseActivity implements RegisterView, EventBus.EventListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;

    /**
     * The array order fixes the page order (position 0 is alarms, position 1 is records), and its
     * length gives the page count.
     */
    private static final int[] pageTitles = new int[]{

            R.string.alarm_warn, R.string.record
    };
    /**
     * Only role 1 makes this screen connect to the device, whether at start, on event 40 or after
     * the enable request.
     */
    private int role;
    private TextView titleView;
    private HomeDeviceBean device;

    @Override
    public void initData() {
        device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        // Without a device the screen closes at once. The return stops the null from being used
        // below.
        if (device == null) {
            finish();
            return;
        }
        role = device.getRole();
        // The returned title view is kept so that event 31 can rewrite the title in the same
        // patient-plus-device format.
        titleView = ToolbarHelper.setupToolbar(this,
                toolbar,
                R.color.green_m11x,
                device.getPatient_name() + activity.getResources().getString(R.string.de) + device.getDevice_name(),
                true);
        ToolbarHelper.setRightButton(this,
                toolbar,
                getString(R.string.setting),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", device);
                        ActivityNavigator.startActivity(M11XActivity.this, M11XSettingActivity.class, bundle, false);
                    }
                });
        PageAdapter pagerAdapter = new PageAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);
        // Users with any other role see the pages but never trigger a connection from here.
        if (role == 1) {
            connectDevice(true);
        }
    }

    @Override
    public void showProgress() {
        ToastUtils.showLong(getString(R.string.network_error));
    }

    @Override
    public void onEvent(int what, Object msg) {
        // Codes 14 and 17 both close the screen. The other handled codes update state or show a
        // dialog, and unmatched codes are ignored.
        if (what == 14 || what == 17) {
            finish();
        } else if (what == 40) {
            if (role == 1) {
                connectDevice(true);
            }
        } else if (what == 42) {
            // 设备信息已同步
            device.setIs_synchro(1);
            // The firmware version is read from the controller's latest device info, so that info
            // must already be filled when this event arrives.
            device.setFirmware_version(BleDeviceController.getInstance().getDeviceInfo().getParam().getFirmware_version());
        } else if (what == 31) {
            // 设备名称已修改
            device.setDevice_name((String) msg);
            titleView.setText(device.getPatient_name() + activity.getResources().getString(R.string.de) + device.getDevice_name());
        } else if (what == 56) {
            // 药盒转动状态
            byte state = (Byte) msg;

            // Zero shows the normal-rotation message and any other value shows the fault message.
            // Both dialogs have no title, and either button only dismisses the dialog.
            if (state == 0) {
                String msg1 = getString(R.string.medicine_box_rotation_normal);
                ConfirmDialog2 dialog = new ConfirmDialog2(this, msg1);
                dialog.show();
                dialog.setTitleText((CharSequence) null);
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            } else {
                String msg1 = getString(R.string.medicine_box_rotation_fault);
                ConfirmDialog2 dialog = new ConfirmDialog2(this, msg1);
                dialog.show();
                dialog.setTitleText((CharSequence) null);
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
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
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void initView() {

    }

    @Override
    public BasePresenter getPresenter() {
        return new DeviceModelHolderPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. connectDevice(false) reads the Bluetooth state again, so
        // if the user declined, Bluetooth is still off and nothing happens, with no second prompt.
        if (requestCode == 2222) {
            if (role == 1)
                connectDevice(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m11x);
        ButterKnife.bind(this);
        // Registering here, before initData can trigger a connection, ensures that connection
        // events reach onEvent until onDestroy unregisters the listener.
        EventBus.getInstance().register(this);
    }

    /**
     * 连接蓝牙
     */
    private void connectDevice(boolean isOpenCheck) {
        if (BleDeviceController.getInstance().isBluetoothEnabled()) {
            if (device == null)
                return;
            try {
                // isActive reports network availability. Without a network only the error toast
                // appears. With one, the connection uses the device's sync flag, CRC, id and
                // Bluetooth MAC.
                if (!isActive())
                    showProgress();
                else
                    BleDeviceController.getInstance().connectDevice(device.getIs_synchro(),
                            device.getCrc(),
                            device.getDevice_id(),
                            device.getBluetoothMac());
            } catch (IllegalArgumentException e) {
                // Only an invalid-address failure produces a message. Any other
                // IllegalArgumentException is caught and dropped silently.
                if (e.getMessage().contains("is not a valid Bluetooth address"))
                    ToastUtils.showLong(getString(R.string.unavailable_device));
            }
        } else {
            // Only the calls from initData and event 40 pass true, so only those can raise the
            // system enable prompt.
            if (isOpenCheck) {
                Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The second action replaces the first, so the request actually sent is
                // ACTION_REQUEST_ENABLE. Its result comes back under 2222.
                enable.setAction(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enable, 2222);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages, one for each entry in pageTitles.
            return pageTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getPageTitle(position).toString());
            // Position 0 gets the clock fragment and every other position gets the record
            // fragment. Both get the page title and the same device in their arguments.
            if (position == 0) {
                Fragment fragment = new M11XBluetoothClockFragment();
                bundle.putSerializable("data", device);
                fragment.setArguments(bundle);
                return fragment;
            }
            Fragment fragment = new M11XBluetoothRecordFragment();
            bundle.putSerializable("data", device);
            fragment.setArguments(bundle);
            return fragment;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array. For example, position 3 maps to index 1
            // and gives the record title.
            return M11XActivity.this.getString(pageTitles[position % pageTitles.length]);
        }
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }
}
