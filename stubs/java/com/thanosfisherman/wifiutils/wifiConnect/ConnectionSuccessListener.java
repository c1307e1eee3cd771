// Stand-in for WifiUtils (com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener).
package com.thanosfisherman.wifiutils.wifiConnect;

import android.support.annotation.NonNull;

public interface ConnectionSuccessListener {
    void success();

    void failed(@NonNull ConnectionErrorCode errorCode);
}
