/*
 * Connects the views of a DeviceInformationActivity layout to its eleven annotated fields, and
 * wires the device-name row to its onViewClicked() method. bind looks up each id through the
 * Finder, casts the view to the field's type and stores it. Only the name row gets a click
 * listener. unbind nulls every field that bind set, so the activity no longer holds the views.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class DeviceInformationActivity$$ViewBinder<T extends DeviceInformationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, if the id is missing, so the layout
        // must contain all eleven ids.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.device_type, "field 'deviceType'");
        target.deviceType = finder.castView(view, R.id.device_type, "field 'deviceType'");
        view = finder.findRequiredView(source, R.id.device_serial_number, "field 'deviceSerialNumber'");
        target.deviceSerialNumber = finder.castView(view, R.id.device_serial_number, "field 'deviceSerialNumber'");
        view = finder.findRequiredView(source, R.id.device_name, "field 'deviceName'");
        target.deviceName = finder.castView(view, R.id.device_name, "field 'deviceName'");
        view = finder.findRequiredView(source, R.id.device_version, "field 'deviceVersion'");
        target.deviceVersion = finder.castView(view, R.id.device_version, "field 'deviceVersion'");
        view = finder.findRequiredView(source, R.id.total_ceil_amount, "field 'totalCeilAmount'");
        target.totalCeilAmount = finder.castView(view, R.id.total_ceil_amount, "field 'totalCeilAmount'");
        // This row is both stored in a field and clickable; its listener calls the no-argument
        // onViewClicked, so the handler gets no view.
        view = finder.findRequiredView(source, R.id.device_name_rl, "field 'deviceNameRl' and method 'onViewClicked'");
        target.deviceNameRl = finder.castView(view, R.id.device_name_rl, "field 'deviceNameRl'");
        // The debouncing listener ignores further taps until the main thread re-enables it, so one
        // quick double tap opens a single rename dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The remaining rows are stored as fields only, with no listener attached.
        view = finder.findRequiredView(source, R.id.device_type_rl, "field 'deviceTypeRl'");
        target.deviceTypeRl = finder.castView(view, R.id.device_type_rl, "field 'deviceTypeRl'");
        view = finder.findRequiredView(source, R.id.serial_number_rl, "field 'serialNumberRl'");
        target.serialNumberRl = finder.castView(view, R.id.serial_number_rl, "field 'serialNumberRl'");
        view = finder.findRequiredView(source, R.id.version_rl, "field 'versionRl'");
        target.versionRl = finder.castView(view, R.id.version_rl, "field 'versionRl'");
        view = finder.findRequiredView(source, R.id.ceil_rl, "field 'ceilRl'");
        target.ceilRl = finder.castView(view, R.id.ceil_rl, "field 'ceilRl'");
    }

    @Override
    public void unbind(T target) {
        // Clears all eleven fields assigned in bind.
        target.toolbar = null;
        target.deviceType = null;
        target.deviceSerialNumber = null;
        target.deviceName = null;
        target.deviceVersion = null;
        target.totalCeilAmount = null;
        target.deviceNameRl = null;
        target.deviceTypeRl = null;
        target.serialNumberRl = null;
        target.versionRl = null;
        target.ceilRl = null;
    }
}
