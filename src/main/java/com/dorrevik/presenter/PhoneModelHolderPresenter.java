package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.VersionWarmupRequest;
import com.dorrevik.view.activity.BaseView;

/**
 * The view type is BaseView, and the context argument is not stored.
 */
public class PhoneModelHolderPresenter extends BasePresenter<BaseView> {

    public PhoneModelHolderPresenter(Context identifiable) {
        // The model is only instantiated, the instance is not kept.
        new VersionWarmupRequest();
    }
}
