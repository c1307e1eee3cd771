/*
 * Connects the widgets of the bind-login screen to BindLoginActivity's fields and sends their
 * clicks to its single click handler. bind looks up each view by id in the given source, casts it
 * to the field's declared type and stores it on the target, attaching a debouncing listener to the
 * five clickable views; unbind later clears the same fourteen fields. bind has to run after the
 * layout is set so that every id can be found.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets this binder serve BindLoginActivity or any subclass, since it only
 * touches fields declared on BindLoginActivity.
 */
public class BindLoginActivity$$ViewBinder<T extends BindLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id makes findRequiredView fail with the quoted
   * description, so each id here must exist in the bound layout. castView converts to the field's
   * type at this point, so a layout widget of another type fails here rather than later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the click listeners capture target, not view, so
    // reassigning it afterwards does not change which handler they call.
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'verificationCode'");
    target.verificationCode = finder.castView(view, R.id.verification_code, "field 'verificationCode'");
    // The description names both a field and a method because this one view feeds both; the
    // listener below goes on the same view just found.
    view = finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'onViewClicked'");
    target.getVerificationCode = finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view = finder.findRequiredView(source, R.id.bind_register, "field 'bindRegister' and method 'onViewClicked'");
    target.bindRegister = finder.castView(view, R.id.bind_register, "field 'bindRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
    target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    // Country code, email and phone taps all go to the same handler, which tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
  }

  /**
   * Clearing the fields leaves the activity holding no view references after unbinding; the click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.account = null;
    target.verificationCode = null;
    target.getVerificationCode = null;
    target.password = null;
    target.registerEmail = null;
    target.bindRegister = null;
    target.bottomLl = null;
    target.checkbox = null;
    target.countryCode = null;
    target.email = null;
    target.phone = null;
    target.toolbar = null;
    target.ivHead = null;
    target.tvNick = null;
  }
}
