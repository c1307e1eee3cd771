/*
 * Connects PushSettingNewActivity's bound fields and its OnViewClick handler to the views of an
 * inflated layout. bind looks up each view by resource ID, casts it to the field type and assigns
 * it to the target. The tv_setting and tv_select views also receive a debouncing click listener
 * that calls OnViewClick. unbind nulls the same seven fields and is meant to follow bind.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PushSettingNewActivity$$ViewBinder<T extends PushSettingNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the ID is missing from source, so
    // every bound ID must be in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.open_push, "field 'openPush'");
    target.openPush = finder.castView(view, R.id.open_push, "field 'openPush'");
    view = finder.findRequiredView(source, R.id.tv_no_device, "field 'tvNoDevice'");
    target.tvNoDevice = finder.castView(view, R.id.tv_no_device, "field 'tvNoDevice'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    // This view is both a field and a click target, so it is stored first and then given the
    // listener below.
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'OnViewClick'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    // tv_select has a click method but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_select, "method 'OnViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.openPush = null;
    target.tvNoDevice = null;
    target.llBottom = null;
    target.llParent = null;
    target.tvSetting = null;
  }
}
