/*
 * ButterKnife binder that finds the toolbar and the picker container in the activity's layout and
 * stores them in the target's fields. findRequiredView fails when an id is missing, so the layout
 * must hold both views.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class TimeSelectSimpleActivity$$ViewBinder<T extends TimeSelectSimpleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.optionspicker, "field 'optionspicker'");
    target.optionspicker = finder.castView(view, R.id.optionspicker, "field 'optionspicker'");
  }

  /**
   * Clears both view fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.optionspicker = null;
  }
}
