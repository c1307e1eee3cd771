/*
 * Wraps the system Wi-Fi service to switch Wi-Fi on, request a scan and read its results, and
 * build and join a configuration for an open, WEP or WPA network. It also reports the current
 * Wi-Fi state in the log and in a toast. connectWifi takes the configuration that createWifiConfig
 * returns.
 */
package com.dorrevik.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;

/**
 * Wi-Fi 打开、扫描与连接
 */
public class WifiHelper {

    private static final String TAG = "WifiHelper";
    private final WifiManager wifiManager;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void openWifi(Context context) {
        if (!wifiManager.isWifiEnabled())
            wifiManager.setWifiEnabled(true);
    }

    /**
     * 开始扫描；结果由 getScanResults 读取
     */
    public void startScan(Context context, String ssid) {
        Log.d(TAG, "scan for " + ssid);
        // This only requests a scan; the results arrive later and are read through getScanResults.
        wifiManager.startScan();
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    /**
     * @param type 1 = 无密码，2 = WEP，3 = WPA
     */
    public WifiConfiguration createWifiConfig(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // SSIDs and keys are wrapped in double quotes, as the platform expects for plain-text
        // values, so abc becomes "abc". Any type other than 1, 2 or 3 returns a configuration with
        // only the SSID set.
        config.SSID = "\"" + ssid + "\"";
        if (type == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == 2) {
            config.hiddenSSID = true;
            // The WEP key goes in slot 0, which wepTxKeyIndex selects, and both open and shared
            // authentication are allowed.
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == 3) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    public void connectWifi(WifiConfiguration config) {
        int netId = wifiManager.addNetwork(config);
        // addNetwork returns -1 when the system refuses the configuration; then no connection is
        // tried and no error is reported.
        if (netId != -1) {
            // Passing true disables the other saved networks so the device moves to this one, and
            // reconnect starts the attempt.
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
        }
    }

    /**
     * 把当前 Wi-Fi 状态写入日志并提示
     */
    public void checkWifiState(Context context) {
        int state = wifiManager.getWifiState();
        String text;
        switch (state) {
            case WifiManager.WIFI_STATE_ENABLED:
                text = "Wi-Fi enabled";
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                text = "Wi-Fi enabling";
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                text = "Wi-Fi disabling";
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                text = "Wi-Fi disabled";
                break;
            // Covers WIFI_STATE_UNKNOWN and any other value.
            default:
                text = "Wi-Fi state unknown";
        }
        Log.d(TAG, text);
        ToastUtils.show(text);
    }
}
