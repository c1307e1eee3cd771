/*
 * Fills the twelve view fields of an M105ClockAlarmDialog from its inflated layout, and clears
 * them again. ButterKnife.bind on the dialog reaches bind, which looks up each field's view by
 * resource id and casts it to the field's declared type. unbind then sets the same fields back to
 * null. The dialog's layout must contain every id listed here, or binding fails.
 */
package com.dorrevik.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class M105ClockAlarmDialog$$ViewBinder<T extends M105ClockAlarmDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in. findRequiredView throws if an id is missing
   * from it, and the quoted text names the field in that error. So a layout that drops any of
   * these ids fails when the dialog is created, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: look up the view by id, then cast it to the type declared in the
    // dialog. A view whose class does not match the field makes the cast step fail for that field.
    view = finder.findRequiredView(source, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
    target.alarmSoundTv = finder.castView(view, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
    view = finder.findRequiredView(source, R.id.alarm_sound_rl, "field 'alarmSoundRl'");
    target.alarmSoundRl = finder.castView(view, R.id.alarm_sound_rl, "field 'alarmSoundRl'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
    target.fl = finder.castView(view, R.id.fl, "field 'fl'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.iv_patient, "field 'ivPatient'");
    target.ivPatient = finder.castView(view, R.id.iv_patient, "field 'ivPatient'");
    view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
    target.tvPatientName = finder.castView(view, R.id.tv_patient_name, "field 'tvPatientName'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
  }

  /**
   * Nulls every field that bind set, in the same set of twelve, so the dialog no longer holds its
   * views. Any later code in the dialog that touches them would get null.
   */
  @Override public void unbind(T target) {
    target.alarmSoundTv = null;
    target.alarmSoundRl = null;
    target.recyclerView = null;
    target.sure = null;
    target.fl = null;
    target.cancel = null;
    target.title = null;
    target.ivClose = null;
    target.tvDeviceName = null;
    target.ivPatient = null;
    target.tvPatientName = null;
    target.llTitle = null;
  }
}
