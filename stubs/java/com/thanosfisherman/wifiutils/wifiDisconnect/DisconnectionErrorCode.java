// Stand-in for WifiUtils (com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode).
package com.thanosfisherman.wifiutils.wifiDisconnect;

public enum DisconnectionErrorCode {
    COULD_NOT_GET_WIFI_MANAGER,
    COULD_NOT_DISCONNECT
}
