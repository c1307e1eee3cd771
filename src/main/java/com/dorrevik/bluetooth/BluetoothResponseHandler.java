/*
 * Turns raw report packets from the device into beans and hands them to a DevicePresenter2, acting
 * as that presenter's view through the M105View methods. Battery reports are forwarded at once as
 * parameter lists tagged with the current device id. Drug-taken and drug-missed packets accumulate
 * in a shared list and are uploaded together when a packet's byte 0 is 0. The list is emptied only
 * by refreshStatus, which also posts event 41. Other view callbacks become toasts or numbered
 * EventBus posts.
 */
package com.dorrevik.bluetooth;

import android.text.TextUtils;

import com.dorrevik.MyApplication;
import com.dorrevik.R;
import com.dorrevik.bean.AddAlarmLogBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.bean.SetParamBean;
import com.dorrevik.bean.TagBean;
import com.dorrevik.bean.TakeDrugBean;
import com.dorrevik.util.ByteUtil;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.presenter.DevicePresenter2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BluetoothResponseHandler implements M105View {

    private static BluetoothResponseHandler instance;

    /**
     * Grows with each parsed drug packet until refreshStatus clears it. Each upload therefore
     * carries everything gathered since the last clear.
     */
    private List<TakeDrugBean> drugLogs = new ArrayList<>();
    private DevicePresenter2 bluetoothPresenter;

    /**
     * Lazily creates the single handler on first call, which in turn builds its presenter.
     */
    public static BluetoothResponseHandler getInstance() {
        if (instance == null) {
            synchronized (BleDeviceController.class) {
                instance = new BluetoothResponseHandler();
            }
        }
        return instance;
    }

    /**
     * Uses the application context, so the presenter is not tied to any one screen. Registers
     * itself so that presenter results return through the callbacks below.
     */
    private BluetoothResponseHandler() {
        bluetoothPresenter = new DevicePresenter2(MyApplication.getInstance());
        bluetoothPresenter.setView(this);
    }

    /**
     * Reads byte 2 as battery_volume and byte 5 as battery, so data needs at least 6 bytes. The
     * device id comes from BleDeviceController's current device info.
     */
    public void handleBatteryReport(byte[] data) {
        int battery_volume = data[2];
        int battery = data[5];
        SetParamBean bean = new SetParamBean();
        bean.setKang_device_id(BleDeviceController.getInstance().getDeviceInfo().getParam().getKang_device_id());
        List<TagBean> beans = new ArrayList<>();
        TagBean bat = new TagBean();
        bat.setParam_key("battery_volume");
        bat.setParam_value("" + battery_volume);
        beans.add(bat);

        TagBean bat2 = new TagBean();
        bat2.setParam_key("battery");
        bat2.setParam_value("" + battery);
        beans.add(bat2);
        // The firmware version is added only when it is non-empty, so the upload carries two or
        // three tags.
        if (!TextUtils.isEmpty(BleDeviceController.getInstance().getDeviceInfo().getParam().getFirmware_version())) {
            TagBean firmware_version = new TagBean();
            firmware_version.setParam_key("firmware_version");
            firmware_version.setParam_value(BleDeviceController.getInstance().getDeviceInfo().getParam().getFirmware_version());
            beans.add(firmware_version);
        }
        bean.setParams(beans);
        bluetoothPresenter.setDeviceParam(bean);
    }

    /**
     * The same upload as handleBatteryReport, but with only the battery value, taken from byte 2.
     */
    public void handleBatteryOnly(byte[] data) {
        int battery = data[2];
        SetParamBean bean = new SetParamBean();
        bean.setKang_device_id(BleDeviceController.getInstance().getDeviceInfo().getParam().getKang_device_id());
        List<TagBean> beans = new ArrayList<>();
        TagBean bat2 = new TagBean();
        bat2.setParam_key("battery");
        bat2.setParam_value("" + battery);
        beans.add(bat2);
        if (!TextUtils.isEmpty(BleDeviceController.getInstance().getDeviceInfo().getParam().getFirmware_version())) {
            TagBean firmware_version = new TagBean();
            firmware_version.setParam_key("firmware_version");
            firmware_version.setParam_value(BleDeviceController.getInstance().getDeviceInfo().getParam().getFirmware_version());
            beans.add(firmware_version);
        }
        bean.setParams(beans);
        bluetoothPresenter.setDeviceParam(bean);
    }

    /**
     * Reads bytes 5–14, so data needs at least 15 bytes. Bytes 5–6 hold the year, 7 the month, 8
     * the date, 9–10 the drug time, 11 the status, 12 the row and 13–14 the alarm time.
     */
    public void handleDrugTaken(byte[] data) {
        // Any exception, such as a short array or missing device info, is swallowed, and that
        // packet is dropped without being added to the list.
        try {
            TakeDrugBean bean = new TakeDrugBean();
            byte[] year_bytes = new byte[2];
            // The two year bytes are passed to ByteUtil.bytesToInt in reverse order, byte 6 first.
            year_bytes[0] = data[6];
            year_bytes[1] = data[5];
            int year = ByteUtil.bytesToInt(year_bytes);
            bean.setYear("" + year);
            int month = data[7];
            bean.setMonth("" + month);
            int date = data[8];
            bean.setDate("" + date);
            int status = data[11];
            // Status and row are shifted from the device's zero-based values, so row byte 0
            // becomes 1.
            bean.setStatus(status + 1);
            int row = data[12];//第几格
            bean.setRow(row + 1);
            byte min = data[13];
            byte sec = data[14];
            // Each byte is zero-padded to two digits. For example, 5 and 7 give "05:07".
            String time = String.format(Locale.getDefault(), "%02d", min) + ":" + String.format(Locale.getDefault(), "%02d", sec);
            bean.setAlarm_time(time);
            byte min1 = data[9];
            byte sec1 = data[10];
            String time1 = String.format(Locale.getDefault(), "%02d", min1) + ":" + String.format(Locale.getDefault(), "%02d", sec1);
            bean.setDrug_time(time1);
            bean.setKang_device_id(BleDeviceController.getInstance().getDeviceInfo().getParam().getKang_device_id());
            drugLogs.add(bean);
            // Zero marks the last packet, so the whole accumulated list is uploaded only then.
            if (data[0] == 0) {
                AddAlarmLogBean addAlarmLogBean = new AddAlarmLogBean();
                addAlarmLogBean.setDrug_logs(drugLogs);
                bluetoothPresenter.uploadAlarmLog(addAlarmLogBean);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The layout differs from handleDrugTaken. Bytes 9–10 give the drug time and 11–12 the alarm
     * time, and bytes 13 and 14 replace the status and row.
     */
    public void handleDrugMissed(byte[] data) {
        try {
            TakeDrugBean bean = new TakeDrugBean();
            byte[] year_bytes = new byte[2];
            year_bytes[0] = data[6];
            year_bytes[1] = data[5];
            int year = ByteUtil.bytesToInt(year_bytes);
            bean.setYear("" + year);
            int month = data[7];
            bean.setMonth("" + month);
            int date = data[8];
            bean.setDate("" + date);
            int on_time = data[13];
            // Byte 13 equal to 0 maps to status 2, and any other value maps to status 1.
            if (on_time == 0) {
                bean.setStatus(2);
            } else {
                bean.setStatus(1);
            }
            int ahead = data[14];
            // The ahead value is shifted by one, so a byte of 0 is stored as 1.
            bean.setAhead(ahead + 1);
            byte min1 = data[11];
            byte sec1 = data[12];
            String time1 = String.format(Locale.getDefault(), "%02d", min1) + ":" + String.format(Locale.getDefault(), "%02d", sec1);
            bean.setAlarm_time(time1);

            byte min2 = data[9];
            byte sec2 = data[10];
            String time2 = String.format(Locale.getDefault(), "%02d", min2) + ":" + String.format(Locale.getDefault(), "%02d", sec2);
            bean.setDrug_time(time2);
            bean.setKang_device_id(BleDeviceController.getInstance().getDeviceInfo().getParam().getKang_device_id());
            drugLogs.add(bean);
            if (data[0] == 0) {//0表示最终包
                AddAlarmLogBean addAlarmLogBean = new AddAlarmLogBean();
                addAlarmLogBean.setDrug_logs(drugLogs);
                bluetoothPresenter.uploadAlarmLog(addAlarmLogBean);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(MyApplication.getInstance().getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void applyParam(M105ParamBean data) {
        // Republishes the presenter's parameter bean as event 28 for other listeners.
        EventBus.getInstance().post(28, data);
    }

    /**
     * Reports this view as active only while a network connection is available.
     */
    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(MyApplication.getInstance());
    }

    @Override
    public void refreshStatus() {
        // Clears the pending log list before posting 41, so the next batch starts empty.
        drugLogs.clear();
        EventBus.getInstance().post(41, null);
    }

    public void sendDeviceInfo() {
        // Sends the current device parameters held by BleDeviceController to the presenter.
        bluetoothPresenter.sendParam(BleDeviceController.getInstance().getDeviceInfo().getParam());
    }

    @Override
    public void hideLoading() {
        // Loading is hidden only by posting event 42, since this class holds no UI of its own.
        EventBus.getInstance().post(42, null);
    }
}
