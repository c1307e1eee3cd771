/*
 * Connects NoticeAppActivity's toolbar, its three pairs of toggle and CountCharLayout, and its
 * save button to the layout. bind finds each required id in source, casts the view to the field
 * type and stores it. The save view gets only a debounced listener that calls onViewClicked with
 * that view. unbind nulls the seven fields that bind set and leaves the listener on the save view.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;
import com.dorrevik.widget.CountCharLayout;

public class NoticeAppActivity$$ViewBinder<T extends NoticeAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Each toggle is followed by its text layout, for take, time out and forget in that order.
    view = finder.findRequiredView(source, R.id.open_push_take, "field 'openPushTake'");
    target.openPushTake = finder.castView(view, R.id.open_push_take, "field 'openPushTake'");
    view = finder.findRequiredView(source, R.id.content_take, "field 'contentTake'");
    target.contentTake = finder.castView(view, R.id.content_take, "field 'contentTake'");
    view = finder.findRequiredView(source, R.id.open_push_time_out, "field 'openPushTimeOut'");
    target.openPushTimeOut = finder.castView(view, R.id.open_push_time_out, "field 'openPushTimeOut'");
    view = finder.findRequiredView(source, R.id.content_time_out, "field 'contentTimeOut'");
    target.contentTimeOut = finder.castView(view, R.id.content_time_out, "field 'contentTimeOut'");
    view = finder.findRequiredView(source, R.id.open_push_forget, "field 'openPushForget'");
    target.openPushForget = finder.castView(view, R.id.open_push_forget, "field 'openPushForget'");
    view = finder.findRequiredView(source, R.id.content_forget, "field 'contentForget'");
    target.contentForget = finder.castView(view, R.id.content_forget, "field 'contentForget'");
    // Save has no field, so the view is used only to carry the listener.
    view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.openPushTake = null;
    target.contentTake = null;
    target.openPushTimeOut = null;
    target.contentTimeOut = null;
    target.openPushForget = null;
    target.contentForget = null;
  }
}
