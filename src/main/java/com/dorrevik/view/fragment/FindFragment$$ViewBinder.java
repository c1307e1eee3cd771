/*
 * Connects FindFragment's view fields to the views in an inflated layout, and later releases them.
 * bind finds each required id in source, casts the view to the field's type and stores it on the
 * target. unbind sets the same five fields back to null, so the fragment holds no view references
 * once its view is gone.
 */
package com.dorrevik.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field label, which Finder puts in its error message when the required
    // view is absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
    view = finder.findRequiredView(source, R.id.tv_net_err, "field 'tvNetErr'");
    target.tvNetErr = finder.castView(view, R.id.tv_net_err, "field 'tvNetErr'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.banner_view, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner_view, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.llHint = null;
    target.tvNetErr = null;
    target.swipeRefreshLayout = null;
    target.bannerView = null;
    target.recyclerView = null;
  }
}
