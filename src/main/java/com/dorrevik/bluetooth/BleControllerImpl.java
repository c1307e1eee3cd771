/*
 * Implements BleControlApi by building byte frames with BleCommandFactory and handing them to a
 * BleDeviceController, which writes them and calls back with the reply. Single-code commands and
 * schedules go through sendBytes, which wraps the frame with buildWrappedFrame first. Sync goes
 * through sendRawBytes and is written unwrapped. The three map-list commands build a parameter
 * frame, write it directly and turn each BleException into a code and message for
 * ResponseCallback. The ParamBean is created once in the constructor, and every getParam call
 * returns that same instance.
 */
package com.dorrevik.bluetooth;

import android.app.Activity;
import android.util.Log;

import com.clj.fastble.exception.BleException;
import com.dorrevik.bean.ParamBean;

import java.util.List;
import java.util.Map;

public class BleControllerImpl implements BleControlApi {

    /**
     * Every write goes through this one controller, which is set only in the constructor.
     */
    private BleDeviceController sender;
    private ParamBean paramBean;
    private String deviceId;

    public BleControllerImpl(BleDeviceController sender) {
        this.sender = sender;
        paramBean = new ParamBean();
    }

    @Override
    public ParamBean getParam() {
        return paramBean;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void sendModeCommand(Activity context, int modeCode, final DataCallback callback) {
        // The int code is cast to a byte, which keeps only its low 8 bits, so 0x182 sends 0x82.
        // The config, status and query commands below do the same.
        byte[] command = BleCommandFactory.buildCode82Frame((byte) modeCode);
        sendBytes(context, command, callback);
    }

    @Override
    public void sendConfigCommand(Activity context, int configCode, final DataCallback callback) {
        byte[] command = BleCommandFactory.buildCode83Frame((byte) configCode);
        sendBytes(context, command, callback);
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void sendStatusQuery(Activity context, int statusCode, final DataCallback callback) {
        byte[] command = BleCommandFactory.buildCode81Frame((byte) statusCode);
        sendBytes(context, command, callback);
    }

    @Override
    public void sendScheduleCommand(Activity context, int index, String time, boolean isSetOnly, int[] flags, final DataCallback callback) {
        // time must be "HH:MM", so "07:30" gives hour 7 and minute 30. A string with no colon
        // throws ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException,
        // before anything is sent.
        String[] hhmm = time.split(":");
        // The fifth argument is always true here; only index, the time, isSetOnly and flags vary
        // per call.
        byte[] command = BleCommandFactory.buildAlarmSettingFrame(index, Integer.parseInt(hhmm[0]), Integer.parseInt(hhmm[1]), isSetOnly, true, flags);
        sendBytes(context, command, callback);
    }

    @Override
    public void sendGeneralControl(Activity context, List<Map<String, Object>> params, boolean isSetOnly, final ResponseCallback callback) {
        int payloadSize = 0;
        for (int i = 0; i < params.size(); i++) {
            // Each map must hold a Byte under "size", or the cast throws ClassCastException; a
            // missing key throws NullPointerException. Every entry adds its size plus 2, so sizes
            // 1 and 4 give (1 + 2) + (4 + 2) = 9.
            payloadSize += ((byte) params.get(i).get("size") + 2);
        }
        // Only the first argument differs between the three list methods: 0x08 here, 0x05 in
        // sendStatusList and 0x06 in sendListCommand. Otherwise they size, build and send alike.
        byte[] command = BleCommandFactory.buildParamFrame((byte) 0x08, payloadSize, params, isSetOnly);
        sender.writeData(context, command, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                Log.d("zayata", "generalControl onResponseSuccess");
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(BleException exception) {
                if (callback != null) {
                    // ResponseCallback has no exception parameter, so the BleException is
                    // flattened into its code and a description prefixed with "Response Error :".
                    callback.onFailure(exception.getCode(), "Response Error :" + exception.getDescription());
                }
            }
        });
    }

    /**
     * Writes the bytes exactly as given, without buildWrappedFrame; sendSync is its only caller.
     */
    private void sendRawBytes(Activity context, byte[] bytes, final DataCallback callback) {
        sender.writeData(context, bytes, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(BleException exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    @Override
    public void sendStatusList(Activity context, List<Map<String, Object>> statusList, boolean isSetOnly, final ResponseCallback callback) {
        int payloadSize = 0;
        for (int i = 0; i < statusList.size(); i++) {
            payloadSize += ((byte) statusList.get(i).get("size") + 2);
        }
        byte[] command = BleCommandFactory.buildParamFrame((byte) 0x05, payloadSize, statusList, isSetOnly);
        sender.writeData(context, command, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(BleException exception) {
                if (callback != null) {
                    callback.onFailure(exception.getCode(), "Response Error :" + exception.getDescription());
                }
            }
        });
    }

    @Override
    public void sendQuery(Activity context, int queryCode, final DataCallback callback) {
        byte[] command = BleCommandFactory.buildCode80Frame((byte) queryCode);
        sendBytes(context, command, callback);
    }

    @Override
    public void sendSync(Activity context, final DataCallback callback) {
        // The empty frame goes out unwrapped, unlike every other single-frame command in this
        // class.
        byte[] command = BleCommandFactory.buildEmptyFrame();
        sendRawBytes(context, command, callback);
    }

    private void sendBytes(Activity context, byte[] bytes, final DataCallback callback) {
        // Wraps the inner frame before writing it. With a null callback, both the reply and any
        // failure are dropped.
        byte[] command = BleCommandFactory.buildWrappedFrame(bytes);
        sender.writeData(context, command, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(BleException exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    @Override
    public void sendListCommand(Activity context, List<Map<String, Object>> paramList, boolean isSetOnly, final ResponseCallback callback) {
        int payloadSize = 0;
        for (int i = 0; i < paramList.size(); i++) {
            payloadSize += ((byte) paramList.get(i).get("size") + 2);
        }
        byte[] command = BleCommandFactory.buildParamFrame((byte) 0x06, payloadSize, paramList, isSetOnly);
        sender.writeData(context, command, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(BleException exception) {
                if (callback != null) {
                    callback.onFailure(exception.getCode(), "Response Error :" + exception.getDescription());
                }
            }
        });
    }
}
