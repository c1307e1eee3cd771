package com.dorrevik.api;

import com.dorrevik.network.ApiClient;
import com.dorrevik.service.DeviceApi;

/**
 * Construction only refreshes the shared token and uid through BaseRequest and builds a DeviceApi
 * service in a local variable.
 */
public class VersionWarmupRequest extends BaseRequest {

    public VersionWarmupRequest() {
        DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);
    }
}
