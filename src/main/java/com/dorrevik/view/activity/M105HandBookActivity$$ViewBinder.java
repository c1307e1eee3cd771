/*
 * Connects the handbook screen's toolbar and web view from the inflated layout to the activity's
 * fields. unbind clears both fields so the activity no longer holds those views once it is
 * unbound.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class M105HandBookActivity$$ViewBinder<T extends M105HandBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id, so a layout
    // change surfaces immediately rather than as a later null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content_web, "field 'contentWeb'");
    target.contentWeb = finder.castView(view, R.id.content_web, "field 'contentWeb'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.contentWeb = null;
  }
}
