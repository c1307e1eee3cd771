/*
 * Binds the medication-plan screen's annotated fields to views in its layout. bind looks up each
 * required view by resource id and casts it into the matching field, and unbind nulls the same
 * five fields so the activity stops holding its views. Each description string names the field in
 * the error raised when a view is missing or has the wrong type.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.widget.MultiStateView;

public class SetMedicationPlanActivity$$ViewBinder<T extends SetMedicationPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without the title, right text, toolbar, list or state
   * view makes binding fail instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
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

  @Override public void unbind(T target) {
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
    target.planRv = null;
    target.multiStateView = null;
  }
}
