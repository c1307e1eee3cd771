/*
 * Shows one device's screen: a toolbar titled from the device, a settings button, and two tabs
 * (clock and record fragments) that receive the device. For role 1 it also starts a Bluetooth
 * connection. The device arrives as the "data" extra in initData, and connectBluetooth checks
 * Bluetooth and network before asking the shared BleDeviceController to connect. Events from the
 * shared EventBus drive the rest: they open or close the connecting dialog, retry the connection,
 * rename the title or record a firmware sync.
 */
package com.dorrevik.view.activity;

import android.app.ProgressDialog;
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
import com.dorrevik.view.fragment.BluetoothClockFragment;
import com.dorrevik.view.fragment.BluetoothRecordFragment;
import com.viewpagerindicator.TabPageIndicator;

public class M105Activity extends BaseActivity implements LoadingView, EventBus.EventListener {
    /**
     * Tab titles in page order. Its length sets the page count, and getItem fills every position
     * other than 0 with a record fragment, so adding a title adds another record tab.
     */
    private static final int[] titleResIds = {R.string.alarm_warn, R.string.record};
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    private ProgressDialog progressDialog;
    /**
     * Copied from the "showloading" extra; when false, the connecting dialog is never shown, and
     * events never dismiss it.
     */
    private boolean showLoading;
    /**
     * Read from the device; only role 1 starts Bluetooth connections on this screen.
     */
    private int role;
    /**
     * Title view returned by ToolbarHelper, kept so event 31 can rewrite the title in place.
     */
    private TextView titleView;
    private HomeDeviceBean device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must stay paired with the unregister in onDestroy; otherwise the shared bus keeps a
        // reference to a destroyed activity and still calls onEvent on it.
        EventBus.getInstance().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m105);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new DeviceModelHolderPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog before the window goes away, because the connecting
        // dialog cannot be cancelled by the user.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void initData() {
        this.device = (HomeDeviceBean) getIntent().getSerializableExtra("data");
        showLoading = getIntent().getBooleanExtra("showloading", false);
        // Without a device nothing below can work, so the screen closes at once before role or
        // title are read.
        if (device == null) {
            finish();
            return;
        }
        role = device.getRole();

        // Title is the patient name, then the R.string.de text, then the device name; event 31
        // rebuilds it the same way after a rename.
        titleView = ToolbarHelper.setupToolbar(this, toolbar, R.color.blue, device.getPatient_name() + activity.getResources().getString(R.string.de) + device.getDevice_name(), true);
        ToolbarHelper.setRightButton(this, toolbar, getString(R.string.setting), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current device object, so the settings screen sees any name or sync
                // changes that events have already applied to it.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", M105Activity.this.device);
                ActivityNavigator.startActivity(M105Activity.this, M105SettingActivity.class, bundle, false);
            }
        });
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);

        // showDialog true lets connectBluetooth ask the user to turn Bluetooth on if it is off.
        if (role == 1) {
            connectBluetooth(true);
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Shows a non-cancelable spinner only if loading was requested, the activity is not finishing
     * and no dialog is already up, so repeated calls do not stack dialogs. Any exception while
     * showing it is printed and ignored.
     */
    private void showConnectingDialog() {
        try {
            if (showLoading && !isFinishing() && (progressDialog == null || !progressDialog.isShowing())) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getString(R.string.m105_device_connecting));
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgress() {
        // Also used by connectBluetooth to report a missing network, so it shows a network error
        // toast rather than a progress indicator.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onEvent(int code, Object parameter) {
        // Codes not listed here are ignored.
        switch (code) {
            case 38:
                showConnectingDialog();
                break;
            // These codes close the connecting dialog under the same showLoading and finishing
            // checks used to open it.
            case 36:
            case 37:
            case 39:
                try {
                    if (showLoading && !isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Retries the connection with the enable-Bluetooth prompt allowed, for role 1 only.
            case 40:
                if (role == 1) {
                    connectBluetooth(true);
                }
                break;
            // parameter must be the new device name as a String, or the cast fails.
            case 31:
                device.setDevice_name((String) parameter);
                titleView.setText(device.getPatient_name() + activity.getResources().getString(R.string.de) + device.getDevice_name());
                break;
            // Marks the device as synchronized and copies the firmware version the controller now
            // reports, so later connectDevice calls pass is_synchro 1.
            case 42:
                device.setIs_synchro(1);
                String versionName_ = BleDeviceController.getInstance().getDeviceInfo().getParam().getFirmware_version();
                device.setFirmware_version(versionName_);
                break;
        }
    }


    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public boolean isActive() {
        // Reports network availability, not activity state; connectBluetooth uses it to skip
        // connecting when offline.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2222 is the request code of the enable-Bluetooth prompt. The retry passes showDialog
        // false, so if Bluetooth is still off, for example because the user declined, the prompt
        // is not shown again in a loop. resultCode is not checked.
        if (requestCode == 2222) {
            if (role == 1) {
                connectBluetooth(false);
            }
        }
    }

    /**
     * 连接蓝牙
     */
    private void connectBluetooth(boolean showDialog) {
        // Checks run in order: Bluetooth enabled, device present, network available. Only then is
        // the connection started.
        if (BleDeviceController.getInstance().isBluetoothEnabled()) {
            if (device != null) {
                try {
                    if (!isActive()) {
                        showProgress();
                        return;
                    }
                    // The dialog appears only when the controller reports state 1 for this
                    // address; connectDevice is called either way.
                    if (BleDeviceController.getInstance().getConnectionState(device.getBluetoothMac()) == 1) {
                        showConnectingDialog();

                    }
                    BleDeviceController.getInstance().connectDevice(device.getIs_synchro(), device.getCrc(), device.getDevice_id(), device.getBluetoothMac());
                } catch (IllegalArgumentException ex) {
                    // Only an invalid-address message gets a toast; any other
                    // IllegalArgumentException ends the call silently.
                    if (ex.getMessage().contains("is not a valid Bluetooth address")) {
                        ToastUtils.show(getString(R.string.unavailable_device));
                    }
                }
            }
        } else {
            // With showDialog false, a disabled adapter makes the call do nothing.
            if (showDialog) {
                Intent enableBtIntent = new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // setAction replaces the constructor's action, so the request actually sent is
                // ACTION_REQUEST_ENABLE.
                enableBtIntent.setAction(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
                //开启意图,设置请求码
                startActivityForResult(enableBtIntent, 2222);
            }

        }
    }

    /**
     * Builds the two tab fragments; each gets its tab title and the current device in its
     * arguments.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titleResIds.length;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The title comes from getPageTitle, so the tab label and the fragment's title match.
            bundle.putString("title", getPageTitle(position).toString());
            if (position == 0) {
                BluetoothClockFragment fragment = new BluetoothClockFragment();
                bundle.putSerializable("data", device);
                fragment.setArguments(bundle);
                return fragment;
            } else {
                BluetoothRecordFragment fragment = new BluetoothRecordFragment();
                bundle.putSerializable("data", device);
                fragment.setArguments(bundle);
                return fragment;
            }
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position in range; position 2 would wrap to index 0.
            return getString(titleResIds[position % titleResIds.length]);
        }

    }
}
