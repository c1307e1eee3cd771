/*
 * Wires an H5Activity's four view fields to views found by id in the source. bind looks up each id
 * as a required view and casts it to the field's type; unbind sets the same fields back to null,
 * so the fields are only usable between the two calls.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class H5Activity$$ViewBinder<T extends com.dorrevik.view.activity.H5Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description that names the field in the error raised when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.content_web, "field 'contentWeb'");
    target.contentWeb = finder.castView(view, R.id.content_web, "field 'contentWeb'");
    view = finder.findRequiredView(source, R.id.m_multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.m_multiStateView, "field 'mMultiStateView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.progressBar = null;
    target.contentWeb = null;
    target.mMultiStateView = null;
  }
}
