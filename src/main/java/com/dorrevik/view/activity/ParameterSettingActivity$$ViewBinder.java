/*
 * Wires the settings activity's views and click handling through ButterKnife. bind looks up each
 * layout id in the source through the Finder, casts the view into the matching field on the
 * target, and on clickable rows attaches a debouncing listener that forwards to
 * target.onViewClicked, which then branches on the view id. Thirteen ids get listeners; ten of
 * these also fill a field, and three are only clickable and never stored. unbind clears the twenty
 * fields that bind sets but leaves the listeners on the views.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

/**
 * T is any ParameterSettingActivity subclass; because the fields are assigned directly from this
 * class, none of them can be private.
 */
public class ParameterSettingActivity$$ViewBinder<T extends ParameterSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because every anonymous click listener below captures it; source is what the
   * Finder searches, and for ButterKnife.bind(this) that is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView overwrites it before the cast
    // and listener lines that follow use it.
    View view;
    // findRequiredView throws, with the quoted description in the message, when the id is missing
    // from the inflated layout, so every id here must exist in activity_parameter_setting.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.date_format, "field 'dateFormat'");
    target.dateFormat = finder.castView(view, R.id.date_format, "field 'dateFormat'");
    view = finder.findRequiredView(source, R.id.date_format_rl, "field 'dateFormatRl' and method 'onViewClicked'");
    target.dateFormatRl = finder.castView(view, R.id.date_format_rl, "field 'dateFormatRl'");
    // The debouncing listener drops a click that arrives before its reset is posted back to the
    // main thread, so a fast double tap on a row opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_format, "field 'timeFormat'");
    target.timeFormat = finder.castView(view, R.id.time_format, "field 'timeFormat'");
    view = finder.findRequiredView(source, R.id.time_format_rl, "field 'timeFormatRl' and method 'onViewClicked'");
    target.timeFormatRl = finder.castView(view, R.id.time_format_rl, "field 'timeFormatRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // deviceName is a TextView that is also clickable; its click goes to the same onViewClicked,
    // which starts another activity for it.
    view = finder.findRequiredView(source, R.id.device_name, "field 'deviceName' and method 'onViewClicked'");
    target.deviceName = finder.castView(view, R.id.device_name, "field 'deviceName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.volume, "field 'volume'");
    target.volume = finder.castView(view, R.id.volume, "field 'volume'");
    // The keypad tone and ringtone rows are always bound here; whether they are shown is decided
    // later from the device's parameter list.
    view = finder.findRequiredView(source, R.id.keypad_tone_rl, "field 'keypad_tone_rl' and method 'onViewClicked'");
    target.keypad_tone_rl = finder.castView(view, R.id.keypad_tone_rl, "field 'keypad_tone_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.keypad_tone, "field 'keypadTone'");
    target.keypadTone = finder.castView(view, R.id.keypad_tone, "field 'keypadTone'");
    view = finder.findRequiredView(source, R.id.ringtone_type_rl, "field 'ringtone_type_rl' and method 'onViewClicked'");
    target.ringtone_type_rl = finder.castView(view, R.id.ringtone_type_rl, "field 'ringtone_type_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ringtone_type, "field 'ringtoneType'");
    target.ringtoneType = finder.castView(view, R.id.ringtone_type, "field 'ringtoneType'");
    view = finder.findRequiredView(source, R.id.language, "field 'language'");
    target.language = finder.castView(view, R.id.language, "field 'language'");
    view = finder.findRequiredView(source, R.id.timeout_reminder, "field 'timeoutReminder'");
    target.timeoutReminder = finder.castView(view, R.id.timeout_reminder, "field 'timeoutReminder'");
    view = finder.findRequiredView(source, R.id.missed_reminder, "field 'missedReminder'");
    target.missedReminder = finder.castView(view, R.id.missed_reminder, "field 'missedReminder'");
    view = finder.findRequiredView(source, R.id.not_disturb_reminder, "field 'notDisturbReminder'");
    target.notDisturbReminder = finder.castView(view, R.id.not_disturb_reminder, "field 'notDisturbReminder'");
    view = finder.findRequiredView(source, R.id.volume_rl, "field 'volumeRl' and method 'onViewClicked'");
    target.volumeRl = finder.castView(view, R.id.volume_rl, "field 'volumeRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.language_rl, "field 'language_rl' and method 'onViewClicked'");
    target.language_rl = finder.castView(view, R.id.language_rl, "field 'language_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.timeout_reminder_rl, "field 'timeout_reminder_rl' and method 'onViewClicked'");
    target.timeout_reminder_rl = finder.castView(view, R.id.timeout_reminder_rl, "field 'timeout_reminder_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.missed_reminder_rl, "field 'missedReminderRl' and method 'onViewClicked'");
    target.missedReminderRl = finder.castView(view, R.id.missed_reminder_rl, "field 'missedReminderRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.not_disturb_rl, "field 'notDisturbRl' and method 'onViewClicked'");
    target.notDisturbRl = finder.castView(view, R.id.not_disturb_rl, "field 'notDisturbRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field holds this view or the next two; only their listeners keep a link to the activity,
    // so the activity cannot reach these views after bind.
    view = finder.findRequiredView(source, R.id.time_calibration, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.device_reboot, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emergency_call_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity keeps no view references after
   * unbinding; clicks still reach target through the listeners for as long as the views exist.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.dateFormat = null;
    target.dateFormatRl = null;
    target.timeFormat = null;
    target.timeFormatRl = null;
    target.deviceName = null;
    target.volume = null;
    target.keypad_tone_rl = null;
    target.keypadTone = null;
    target.ringtone_type_rl = null;
    target.ringtoneType = null;
    target.language = null;
    target.timeoutReminder = null;
    target.missedReminder = null;
    target.notDisturbReminder = null;
    target.volumeRl = null;
    target.language_rl = null;
    target.timeout_reminder_rl = null;
    target.missedReminderRl = null;
    target.notDisturbRl = null;
  }
}
