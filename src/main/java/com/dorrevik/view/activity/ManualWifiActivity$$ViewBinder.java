/*
 * Binds the seven view fields of a ManualWifiActivity to views in its layout, and clears them
 * again. bind looks up each view by resource id in the given source through the ButterKnife
 * finder, casts it to the field's type and stores it on the target. unbind sets the same fields
 * back to null.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class ManualWifiActivity$$ViewBinder<T extends ManualWifiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so each
    // of these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_ssid, "field 'etSsid'");
    target.etSsid = finder.castView(view, R.id.et_ssid, "field 'etSsid'");
    view = finder.findRequiredView(source, R.id.et_key, "field 'etKey'");
    target.etKey = finder.castView(view, R.id.et_key, "field 'etKey'");
    view = finder.findRequiredView(source, R.id.et_aes_key, "field 'etAesKey'");
    target.etAesKey = finder.castView(view, R.id.et_aes_key, "field 'etAesKey'");
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart'");
    target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
    view = finder.findRequiredView(source, R.id.hint_tv, "field 'hintTv'");
    target.hintTv = finder.castView(view, R.id.hint_tv, "field 'hintTv'");
    view = finder.findRequiredView(source, R.id.skip, "field 'skip'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'");
  }

  /**
   * Dropping the references lets the views be collected while the target object itself lives on.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etSsid = null;
    target.etKey = null;
    target.etAesKey = null;
    target.btnStart = null;
    target.hintTv = null;
    target.skip = null;
  }
}
