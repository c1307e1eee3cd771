/*
 * Fills WifiTestActivity's start and check buttons, SSID label, WebView and toolbar from their
 * layout ids, and nulls all five in unbind so the activity no longer holds them.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class WifiTestActivity$$ViewBinder<T extends WifiTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView fails with the quoted field description when its id is missing, so the
    // layout must contain start, check, ssid, content and toolbar.
    target.start = finder.castView((View) finder.findRequiredView(source, R.id.start, "field 'start'"), R.id.start, "field 'start'");
    target.check = finder.castView((View) finder.findRequiredView(source, R.id.check, "field 'check'"), R.id.check, "field 'check'");
    target.ssidTv = finder.castView((View) finder.findRequiredView(source, R.id.ssid, "field 'ssidTv'"), R.id.ssid, "field 'ssidTv'");
    target.contentWeb = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'contentWeb'"), R.id.content, "field 'contentWeb'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the views be released after unbind.
    target.start = null;
    target.check = null;
    target.ssidTv = null;
    target.contentWeb = null;
    target.toolbar = null;
  }
}
