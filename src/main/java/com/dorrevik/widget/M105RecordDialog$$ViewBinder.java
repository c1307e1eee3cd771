/*
 * Binds the six view fields of an M105RecordDialog to views in its layout by resource id, casting
 * each to the field's type. unbind sets them back to null. ButterKnife.bind in the dialog's
 * onCreate reaches bind, so every id here must exist in that layout.
 */
package com.dorrevik.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class M105RecordDialog$$ViewBinder<T extends M105RecordDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent, and the quoted text names the field. A missing
   * view therefore fails when the dialog is created, instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
    target.alarmSoundTv = finder.castView(view, R.id.alarm_sound_tv, "field 'alarmSoundTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
  }

  /**
   * Clears exactly the fields bind set, so the dialog no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.alarmSoundTv = null;
    target.recyclerView = null;
    target.title = null;
    target.ivClose = null;
    target.sure = null;
    target.cancel = null;
  }
}
