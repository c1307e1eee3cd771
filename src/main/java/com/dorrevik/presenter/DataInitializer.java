/*
 * Constructing one just creates a new UserWarmupRequest and keeps no reference to it.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.UserWarmupRequest;

public class DataInitializer {

    public DataInitializer(Context context) {
        new UserWarmupRequest();
    }
}
