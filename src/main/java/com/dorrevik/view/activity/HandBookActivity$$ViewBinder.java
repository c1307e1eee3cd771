/*
 * Binds a HandBookActivity's toolbar and contentWeb fields to required views found by id in the
 * source, casting each to its field's type; unbind nulls both fields again.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class HandBookActivity$$ViewBinder<T extends com.dorrevik.view.activity.HandBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content_web, "field 'contentWeb'");
    target.contentWeb = finder.castView(view, R.id.content_web, "field 'contentWeb'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.contentWeb = null;
  }
}
