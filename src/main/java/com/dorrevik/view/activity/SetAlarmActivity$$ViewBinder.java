/*
 * Generated ButterKnife binder that fills SetAlarmActivity's two toolbar text views, its toolbar,
 * the alarm list and the state view from the layout by id, and nulls the same five fields on
 * unbind.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.widget.MultiStateView;

public class SetAlarmActivity$$ViewBinder<T extends SetAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails, naming the field, if its id is missing, so all five of these
    // views must exist in the layout before each is cast to its field's type.
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.alarm_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.alarm_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references drops the activity's hold on the views it bound.
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.multiStateView = null;
  }
}
