/*
 * Fills five fields of the bound-user screen from the layout source: the pull-load list, the
 * multi-state view, two toolbar text views and the toolbar. Each id is looked up with
 * findRequiredView, so a missing view makes binding fail instead of leaving a null field, and
 * castView checks the view against the field type. unbind clears them again.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.widget.MultiStateView;

public class M105BoundUserActivity$$ViewBinder<T extends M105BoundUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for each lookup; the quoted string names the field in any binding error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_rv, "field 'recyclerView'");
    target.recyclerView = (PullLoadMoreRecyclerView) finder.castView(view, R.id.user_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = (MultiStateView) finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
    target.toolBarTitle = (TextView) finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
    target.toolBarRightText = (TextView) finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Sets back to null every field that bind assigned, all five of them.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.multiStateView = null;
    target.toolBarTitle = null;
    target.toolBarRightText = null;
    target.toolbar = null;
  }
}
