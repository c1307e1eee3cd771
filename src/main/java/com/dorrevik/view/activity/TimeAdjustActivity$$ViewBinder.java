/*
 * Binds TimeAdjustActivity's six view fields to their layout views by id and clears them again.
 * Each bind step looks up a required view in the source and casts it to the field's declared type.
 * The quoted field name goes into the error raised when the view is missing or has the wrong type.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class TimeAdjustActivity$$ViewBinder<T extends TimeAdjustActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the six lookups does not matter, but every id must exist in the layout passed as
   * source, or binding fails at the first one missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.open, "field 'open'");
    target.open = finder.castView(view, R.id.open, "field 'open'");
    view = finder.findRequiredView(source, R.id.manual_calibration_rl, "field 'manualCalibrationRl'");
    target.manualCalibrationRl = finder.castView(view, R.id.manual_calibration_rl, "field 'manualCalibrationRl'");
    view = finder.findRequiredView(source, R.id.automatic_calibration_rl, "field 'automaticCalibrationRl'");
    target.automaticCalibrationRl = finder.castView(view, R.id.automatic_calibration_rl, "field 'automaticCalibrationRl'");
    view = finder.findRequiredView(source, R.id.timt_zone_rl, "field 'timtZoneRl'");
    target.timtZoneRl = finder.castView(view, R.id.timt_zone_rl, "field 'timtZoneRl'");
    view = finder.findRequiredView(source, R.id.time_zone, "field 'timeZone'");
    target.timeZone = finder.castView(view, R.id.time_zone, "field 'timeZone'");
  }

  /**
   * Nulling the fields leaves the activity holding no references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.open = null;
    target.manualCalibrationRl = null;
    target.automaticCalibrationRl = null;
    target.timtZoneRl = null;
    target.timeZone = null;
  }
}
