/*
 * Connects the system settings layout to SystemSettingActivity. Nine views are stored in the
 * activity's fields. Ten clickable views, five of which are also stored, each get a listener that
 * passes the tapped view to onViewClicked, and that method tells them apart by id. unbind clears
 * only the stored fields.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class SystemSettingActivity$$ViewBinder<T extends SystemSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted text names the
    // field or method that needed it. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.system_version, "field 'systemVersion'");
    target.systemVersion = finder.castView(view, R.id.system_version, "field 'systemVersion'");
    view = finder.findRequiredView(source, R.id.about_we, "field 'aboutWe' and method 'onViewClicked'");
    target.aboutWe = finder.castView(view, R.id.about_we, "field 'aboutWe'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable. A quick double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.terms_service, "field 'termsService' and method 'onViewClicked'");
    target.termsService = finder.castView(view, R.id.terms_service, "field 'termsService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // system_language and time_format only display text and get no listener. The rows around them,
    // language and time_format_rl, take the taps.
    view = finder.findRequiredView(source, R.id.system_language, "field 'systemLanguage'");
    target.systemLanguage = finder.castView(view, R.id.system_language, "field 'systemLanguage'");
    view = finder.findRequiredView(source, R.id.exit, "field 'exit' and method 'onViewClicked'");
    target.exit = finder.castView(view, R.id.exit, "field 'exit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.language, "field 'language' and method 'onViewClicked'");
    target.language = finder.castView(view, R.id.language, "field 'language'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.system_version_rl, "field 'systemVersionRl' and method 'onViewClicked'");
    target.systemVersionRl = finder.castView(view, R.id.system_version_rl, "field 'systemVersionRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time_format, "field 'timeFormat'");
    target.timeFormat = finder.castView(view, R.id.time_format, "field 'timeFormat'");
    // This view and the four after it are never stored in a field. Only a click listener is
    // attached, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.push, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.local_user_list, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time_format_rl, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notice_app_rl, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.safe, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * The listeners set in bind stay on the views. Only the nine field references are released.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.systemVersion = null;
    target.aboutWe = null;
    target.termsService = null;
    target.systemLanguage = null;
    target.exit = null;
    target.language = null;
    target.systemVersionRl = null;
    target.timeFormat = null;
  }
}
