package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

/**
 * Binds the four views of AccoutAndSafeActivity. current_phone and change_password route clicks to
 * onViewClicked. wechat_switch gets a field only and no listener here.
 */
public class AccoutAndSafeActivity$$ViewBinder<T extends AccoutAndSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.current_phone, "field 'current_phone' and method 'onViewClicked'");
    target.current_phone = finder.castView(view, R.id.current_phone, "field 'current_phone'");
    // Debounced, so a double tap starts EditPhoneActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.change_password, "field 'change_password' and method 'onViewClicked'");
    target.change_password = finder.castView(view, R.id.change_password, "field 'change_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_switch, "field 'wechat_switch'");
    target.wechat_switch = finder.castView(view, R.id.wechat_switch, "field 'wechat_switch'");
  }

  @Override
  public void unbind(T target) {
    // Drops all view references held by the activity.
    target.toolbar = null;
    target.current_phone = null;
    target.change_password = null;
    target.wechat_switch = null;
  }
}
