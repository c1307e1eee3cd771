/*
 * Wires the views of the do-not-disturb screen into the fields of a DeviceNotDisturbActivity and
 * clears them again. bind looks up each of the twelve views by resource id in the source, casts it
 * to the field's type and stores it on the target. unbind sets the same twelve fields back to
 * null. The description string passed with each lookup names the field, so a missing or mistyped
 * view is reported against that field.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class DeviceNotDisturbActivity$$ViewBinder<T extends DeviceNotDisturbActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id goes through findRequiredView, so the layout must contain all twelve views before any
   * activity field can be read.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.not_disturb_rl, "field 'notDisturbRl'");
    target.notDisturbRl = (LinearLayout) finder.castView(view, R.id.not_disturb_rl, "field 'notDisturbRl'");
    view = finder.findRequiredView(source, R.id.open, "field 'open'");
    target.open = (ToggleButton) finder.castView(view, R.id.open, "field 'open'");
    view = finder.findRequiredView(source, R.id.start_date_tv, "field 'startDateTv'");
    target.startDateTv = (TextView) finder.castView(view, R.id.start_date_tv, "field 'startDateTv'");
    view = finder.findRequiredView(source, R.id.end_date_tv, "field 'endDateTv'");
    target.endDateTv = (TextView) finder.castView(view, R.id.end_date_tv, "field 'endDateTv'");
    view = finder.findRequiredView(source, R.id.start_date_label, "field 'startDateLabel'");
    target.startDateLabel = (TextView) finder.castView(view, R.id.start_date_label, "field 'startDateLabel'");
    view = finder.findRequiredView(source, R.id.end_date_label, "field 'endDateLabel'");
    target.endDateLabel = (TextView) finder.castView(view, R.id.end_date_label, "field 'endDateLabel'");
    view = finder.findRequiredView(source, R.id.start_date_rl, "field 'startDateRl'");
    target.startDateRl = (LinearLayout) finder.castView(view, R.id.start_date_rl, "field 'startDateRl'");
    view = finder.findRequiredView(source, R.id.end_date_rl, "field 'endDateRl'");
    target.endDateRl = (LinearLayout) finder.castView(view, R.id.end_date_rl, "field 'endDateRl'");
    // lineStart and lineEnd are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.line_start, "field 'lineStart'");
    target.lineStart = view;
    view = finder.findRequiredView(source, R.id.line_end, "field 'lineEnd'");
    target.lineEnd = view;
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = (Button) finder.castView(view, R.id.save, "field 'save'");
  }

  /**
   * Nulls every field that bind set, which drops the activity's references to its views; the
   * fields read as null after this.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.notDisturbRl = null;
    target.open = null;
    target.startDateTv = null;
    target.endDateTv = null;
    target.startDateLabel = null;
    target.endDateLabel = null;
    target.startDateRl = null;
    target.endDateRl = null;
    target.lineStart = null;
    target.lineEnd = null;
    target.save = null;
  }
}
