/*
 * Connects the activity's annotated view fields to views in its layout. bind looks up each view by
 * resource id, requires that it exists, casts it to the field's type and assigns it. unbind sets
 * the same seven fields back to null.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class M126AlarmListActivity$$ViewBinder<T extends M126AlarmListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description, so a missing view or a wrong type fails with a message
   * naming that field. Each field gets the same find-then-cast pair, in the order the fields are
   * declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolBar_center, "field 'toolBarCenter'");
    target.toolBarCenter = finder.castView(view, R.id.toolBar_center, "field 'toolBarCenter'");
    view = finder.findRequiredView(source, R.id.toolBar_right, "field 'toolBarRight'");
    target.toolBarRight = finder.castView(view, R.id.toolBar_right, "field 'toolBarRight'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
  }

  /**
   * Clears every field that bind assigned, so the activity stops referring to its views. This list
   * must stay in step with the fields bound above.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolBarCenter = null;
    target.toolBarRight = null;
    target.recyclerView = null;
    target.multiStateView = null;
    target.swipeRefreshLayout = null;
    target.llHint = null;
  }
}
