/*
 * Binds the toolbar and the pull-to-load recycler view of CurrentEquipmentActivity's layout into
 * the activity's fields. Binding fails, naming the quoted field, if either id is missing, and
 * unbind nulls both fields.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class CurrentEquipmentActivity$$ViewBinder<T extends CurrentEquipmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
