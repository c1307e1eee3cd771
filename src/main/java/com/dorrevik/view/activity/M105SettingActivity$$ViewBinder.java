/*
 * Binds the M105 settings layout to its activity. Six views are stored in fields, and four rows
 * (device name, parameters, unbind and help) send their taps to the single onViewClick handler,
 * which tells them apart by view id.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class M105SettingActivity$$ViewBinder<T extends M105SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The device-name row is both stored in a field and made clickable, so the same view reference
    // gets the listener.
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'onViewClick'");
    target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
    // ButterKnife's debouncing listener ignores a further tap until the current one has been
    // handled, so a double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_serial, "field 'tvSerial'");
    target.tvSerial = finder.castView(view, R.id.tv_serial, "field 'tvSerial'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
    // The parameters, unbind and help rows are looked up only to attach listeners. None of them is
    // kept in a field, which is why unbind does not clear them.
    view = finder.findRequiredView(source, R.id.tv_params, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unbind, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the six fields are cleared. The click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvDevice = null;
    target.tvSerial = null;
    target.tvVersion = null;
    target.ivPic = null;
    target.tvModel = null;
  }
}
