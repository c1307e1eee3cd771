/*
 * Copies five views of MedicationPlanActivity out of its inflated layout into the activity's
 * fields, and sets those fields back to null on unbind.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class MedicationPlanActivity$$ViewBinder<T extends com.dorrevik.view.activity.MedicationPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is missing from the layout; the quoted
    // field name is only used in that error message.
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    // castView casts the found view to the field's declared type, so the layout's widget type must
    // match the field.
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.plan_rv, "field 'planRv'");
    target.planRv = finder.castView(view, R.id.plan_rv, "field 'planRv'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
  }

  /**
   * Clearing the fields drops the activity's references to views from the old layout.
   */
  @Override public void unbind(T target) {
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
    target.planRv = null;
    target.multiStateView = null;
  }
}
