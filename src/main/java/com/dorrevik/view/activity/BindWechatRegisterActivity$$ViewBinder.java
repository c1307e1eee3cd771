/*
 * Connects the views of a BindWechatRegisterActivity to its fields and click handler through
 * ButterKnife's Finder. bind looks up each view by id in source and casts it into the matching
 * target field. Five of those views (get_verification_code, bind_register, country_code, email and
 * phone) also get a DebouncingOnClickListener that forwards to target.onViewClicked, where the
 * view id decides the action. unbind sets all twelve fields back to null so the activity no longer
 * holds the views.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class BindWechatRegisterActivity$$ViewBinder<T extends com.dorrevik.view.activity.BindWechatRegisterActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout has no view
        // with this id, so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.account, "field 'account'");
        target.account = finder.castView(view, R.id.account, "field 'account'");
        view = finder.findRequiredView(source, R.id.verification_code, "field 'verificationCode'");
        target.verificationCode = finder.castView(view, R.id.verification_code, "field 'verificationCode'");
        view = finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode' and method 'onViewClicked'");
        target.getVerificationCode = finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
        // ButterKnife's debouncing listener drops a click that comes in before the previous one
        // has been handled, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail'");
        target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
        // bind_register shares the single onViewClicked handler with the other clickable views;
        // the handler tells them apart by view id, not by listener.
        view = finder.findRequiredView(source, R.id.bind_register, "field 'bindRegister' and method 'onViewClicked'");
        target.bindRegister = finder.castView(view, R.id.bind_register, "field 'bindRegister'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
        target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
        // country_code is both a field and a click source, so it gets a cast into the field and a
        // listener on the same view.
        view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
        target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
        target.email = finder.castView(view, R.id.email, "field 'email'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the click listeners attached in bind stay on
        // the views.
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
    }
}
