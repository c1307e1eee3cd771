/*
 * Connects the language-choice layout to ChooseLanuageActivity's fields and sends clicks on four
 * views to its single onViewClicked handler. bind looks up each view by id in the source, casts it
 * into the matching field and, for clickable views, attaches a debouncing listener. unbind clears
 * the same five fields. The svenska view gets a listener but no field.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class ChooseLanuageActivity$$ViewBinder<T extends com.dorrevik.view.activity.ChooseLanuageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup feeds both the cast into the field and the click listener. findRequiredView
    // throws if the id is missing from the layout, and the quoted description goes into that error
    // message.
    view = finder.findRequiredView(source, R.id.chinese, "field 'chinese' and method 'onViewClicked'");
    target.chinese = finder.castView(view, R.id.chinese, "field 'chinese'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts onViewClicked
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.english, "field 'english' and method 'onViewClicked'");
    target.english = finder.castView(view, R.id.english, "field 'english'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail' and method 'onViewClicked'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnd = finder.castView(finder.findRequiredView(source, R.id.tv_and, "field 'tvAnd'"), R.id.tv_and, "field 'tvAnd'");
    target.tvProtocol = finder.castView(finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'"), R.id.tv_protocol, "field 'tvProtocol'");
    // svenska is only a click target with no field to fill, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.svenska, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.chinese = null;
    target.english = null;
    target.registerEmail = null;
    target.tvAnd = null;
    target.tvProtocol = null;
  }
}
