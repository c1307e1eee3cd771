/*
 * Looks up the about screen's five views by id in the source and assigns them to the target's
 * fields. The finder reports an error if a required view is missing. Clicks on the email and
 * protocol views go through debouncing listeners to the target's single onViewClicked handler.
 * unbind nulls the same five fields so the activity no longer holds views once it is torn down.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class AboutWeActivity$$ViewBinder<T extends AboutWeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nama, "field 'name'");
    target.name = finder.castView(view, R.id.nama, "field 'name'");
    // The same view reference gets both the cast field and a click listener, so the listener is on
    // the exact view stored in registerEmail.
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail' and method 'onViewClicked'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_and, "field 'tvAnd'");
    target.tvAnd = finder.castView(view, R.id.tv_and, "field 'tvAnd'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    // Both click listeners call one handler, so the handler must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the order they were bound.
    target.toolbar = null;
    target.name = null;
    target.registerEmail = null;
    target.tvAnd = null;
    target.tvProtocol = null;
  }
}
