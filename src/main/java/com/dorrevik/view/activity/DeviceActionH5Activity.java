/*
 * Shows a web screen whose right-hand toolbar action opens AssociatedApparatusActivity. The Bundle
 * carries the "is_gsm" flag from this activity's extras plus a "from" flag set to true. The back
 * key steps through web history before it falls back to the parent's handling.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dorrevik.presenter.ActivityNavigator;

public class DeviceActionH5Activity extends H5Activity {
    @Override
    protected void onRightClick(View view) {
        int deviceId = getIntent().getExtras().getInt("device_id");
        int role = getIntent().getExtras().getInt("role");
        // A missing "is_gsm" extra reads as false and is passed on as false.
        boolean isGsm = getIntent().getExtras().getBoolean("is_gsm");
        Bundle bundle = new Bundle();
        bundle.putBoolean("from", true);
        bundle.putBoolean("is_gsm", isGsm);
        ActivityNavigator.startActivity(this, AssociatedApparatusActivity.class, bundle, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history present, back steps back a page rather than closing the whole screen.
        if (keyCode == 4 && contentWeb.canGoBack()) {
            // 返回键退回
            contentWeb.goBack();
            // Returning true consumes the key press, so the superclass never sees it and the
            // activity stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
