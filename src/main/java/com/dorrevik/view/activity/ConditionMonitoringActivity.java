/*
 * Device status screen: it reads device_id, Params and is_gsm from the launching intent's extras.
 * It shows the parameter list through DeviceManagementActivity.showParams and asks
 * DeviceStatusPresenter to load the device's status. The result arrives through showDeviceStatus,
 * which turns a DeviceStatusBean into online, turntable, lid, battery, signal and sequence
 * displays. getPresenter supplies the presenter that initView later casts back to
 * DeviceStatusPresenter. initView relies on deviceId, which only initData sets.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.DeviceStatusPresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.ViewUtils;

import java.util.ArrayList;

/**
 * 设备状态实现类
 */
public class ConditionMonitoringActivity extends BaseActivity implements DeviceStatusView {

    @Bind(R.id.toolBar_title)
    TextView toolBarTitle;
    @Bind(R.id.toolBar_right_text)
    TextView toolBarRightText;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.online_test)
    TextView onlineTest;
    @Bind(R.id.battery_status)
    ImageView batteryStatus;
    @Bind(R.id.battery_ratio)
    TextView batteryRatio;
    @Bind(R.id.spinning_test)
    TextView spinningTest;
    @Bind(R.id.open_test)
    TextView openTest;
    @Bind(R.id.current_seq)
    TextView currentSeq;
    @Bind(R.id.GSM_signal)
    ImageView GSMSignal;
    @Bind(R.id.WIFI_signal)
    ImageView WIFISignal;
    @Bind(R.id.gsm)
    RelativeLayout gsm;
    @Bind(R.id.wifi)
    RelativeLayout wifi;
    @Bind(R.id.online_rl)
    LinearLayout onlineRl;
    @Bind(R.id.battery_rl)
    LinearLayout batteryRl;
    @Bind(R.id.spinning_rl)
    LinearLayout spinningRl;
    @Bind(R.id.open_rl)
    LinearLayout openRl;
    @Bind(R.id.gsm_rl)
    LinearLayout gsmRl;
    @Bind(R.id.wifi_rl)
    LinearLayout wifiRl;
    @Bind(R.id.current_seq_rl)
    LinearLayout currentSeqRl;

    /**
     * Holds 0 until initData reads the device_id extra.
     */
    private int deviceId;

    @Override
    public void initData() {
        // getExtras returns null when the intent carries no extras, so this screen must always be
        // started with a bundle.
        deviceId = getIntent().getExtras().getInt("device_id");
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.condition_monitoring), true);
    }

    @Override
    public void initView() {
        ViewUtils.showView((View) contentView);
        // The Params extra is read as a raw ArrayList and passed unchecked to showParams.
        ArrayList paramsBeans = (ArrayList) getIntent().getExtras().getSerializable("Params");
        DeviceManagementActivity.showParams(contentView, paramsBeans);
        ((DeviceStatusPresenter) presenter).loadDeviceStatus(deviceId);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_monitoring);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // Built with this activity as its view; initView's cast to DeviceStatusPresenter depends
        // on this type.
        return new DeviceStatusPresenter(this);
    }

    @Override
    public void showProgress() {
        // A network-error toast is shown here in place of a progress indicator.
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isActive() {
        // Reports whether the network is available, not whether the screen is still showing.
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showDeviceStatus(DeviceStatusBean deviceStatusBean) {

        /**
         * 根据是否为GSM设备显示GSM或WIFI
         */
        if (getIntent().getExtras().getBoolean("is_gsm")) {
            // Only one of the GSM or WIFI rows is visible, chosen by the is_gsm extra and not by
            // the bean.
            gsm.setVisibility(View.VISIBLE);
            wifi.setVisibility(View.GONE);
        } else {
            gsm.setVisibility(View.GONE);
            wifi.setVisibility(View.VISIBLE);
        }

        /**
         * 在线检测
         */
        String isOnLine = getString(deviceStatusBean.getIs_online() == 1 ? R.string.on_line : R.string.off_line);
        // is_online equal to 1 shows on line; any other value shows off line.
        onlineTest.setText(isOnLine);

        /**
         * 转盘检测
         */
        String isSpinning = deviceStatusBean.getRotate() == 0 ? getString(R.string.normal) : getString(R.string.abnormal);
        // rotate 0 is normal; any nonzero value shows abnormal.
        spinningTest.setText(isSpinning);

        /**
         * 开盖检测
         */
        String isOpen = deviceStatusBean.getUncap() == 0 ? getString(R.string.normal) : getString(R.string.open);
        // uncap 0 is normal; any nonzero value shows the open text.
        openTest.setText(isOpen);

        /**
         * 电池检测
         */
        if (deviceStatusBean.getBattery_volume() == 100 && deviceStatusBean.getBattery() == 1) {
            // The percentage and state must both match one band: 100 with state 1, 70–99, 50–69 or
            // 2–49 with state 0, or 0–1 with state 2. For example, volume 65 with state 0 fails
            // the first two tests and matches the 50–69 band, showing "65%" and icon_battery2. Any
            // pair that fits no band, such as 100 with state 0, leaves the battery views as they
            // were.
            batteryRatio.setVisibility(View.VISIBLE);
            batteryRatio.setText(deviceStatusBean.getBattery_volume() + "%");
            batteryStatus.setImageResource(R.mipmap.icon_battery4);
        } else if (deviceStatusBean.getBattery_volume() < 100 && deviceStatusBean.getBattery_volume() >= 70 && deviceStatusBean.getBattery() == 0) {
            batteryRatio.setVisibility(View.VISIBLE);
            batteryRatio.setText(deviceStatusBean.getBattery_volume() + "%");
            batteryStatus.setImageResource(R.mipmap.icon_battery3);
        } else if (deviceStatusBean.getBattery_volume() < 70 && deviceStatusBean.getBattery_volume() >= 50 && deviceStatusBean.getBattery() == 0) {
            batteryRatio.setVisibility(View.VISIBLE);
            batteryRatio.setText(deviceStatusBean.getBattery_volume() + "%");
            batteryStatus.setImageResource(R.mipmap.icon_battery2);
        } else if (deviceStatusBean.getBattery_volume() < 50 && deviceStatusBean.getBattery_volume() >= 2 && deviceStatusBean.getBattery() == 0) {
            batteryRatio.setVisibility(View.VISIBLE);
            batteryRatio.setText(deviceStatusBean.getBattery_volume() + "%");
            batteryStatus.setImageResource(R.mipmap.icon_battery1);
        } else if (deviceStatusBean.getBattery_volume() < 2 && deviceStatusBean.getBattery_volume() >= 0 && deviceStatusBean.getBattery() == 2) {
            batteryRatio.setVisibility(View.VISIBLE);
            batteryRatio.setText(deviceStatusBean.getBattery_volume() + "%");
            batteryStatus.setImageResource(R.mipmap.icon_battery0);
        } else if (deviceStatusBean.getBattery() == 3) {
            // State 3 hides the percentage. Every other band sets it visible again, so a later
            // update undoes this.
            batteryRatio.setVisibility(View.GONE);
            batteryStatus.setImageResource(R.mipmap.icon_battery5);
        }

        /**
         * GSM信号强度检测
         */
        switch (deviceStatusBean.getGsm()) {
            // GSM levels 0–4 map to the signal images. Other values match no case, and the
            // previous image stays.
            case 0:
                GSMSignal.setImageResource(R.mipmap.wuxinhao);
                break;
            case 1:
                GSMSignal.setImageResource(R.mipmap.xinhaoruo);
                break;
            case 2:
                GSMSignal.setImageResource(R.mipmap.xinhaozhong);
                break;
            case 3:
                GSMSignal.setImageResource(R.mipmap.xinhaoqiang);
                break;
            case 4:
                GSMSignal.setImageResource(R.mipmap.xinhaojiqiang);
                break;
        }

        /**
         * WIFI信号强度检测
         */
        switch (deviceStatusBean.getWifi()) {
            // WIFI levels 0–4 map to the same five steps of images. Any other value leaves the
            // icon unchanged.
            case 0:
                WIFISignal.setImageResource(R.mipmap.wifiwuxinhao);
                break;
            case 1:
                WIFISignal.setImageResource(R.mipmap.wifiruo);
                break;
            case 2:
                WIFISignal.setImageResource(R.mipmap.wifijiaoruo);
                break;
            case 3:
                WIFISignal.setImageResource(R.mipmap.wifixinhaozhong);
                break;
            case 4:
                WIFISignal.setImageResource(R.mipmap.wifiqiang);
                break;
        }

        /**
         * 当前Seq
         */
        currentSeq.setText(deviceStatusBean.getCurrent_ceil_id() + "");
    }

    @Override
    public void showMessage(String msg) {
        // Messages from the presenter appear as a plain toast.
        ToastUtils.show(msg);
    }
}
