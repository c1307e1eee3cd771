/*
 * Wires EmailActivity's eight view fields to the views of its content layout, and clears them
 * again. bind looks up each view by resource id through the Finder, casts it to the field's
 * declared type and stores it straight into the target's package-visible field. unbind nulls the
 * same eight fields, so the activity holds no view references afterward.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class EmailActivity$$ViewBinder<T extends com.dorrevik.view.activity.EmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // used here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.ll_no_validate, "field 'llNoValidate'");
    target.llNoValidate = finder.castView(view, R.id.ll_no_validate, "field 'llNoValidate'");
    view = finder.findRequiredView(source, R.id.ll_validate, "field 'llValidate'");
    target.llValidate = finder.castView(view, R.id.ll_validate, "field 'llValidate'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btn_un_bound, "field 'btnUnBound'");
    target.btnUnBound = finder.castView(view, R.id.btn_un_bound, "field 'btnUnBound'");
    view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
    target.btnChange = finder.castView(view, R.id.btn_change, "field 'btnChange'");
    view = finder.findRequiredView(source, R.id.tv_re_edit, "field 'tvReEdit'");
    target.tvReEdit = finder.castView(view, R.id.tv_re_edit, "field 'tvReEdit'");
  }

  /**
   * unbind must clear exactly the fields that bind sets; a field set in bind but left out here
   * would keep its view referenced.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.btnSend = null;
    target.llNoValidate = null;
    target.llValidate = null;
    target.etEmail = null;
    target.btnUnBound = null;
    target.btnChange = null;
    target.tvReEdit = null;
  }
}
