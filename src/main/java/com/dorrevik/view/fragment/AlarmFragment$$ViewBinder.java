/*
 * Copies seven views from an inflated layout onto AlarmFragment's package-visible fields by
 * resource id, and clears them again. bind looks up each id through the Finder, which requires the
 * view to be present, then casts it to the field's type. unbind sets each of those same fields
 * back to null.
 */
package com.dorrevik.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class AlarmFragment$$ViewBinder<T extends AlarmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast passes a field description, which the Finder can use in its error when
    // the id is absent or the view has another type.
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
    view = finder.findRequiredView(source, R.id.tv_net_err, "field 'tvNetErr'");
    target.tvNetErr = finder.castView(view, R.id.tv_net_err, "field 'tvNetErr'");
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
  }

  @Override
  public void unbind(T target) {
    // Once this runs, fragment code that still reads these fields gets null, so late callbacks
    // must check for it.
    target.toolBarCenter = null;
    target.toolBarRight = null;
    target.recyclerView = null;
    target.multiStateView = null;
    target.swipeRefreshLayout = null;
    target.tvNetErr = null;
    target.llHint = null;
  }
}
