/*
 * Connects each annotated view field of a DeviceActionActivity to the layout view with the same
 * resource id, and routes clicks on four of those views to its onViewClicked(View). bind looks up
 * each id through the Finder, casts the view to the field's type and stores it. Each click
 * listener forwards the clicked view, so the activity tells the four apart by id. unbind clears
 * the same seven fields, so the activity drops its references to the views.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class DeviceActionActivity$$ViewBinder<T extends DeviceActionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // One local holds each looked-up view in turn, so each cast and listener must use it
        // before the next lookup replaces it.
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from the source,
        // so any layout passed in must contain every id listed here.
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
        target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
        view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
        target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.device_reboot, "field 'deviceReboot' and method 'onViewClicked'");
        target.deviceReboot = finder.castView(view, R.id.device_reboot, "field 'deviceReboot'");
        // DebouncingOnClickListener drops clicks that follow an accepted one until the main thread
        // re-enables it, so a quick double tap does not start two dialogs or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.time_calibration, "field 'timeCalibration' and method 'onViewClicked'");
        target.timeCalibration = finder.castView(view, R.id.time_calibration, "field 'timeCalibration'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.time_calibration_rl, "field 'timeCalibrationRl'");
        target.timeCalibrationRl = finder.castView(view, R.id.time_calibration_rl, "field 'timeCalibrationRl'");
        view = finder.findRequiredView(source, R.id.device_reboot_rl, "field 'deviceRebootRl'");
        target.deviceRebootRl = finder.castView(view, R.id.device_reboot_rl, "field 'deviceRebootRl'");
        // reduction_plate and not_disturb only get a click listener; no field stores them, so
        // unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.reduction_plate, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.not_disturb, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields assigned in bind are nulled; the click listeners stay attached to the
        // views.
        target.toolBarTitle = null;
        target.toolBarRightText = null;
        target.toolbar = null;
        target.deviceReboot = null;
        target.timeCalibration = null;
        target.timeCalibrationRl = null;
        target.deviceRebootRl = null;
    }
}
