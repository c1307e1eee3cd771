/*
 * Connects the fields and click handling of M105ParameterSettingActivity to the views of its
 * inflated layout. bind looks up each view by resource id, casts it to the field's declared widget
 * type and stores it on the target. On the nine row and action views it also installs a listener
 * that forwards to the target's onViewClicked. unbind clears every field that bind assigned, so
 * bind must run against a fully inflated layout before any of these fields is read.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

/**
 * Typed to M105ParameterSettingActivity or a subclass, so every field assigned here must stay
 * visible to this package in the activity and keep the widget type it is cast to.
 */
public class M105ParameterSettingActivity$$ViewBinder<T extends M105ParameterSettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Walks the views in a fixed sequence. When a required view is missing from the layout,
     * findRequiredView throws with the quoted description, and no field after it is assigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, so each setOnClickListener call applies to
        // the view found just before it and nowhere else.
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.time_format, "field 'timeFormat'");
        target.timeFormat = (TextView) finder.castView(view, R.id.time_format, "field 'timeFormat'");
        // The description names both a field and a method because this view is stored and also
        // wired for clicks. castView checks that it really is a LinearLayout.
        view = (View) finder.findRequiredView(source, R.id.time_format_rl, "field 'timeFormatRl' and method 'onViewClicked'");
        target.timeFormatRl = (LinearLayout) finder.castView(view, R.id.time_format_rl, "field 'timeFormatRl'");
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still pending, so a rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All nine listeners call the same method with the clicked view, and onViewClicked
                // tells them apart by view id. The ids used here must therefore match the cases in
                // its switch.
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.volume, "field 'volume'");
        target.volume = (TextView) finder.castView(view, R.id.volume, "field 'volume'");
        view = (View) finder.findRequiredView(source, R.id.ring, "field 'ring'");
        target.ring = (TextView) finder.castView(view, R.id.ring, "field 'ring'");
        view = (View) finder.findRequiredView(source, R.id.timeout_reminder, "field 'timeoutReminder'");
        target.timeoutReminder = (TextView) finder.castView(view, R.id.timeout_reminder, "field 'timeoutReminder'");
        view = (View) finder.findRequiredView(source, R.id.volume_rl, "field 'volumeRl' and method 'onViewClicked'");
        target.volumeRl = (LinearLayout) finder.castView(view, R.id.volume_rl, "field 'volumeRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ring_rl, "field 'ringRl' and method 'onViewClicked'");
        target.ringRl = (LinearLayout) finder.castView(view, R.id.ring_rl, "field 'ringRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.timeout_reminder_rl, "field 'timeout_reminder_rl' and method 'onViewClicked'");
        target.timeout_reminder_rl = (LinearLayout) finder.castView(view, R.id.timeout_reminder_rl, "field 'timeout_reminder_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.keypad_tone_rl, "field 'keypad_tone_rl' and method 'onViewClicked'");
        target.keypad_tone_rl = (LinearLayout) finder.castView(view, R.id.keypad_tone_rl, "field 'keypad_tone_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.keypad_tone, "field 'keypadTone'");
        target.keypadTone = (TextView) finder.castView(view, R.id.keypad_tone, "field 'keypadTone'");
        view = (View) finder.findRequiredView(source, R.id.connection_tone_rl, "field 'connection_tone_rl' and method 'onViewClicked'");
        target.connection_tone_rl = (LinearLayout) finder.castView(view, R.id.connection_tone_rl, "field 'connection_tone_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.connection_tone, "field 'connectionTone'");
        target.connectionTone = (TextView) finder.castView(view, R.id.connection_tone, "field 'connectionTone'");
        view = (View) finder.findRequiredView(source, R.id.time_of_bell_remind, "field 'time_of_bell_remind'");
        target.time_of_bell_remind = (TextView) finder.castView(view, R.id.time_of_bell_remind, "field 'time_of_bell_remind'");
        // The find, reset and reboot entries are bound as TextViews rather than row layouts, but
        // they take clicks in the same way as the rows.
        view = (View) finder.findRequiredView(source, R.id.find_box, "field 'tvFindBox' and method 'onViewClicked'");
        target.tvFindBox = (TextView) finder.castView(view, R.id.find_box, "field 'tvFindBox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.device_reset, "field 'tvDeviceReset' and method 'onViewClicked'");
        target.tvDeviceReset = (TextView) finder.castView(view, R.id.device_reset, "field 'tvDeviceReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.device_reboot, "field 'tvDeviceReboot' and method 'onViewClicked'");
        target.tvDeviceReboot = (TextView) finder.castView(view, R.id.device_reboot, "field 'tvDeviceReboot'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls the same seventeen fields that bind assigned, while the click listeners stay on the
     * views themselves. After this the activity must not read any of these fields.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.timeFormat = null;
        target.timeFormatRl = null;
        target.volume = null;
        target.ring = null;
        target.timeoutReminder = null;
        target.volumeRl = null;
        target.ringRl = null;
        target.timeout_reminder_rl = null;
        target.keypad_tone_rl = null;
        target.keypadTone = null;
        target.connection_tone_rl = null;
        target.connectionTone = null;
        target.time_of_bell_remind = null;
        target.tvFindBox = null;
        target.tvDeviceReset = null;
        target.tvDeviceReboot = null;
    }
}
