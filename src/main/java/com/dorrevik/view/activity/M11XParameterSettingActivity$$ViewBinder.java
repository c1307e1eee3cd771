/*
 * Connects the annotated fields of M11XParameterSettingActivity to the views of its inflated
 * layout, and routes clicks back to the activity. bind looks up each id through the Finder, casts
 * the view to the field's type and stores it on the target. For the nine clickable ids, bind also
 * installs a debouncing listener that calls target.onViewClicked with the clicked view, so one
 * method chooses the action by view id. unbind is the reverse step: it nulls the seventeen field
 * references and leaves the listeners on the views.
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
 * The generic bound lets this binder serve M11XParameterSettingActivity and any subclass, since it
 * only touches fields declared on that class.
 */
public class M11XParameterSettingActivity$$ViewBinder<T extends M11XParameterSettingActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Fills every field in one pass. Each view is looked up in the source with the given id, and
     * the quoted strings are only used in the error raised when the lookup or the cast fails.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView raises an error naming the field when the id is missing from the
        // layout. A renamed or removed view id therefore fails here at bind time rather than later
        // as a null field.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.timeFormat = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_format, "field 'timeFormat'"), R.id.time_format, "field 'timeFormat'");
        // A view that is both a field and a click target is looked up once and held in a local.
        // The same instance is then cast into the field and given the listener.
        View view = (View) finder.findRequiredView(source, R.id.time_format_rl, "field 'timeFormatRl' and method 'onViewClicked'");
        target.timeFormatRl = (LinearLayout) finder.castView(view, R.id.time_format_rl, "field 'timeFormatRl'");
        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // finished dispatching. A double tap therefore does not open two selection screens or send
        // two commands.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener forwards to the same onViewClicked, which switches on the clicked
                // view's id. The ids wired here must match the ids handled in that switch.
                target.onViewClicked(clicked);
            }
        });
        target.volume = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.volume, "field 'volume'"), R.id.volume, "field 'volume'");
        target.ring = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ring, "field 'ring'"), R.id.ring, "field 'ring'");
        target.timeoutReminder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timeout_reminder, "field 'timeoutReminder'"), R.id.timeout_reminder, "field 'timeoutReminder'");
        View view2 = (View) finder.findRequiredView(source, R.id.volume_rl, "field 'volumeRl' and method 'onViewClicked'");
        target.volumeRl = (LinearLayout) finder.castView(view2, R.id.volume_rl, "field 'volumeRl'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.ring_rl, "field 'ringRl' and method 'onViewClicked'");
        target.ringRl = (LinearLayout) finder.castView(view3, R.id.ring_rl, "field 'ringRl'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The assignment targets use the activity's exact field names, including the underscore
        // forms, so renaming a field there requires the same change here and in unbind.
        View view4 = (View) finder.findRequiredView(source, R.id.timeout_reminder_rl, "field 'timeout_reminder_rl' and method 'onViewClicked'");
        target.timeout_reminder_rl = (LinearLayout) finder.castView(view4, R.id.timeout_reminder_rl, "field 'timeout_reminder_rl'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.keypad_tone_rl, "field 'keypad_tone_rl' and method 'onViewClicked'");
        target.keypad_tone_rl = (LinearLayout) finder.castView(view5, R.id.keypad_tone_rl, "field 'keypad_tone_rl'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.keypadTone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.keypad_tone, "field 'keypadTone'"), R.id.keypad_tone, "field 'keypadTone'");
        View view6 = (View) finder.findRequiredView(source, R.id.connection_tone_rl, "field 'connection_tone_rl' and method 'onViewClicked'");
        target.connection_tone_rl = (LinearLayout) finder.castView(view6, R.id.connection_tone_rl, "field 'connection_tone_rl'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.connectionTone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.connection_tone, "field 'connectionTone'"), R.id.connection_tone, "field 'connectionTone'");
        target.time_of_bell_remind = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_of_bell_remind, "field 'time_of_bell_remind'"), R.id.time_of_bell_remind, "field 'time_of_bell_remind'");
        // find_box, device_reset and device_reboot are bound as TextViews, but they are wired the
        // same way as the LinearLayout rows.
        View view7 = (View) finder.findRequiredView(source, R.id.find_box, "field 'tvFindBox' and method 'onViewClicked'");
        target.tvFindBox = (TextView) finder.castView(view7, R.id.find_box, "field 'tvFindBox'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view8 = (View) finder.findRequiredView(source, R.id.device_reset, "field 'tvDeviceReset' and method 'onViewClicked'");
        target.tvDeviceReset = (TextView) finder.castView(view8, R.id.device_reset, "field 'tvDeviceReset'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view9 = (View) finder.findRequiredView(source, R.id.device_reboot, "field 'tvDeviceReboot' and method 'onViewClicked'");
        target.tvDeviceReboot = (TextView) finder.castView(view9, R.id.device_reboot, "field 'tvDeviceReboot'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls every field that bind assigned, so the activity no longer refers to the views. The
     * click listeners stay attached to the views themselves.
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
