/*
 * Binds the function image to ivFunction and routes clicks on the ok view to onViewClicked through
 * DebouncingOnClickListener, which ignores a repeat click arriving too soon after the last. unbind
 * clears only ivFunction, since the click binding keeps no field.
 */
package com.dorrevik.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class UnbindM105SuccessActivity$$ViewBinder<T extends UnbindM105SuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_function, "field 'ivFunction'");
    target.ivFunction = finder.castView(view, R.id.iv_function, "field 'ivFunction'");
    view = finder.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivFunction = null;
  }
}
