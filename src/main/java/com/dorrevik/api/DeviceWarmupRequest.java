/*
 * Construction only refreshes the shared token and uid through BaseRequest and builds a DeviceApi
 * service in a local variable.
 */
package com.dorrevik.api;

import com.dorrevik.network.ApiClient;
import com.dorrevik.service.DeviceApi;

public class DeviceWarmupRequest extends BaseRequest {

    public DeviceWarmupRequest() {
        DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);
    }
}
