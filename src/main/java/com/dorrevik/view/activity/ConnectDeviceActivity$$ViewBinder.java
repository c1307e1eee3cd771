/*
 * Connects ConnectDeviceActivity's fields to its layout and routes clicks on the register-email
 * and protocol views to its onViewClicked handler. bind casts each required view into its field,
 * attaching a debouncing listener to the two clickable ones. unbind clears all five fields.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class ConnectDeviceActivity$$ViewBinder<T extends com.dorrevik.view.activity.ConnectDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    // The field called name is bound to the layout id nama; both spellings must stay as they are.
    target.name = finder.castView(finder.findRequiredView(source, R.id.nama, "field 'name'"), R.id.nama, "field 'name'");
    // Both clickable views share one handler, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail' and method 'onViewClicked'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnd = finder.castView(finder.findRequiredView(source, R.id.tv_and, "field 'tvAnd'"), R.id.tv_and, "field 'tvAnd'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners are left on the views; only the field references are released.
    target.toolbar = null;
    target.name = null;
    target.registerEmail = null;
    target.tvAnd = null;
    target.tvProtocol = null;
  }
}
