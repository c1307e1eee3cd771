// Stand-in for WifiUtils (com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener).
package com.thanosfisherman.wifiutils.wifiDisconnect;

import android.support.annotation.NonNull;

public interface DisconnectionSuccessListener {
    void success();

    void failed(@NonNull DisconnectionErrorCode errorCode);
}
