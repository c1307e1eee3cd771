/*
 * Wires the login screen's views into a LoginActivity. bind looks up each required view by
 * resource id in the given source and casts it into the matching field on the target. For nine of
 * those views it also installs a click listener that forwards to the target's single
 * onViewClicked(View) handler. unbind sets the same twelve fields back to null. bind has to run
 * after the layout exists, because every lookup is required and fails if the id is not found in
 * the source.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

/**
 * Bounded by LoginActivity so that any subclass can be bound through the same field names and
 * handler.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is where the finder searches for views. Each description string only names the field
     * or method in the error that is raised when a view is missing or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached to the view found
        // just before it.
        View view;
        // 账号
        view = finder.findRequiredView(source, R.id.account, "field 'accountEv'");
        // castView converts the found View to the field's declared type, here the
        // AutoCompleteTextView that holds the account.
        target.accountEv = finder.castView(view, R.id.account, "field 'accountEv'");
        // 密码
        view = finder.findRequiredView(source, R.id.password, "field 'passwordEv'");
        target.passwordEv = finder.castView(view, R.id.password, "field 'passwordEv'");
        // 注册
        view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
        target.register = finder.castView(view, R.id.register, "field 'register'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still pending. LoginActivity also applies its own one-second throttle on top of
        // this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // All nine listeners call the same method, which tells the views apart by
                // v.getId().
                target.onViewClicked(v);
            }
        });
        // 忘记密码
        view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
        target.forgetPassword = finder.castView(view, R.id.forget_password, "field 'forgetPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 登录
        view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 游客模式
        view = finder.findRequiredView(source, R.id.login_guest, "field 'loginGuest' and method 'onViewClicked'");
        target.loginGuest = finder.castView(view, R.id.login_guest, "field 'loginGuest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 微信登录
        view = finder.findRequiredView(source, R.id.WeChat, "field 'WeChat' and method 'onViewClicked'");
        target.WeChat = finder.castView(view, R.id.WeChat, "field 'WeChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Facebook
        view = finder.findRequiredView(source, R.id.Facebook, "field 'facebook' and method 'onViewClicked'");
        target.facebook = finder.castView(view, R.id.Facebook, "field 'facebook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 国家代码
        view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onViewClicked'");
        target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // bottomLl is only looked up and stored; it gets no click listener.
        view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLl'");
        target.bottomLl = finder.castView(view, R.id.bottom_ll, "field 'bottomLl'");
        // 邮箱登录
        view = finder.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
        target.email = finder.castView(view, R.id.email, "field 'email'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // 手机登录
        view = finder.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
        target.phone = finder.castView(view, R.id.phone, "field 'phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears exactly the fields that bind assigned. After this, any LoginActivity code that
     * touches them throws a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.accountEv = null;
        target.passwordEv = null;
        target.register = null;
        target.forgetPassword = null;
        target.login = null;
        target.loginGuest = null;
        target.WeChat = null;
        target.facebook = null;
        target.countryCode = null;
        target.bottomLl = null;
        target.email = null;
        target.phone = null;
    }
}
