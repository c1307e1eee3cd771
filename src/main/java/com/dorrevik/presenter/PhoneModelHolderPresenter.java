package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.VersionWarmupRequest;

/**
 * The view type is Object, and the context argument is not stored.
 */
public class PhoneModelHolderPresenter extends BasePresenter<Object> {

    public PhoneModelHolderPresenter(Context identifiable) {
        // The model is only instantiated, the instance is not kept.
        new VersionWarmupRequest();
    }
}
