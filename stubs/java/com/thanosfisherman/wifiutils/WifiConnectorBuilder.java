// Stand-in for WifiUtils (com.thanosfisherman.wifiutils.WifiConnectorBuilder), which no registry here
// serves: the builder interfaces that WifiUtils implements (only the members the app calls).
package com.thanosfisherman.wifiutils;

import android.support.annotation.NonNull;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;

public interface WifiConnectorBuilder {

    void start();

    interface WifiUtilsBuilder {
        @NonNull
        WifiSuccessListener connectWith(@NonNull String ssid, @NonNull String password);

        @NonNull
        WifiSuccessListener connectWith(@NonNull String ssid, @NonNull String bssid, @NonNull String password);

        void disconnectFrom(@NonNull String ssid, @NonNull DisconnectionSuccessListener disconnectionSuccessListener);
    }

    interface WifiSuccessListener {
        @NonNull
        WifiSuccessListener setTimeout(long timeOutMillis);

        @NonNull
        WifiConnectorBuilder onConnectionResult(@NonNull ConnectionSuccessListener successListener);
    }
}
