/*
 * Contract for sending commands to a Bluetooth LE device from an Activity, with the reply reported
 * asynchronously. Methods that send one code, a schedule or a sync report through DataCallback,
 * whose failure carries a BleException. Methods that send a list of parameter maps take an
 * isSetOnly flag and report through ResponseCallback, whose failure carries an int code and a
 * message. An implementation also exposes a ParamBean and a settable device id.
 */
package com.dorrevik.bluetooth;

import android.app.Activity;

import com.dorrevik.bean.ParamBean;

import java.util.List;
import java.util.Map;

public interface BleControlApi {

    ParamBean getParam();

    String getDeviceId();

    void setDeviceId(String deviceId);

    void sendScheduleCommand(Activity context, int index, String time, boolean isSetOnly, final int[] flags, final DataCallback callback);

    void sendStatusQuery(Activity context, int statusCode, final DataCallback callback);

    void sendModeCommand(Activity context, int modeCode, final DataCallback callback);

    void sendConfigCommand(Activity context, int configCode, final DataCallback callback);

    void sendGeneralControl(Activity context, List<Map<String, Object>> params, boolean isSetOnly, final ResponseCallback callback);

    void sendStatusList(Activity context, List<Map<String, Object>> statusList, boolean isSetOnly, final ResponseCallback callback);

    void sendQuery(Activity context, int queryCode, final DataCallback callback);

    void sendSync(Activity context, final DataCallback callback);

    void sendListCommand(Activity context, List<Map<String, Object>> paramList, boolean isSetOnly, final ResponseCallback callback);

}
