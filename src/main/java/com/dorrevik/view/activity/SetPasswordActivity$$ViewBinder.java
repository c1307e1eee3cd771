/*
 * Attaches SetPasswordActivity's view fields to the views of its inflated layout and sends their
 * clicks back to the activity. bind looks up each id in the source through the Finder, casts the
 * view to the field's type and stores it on the target. For eleven of the views it also installs a
 * click listener that forwards to the target's single onViewClicked method, which then picks the
 * behaviour by view id. unbind clears the same eighteen fields, so bind must run before the
 * activity touches any field.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;
import com.dorrevik.widget.PasswordClearEditText;

/**
 * The type parameter lets this binder also fill a subclass of the activity, since every field is
 * written through T.
 */
public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: when an id is absent from the source, the Finder reports an error
   * that quotes the description string, such as "field 'toolbar'". The layout must therefore
   * contain all eighteen ids. One local view variable is reused for every lookup, and each
   * listener is set on the view just found, before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) finder.castView(view, R.id.account, "field 'account'");
    view = (View) finder.findRequiredView(source, R.id.verification_code, "field 'verificationCode'");
    target.verificationCode = (EditText) finder.castView(view, R.id.verification_code, "field 'verificationCode'");
    // The description names both the field and the method because this view feeds both. The same
    // wording marks every view below that also gets a listener.
    view = (View) finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'onViewClicked'");
    target.getVerificationCode = (Button) finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
    // DebouncingOnClickListener drops further clicks on bound views until the main thread has
    // handled the current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every listener passes the clicked view to the same method; the id switch in the activity
        // decides what each button does.
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (PasswordClearEditText) finder.castView(view, R.id.password, "field 'password'");
    view = (View) finder.findRequiredView(source, R.id.register_email, "field 'registerEmail' and method 'onViewClicked'");
    target.registerEmail = (EditText) finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.existing_accoun, "field 'existingAccoun' and method 'onViewClicked'");
    target.existingAccoun = (TextView) finder.castView(view, R.id.existing_accoun, "field 'existingAccoun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = (Button) finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // WeChat and Facebook get listeners like the others, but onViewClicked has no case for their
    // ids, so their clicks pass through the switch with no effect.
    view = (View) finder.findRequiredView(source, R.id.WeChat, "field 'WeChat' and method 'onViewClicked'");
    target.WeChat = (TextView) finder.castView(view, R.id.WeChat, "field 'WeChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.Facebook, "field 'Facebook' and method 'onViewClicked'");
    target.Facebook = (TextView) finder.castView(view, R.id.Facebook, "field 'Facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no listener, such as bottomLl here and later checkbox and tvAnd, are only
    // looked up, cast and stored.
    view = (View) finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
    target.bottomLl = (LinearLayout) finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
    view = (View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = (CheckBox) finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = (View) finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = (TextView) finder.castView(view, R.id.country_code, "field 'countryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.register_kind, "field 'registerKind' and method 'onViewClicked'");
    target.registerKind = (TextView) finder.castView(view, R.id.register_kind, "field 'registerKind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = (TextView) finder.castView(view, R.id.email, "field 'email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = (TextView) finder.castView(view, R.id.phone, "field 'phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_and, "field 'tvAnd'");
    target.tvAnd = (TextView) finder.castView(view, R.id.tv_and, "field 'tvAnd'");
    view = (View) finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = (TextView) finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls all eighteen view fields so the activity stops holding the view tree; the click
   * listeners set in bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.account = null;
    target.verificationCode = null;
    target.getVerificationCode = null;
    target.password = null;
    target.registerEmail = null;
    target.existingAccoun = null;
    target.login = null;
    target.WeChat = null;
    target.Facebook = null;
    target.bottomLl = null;
    target.checkbox = null;
    target.countryCode = null;
    target.registerKind = null;
    target.email = null;
    target.phone = null;
    target.tvAnd = null;
    target.tvProtocol = null;
  }
}
