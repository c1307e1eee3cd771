// Stand-in for WifiUtils (com.thanosfisherman.wifiutils.WifiUtils), which no registry here serves.
// Connects to and disconnects from a Wi-Fi network through WifiManager: a connect adds (or reuses)
// the network's configuration, enables it, and waits until WifiManager reports that SSID connected
// (success) or the timeout ends (failed). Only the members the app calls.
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;

import java.util.List;

public final class WifiUtils implements WifiConnectorBuilder, WifiConnectorBuilder.WifiUtilsBuilder,
        WifiConnectorBuilder.WifiSuccessListener {

    private static final long POLL_MILLIS = 500;
    private static String TAG = WifiUtils.class.getSimpleName();
    private static boolean mEnableLog;

    private final WifiManager mWifiManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mSsid;
    private String mBssid;
    private String mPassword;
    private long mTimeoutMillis = 30000;
    private ConnectionSuccessListener mConnectionSuccessListener;

    private WifiUtils(@NonNull Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtilsBuilder withContext(@NonNull final Context context) {
        return new WifiUtils(context);
    }

    /**
     * In this stub the text becomes the log tag of later messages and is not logged itself, unlike
     * WifiUtils, which writes the text to the log when logging is enabled.
     */
    public static void wifiLog(final String text) {
        TAG = text;
    }

    public static void enableLog(final boolean enabled) {
        mEnableLog = enabled;
    }

    private static void log(String message) {
        if (mEnableLog) {
            Log.d(TAG, message);
        }
    }

    @NonNull
    @Override
    public WifiSuccessListener connectWith(@NonNull String ssid, @NonNull String password) {
        mSsid = ssid;
        mPassword = password;
        return this;
    }

    @NonNull
    @Override
    public WifiSuccessListener connectWith(@NonNull String ssid, @NonNull String bssid, @NonNull String password) {
        mSsid = ssid;
        mBssid = bssid;
        mPassword = password;
        return this;
    }

    @NonNull
    @Override
    public WifiSuccessListener setTimeout(long timeOutMillis) {
        mTimeoutMillis = timeOutMillis;
        return this;
    }

    @NonNull
    @Override
    public WifiConnectorBuilder onConnectionResult(@NonNull ConnectionSuccessListener successListener) {
        mConnectionSuccessListener = successListener;
        return this;
    }

    @Override
    public void start() {
        if (mWifiManager == null || (!mWifiManager.isWifiEnabled() && !mWifiManager.setWifiEnabled(true))) {
            fail(ConnectionErrorCode.COULD_NOT_ENABLE_WIFI);
            return;
        }
        if (isConnectedTo(mSsid)) {
            succeed();
            return;
        }
        int networkId = findNetworkId(mSsid);
        if (networkId == -1) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = quoted(mSsid);
            if (mBssid != null && mBssid.length() > 0) {
                config.BSSID = mBssid;
            }
            if (mPassword == null || mPassword.length() == 0) {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                config.preSharedKey = quoted(mPassword);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            }
            networkId = mWifiManager.addNetwork(config);
        }
        if (networkId == -1 || !mWifiManager.enableNetwork(networkId, true)) {
            fail(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        mWifiManager.reconnect();
        log("connecting to " + mSsid);
        final long deadline = System.currentTimeMillis() + mTimeoutMillis;
        // This stub polls WifiManager every 500 ms on the main looper until the SSID shows as
        // connected or the deadline passes. WifiUtils itself first scans for the network and
        // reports a failure when the scan does not find it; this stub never scans.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isConnectedTo(mSsid)) {
                    succeed();
                } else if (System.currentTimeMillis() >= deadline) {
                    fail(ConnectionErrorCode.TIMEOUT_OCCURRED);
                } else {
                    mHandler.postDelayed(this, POLL_MILLIS);
                }
            }
        }, POLL_MILLIS);
    }

    @Override
    public void disconnectFrom(@NonNull String ssid, @NonNull DisconnectionSuccessListener disconnectionSuccessListener) {
        if (mWifiManager == null) {
            disconnectionSuccessListener.failed(DisconnectionErrorCode.COULD_NOT_GET_WIFI_MANAGER);
            return;
        }
        int networkId = findNetworkId(ssid);
        boolean done = mWifiManager.disconnect();
        if (networkId != -1) {
            done = mWifiManager.disableNetwork(networkId) && done;
        }
        if (done) {
            disconnectionSuccessListener.success();
        } else {
            disconnectionSuccessListener.failed(DisconnectionErrorCode.COULD_NOT_DISCONNECT);
        }
    }

    private boolean isConnectedTo(String ssid) {
        WifiInfo info = mWifiManager.getConnectionInfo();
        return info != null && quoted(ssid).equals(info.getSSID()) && info.getNetworkId() != -1;
    }

    private int findNetworkId(String ssid) {
        List<WifiConfiguration> configured = mWifiManager.getConfiguredNetworks();
        if (configured != null) {
            for (WifiConfiguration config : configured) {
                if (quoted(ssid).equals(config.SSID)) {
                    return config.networkId;
                }
            }
        }
        return -1;
    }

    private void succeed() {
        log("connected to " + mSsid);
        if (mConnectionSuccessListener != null) {
            mConnectionSuccessListener.success();
        }
    }

    private void fail(ConnectionErrorCode errorCode) {
        log("failed to connect to " + mSsid + ": " + errorCode);
        if (mConnectionSuccessListener != null) {
            mConnectionSuccessListener.failed(errorCode);
        }
    }

    private static String quoted(String text) {
        return "\"" + text + "\"";
    }
}
