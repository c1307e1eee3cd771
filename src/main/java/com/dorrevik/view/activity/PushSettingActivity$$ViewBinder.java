/*
 * Connects PushSettingActivity's six fields to views in its inflated layout. bind finds each
 * required id in source, fails with the quoted field name if it is missing, casts the view to the
 * field's type and stores it on target. No click listeners are attached here, because the activity
 * sets its own in initData, and unbind nulls the same six fields after bind.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class PushSettingActivity$$ViewBinder<T extends PushSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.open_push, "field 'openPush'");
    target.openPush = finder.castView(view, R.id.open_push, "field 'openPush'");
    view = finder.findRequiredView(source, R.id.open_overtime, "field 'openOverTime'");
    target.openOverTime = finder.castView(view, R.id.open_overtime, "field 'openOverTime'");
    view = finder.findRequiredView(source, R.id.overtime_warn_method_rl, "field 'overtimeWarnMethodRl'");
    target.overtimeWarnMethodRl = finder.castView(view, R.id.overtime_warn_method_rl, "field 'overtimeWarnMethodRl'");
    view = finder.findRequiredView(source, R.id.over_time_rl, "field 'overTimeRl'");
    target.overTimeRl = finder.castView(view, R.id.over_time_rl, "field 'overTimeRl'");
    view = finder.findRequiredView(source, R.id.overtime_warn_method, "field 'overtimeWarnMethod'");
    target.overtimeWarnMethod = finder.castView(view, R.id.overtime_warn_method, "field 'overtimeWarnMethod'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped; listeners the activity attached stay on the views.
    target.toolbar = null;
    target.openPush = null;
    target.openOverTime = null;
    target.overtimeWarnMethodRl = null;
    target.overTimeRl = null;
    target.overtimeWarnMethod = null;
  }
}
