/*
 * Connects the register screen's layout views to the activity's fields and its click handler. bind
 * looks up each of seventeen views by id, casts it to the field's declared type and stores it on
 * the target. For eleven of those views it also installs a debounced listener that passes the
 * clicked view to onViewClicked, which tells the views apart by id. unbind nulls the same
 * seventeen fields but leaves the listeners on the views.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

/**
 * T is bounded by RegisterActivity so the generated code can write the activity's package-private
 * view fields directly, and the same binder serves any subclass.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView result is what the following
    // castView and, where present, setOnClickListener act on.
    View view;
    // findRequiredView fails with an error carrying the quoted description when the id is not
    // found in source, so a layout missing any of these views breaks binding at once instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    // castView casts to the field's declared type, here EditText; a view of another type under
    // this id makes binding fail with the quoted description.
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'verificationCode'");
    target.verificationCode = finder.castView(view, R.id.verification_code, "field 'verificationCode'");
    // The description names both a field and a method because this one view feeds the button field
    // and the shared click handler.
    view = finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'onViewClicked'");
    target.getVerificationCode = finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
    // DebouncingOnClickListener ignores further debounced clicks until a re-enable step it posts
    // to the main thread has run, so a quick double tap on the code button reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // This view is stored in registerEmail and also routed to onViewClicked, where its text
    // becomes the title of the help screen it opens.
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail' and method 'onViewClicked'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.existing_accoun, "field 'existingAccoun' and method 'onViewClicked'");
    target.existingAccoun = finder.castView(view, R.id.existing_accoun, "field 'existingAccoun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.WeChat, "field 'WeChat' and method 'onViewClicked'");
    target.WeChat = finder.castView(view, R.id.WeChat, "field 'WeChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Facebook, "field 'Facebook' and method 'onViewClicked'");
    target.Facebook = finder.castView(view, R.id.Facebook, "field 'Facebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener; the activity only hides it, just as it only reads the checkbox
    // and only shows or hides tvAnd below.
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
    target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_kind, "field 'registerKind' and method 'onViewClicked'");
    target.registerKind = finder.castView(view, R.id.register_kind, "field 'registerKind'");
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
    // tvAnd has no listener; only tvProtocol next to it forwards clicks.
    view = finder.findRequiredView(source, R.id.tv_and, "field 'tvAnd'");
    target.tvAnd = finder.castView(view, R.id.tv_and, "field 'tvAnd'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the seventeen field references are cleared; the listeners installed in bind stay on the
   * views and still hold target.
   */
  @Override
  public void unbind(T target) {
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
