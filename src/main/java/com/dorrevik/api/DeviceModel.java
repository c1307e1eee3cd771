/*
 * A BaseRequest subclass whose constructor asks the ApiClient singleton to create a DeviceApi
 * service.
 */
package com.dorrevik.api;

import com.dorrevik.network.ApiClient;
import com.dorrevik.service.DeviceApi;

public class DeviceModel extends BaseRequest {

    public DeviceModel() {
        DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);
    }
}
