/*
 * Connects BindWeChatHintActivity's toolbar field and sends taps on its two bind buttons to
 * OnViewClick; unbind clears only the toolbar because the buttons are never stored as fields.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class BindWeChatHintActivity$$ViewBinder<T extends BindWeChatHintActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The buttons are looked up only to attach debouncing listeners, so both ids must still exist
    // in the layout or binding fails.
    view = finder.findRequiredView(source, R.id.bind_exist_account, "method 'OnViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_new_account, "method 'OnViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
