package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.DeviceModel;
import com.dorrevik.view.activity.ExportView;

/**
 * Holds no model and has no request methods. The context argument is not stored.
 */
public class DeviceModelHolderPresenter extends BasePresenter<ExportView> {

    public DeviceModelHolderPresenter(Context context) {
        // The model is only instantiated, the instance is not kept.
        new DeviceModel();
    }
}
