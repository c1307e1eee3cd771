/*
 * Keeps one process-wide handle to the Wi-Fi service for moving the phone between networks.
 * disconnect drops the current network, connect re-enables a network that is already saved, and
 * connectWithPassword adds a WPA network and joins it.
 */
package com.dorrevik.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 设备配网时在手机 Wi-Fi 之间切换
 */
public class WifiHelper2 {

    private static WifiHelper2 instance;
    private final WifiManager wifiManager;

    private WifiHelper2(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized WifiHelper2 getInstance(Context context) {
        if (instance == null) {
            instance = new WifiHelper2(context);
        }
        return instance;
    }

    public void disconnect() {
        wifiManager.disconnect();
    }

    /**
     * 重新连接已保存的网络 ssid
     */
    public void connect(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null)
            return;
        String quoted = "\"" + ssid + "\"";
        for (WifiConfiguration config : configs) {
            // Saved SSIDs are compared both quoted and bare, so abc matches a stored "abc" or abc.
            // The first match is joined and the search stops, and an unknown SSID changes nothing.
            if (quoted.equals(config.SSID) || ssid.equals(config.SSID)) {
                wifiManager.enableNetwork(config.networkId, true);
                wifiManager.reconnect();
                return;
            }
        }
    }

    /**
     * 以 WPA 密码连接 ssid
     */
    public void connectWithPassword(String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        int netId = wifiManager.addNetwork(config);
        // When addNetwork refuses the configuration it returns -1, and no connection is tried.
        if (netId != -1) {
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
        }
    }
}
