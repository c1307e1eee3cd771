/*
 * Connects NoticeEmailActivity's toolbar, its two toggles and its two CountCharLayout text areas
 * to the layout. It also routes clicks on the email row and the save button to
 * target.onViewClicked through DebouncingOnClickListener. bind requires every id to be present,
 * and unbind nulls the five stored fields.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;
import com.dorrevik.widget.CountCharLayout;

public class NoticeEmailActivity$$ViewBinder<T extends com.dorrevik.view.activity.NoticeEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.open_push_time_out, "field 'openPushTimeOut'");
    target.openPushTimeOut = finder.castView(view, R.id.open_push_time_out, "field 'openPushTimeOut'");
    view = finder.findRequiredView(source, R.id.content_time_out, "field 'contentTimeOut'");
    target.contentTimeOut = finder.castView(view, R.id.content_time_out, "field 'contentTimeOut'");
    view = finder.findRequiredView(source, R.id.open_push_forget, "field 'openPushForget'");
    target.openPushForget = finder.castView(view, R.id.open_push_forget, "field 'openPushForget'");
    view = finder.findRequiredView(source, R.id.content_forget, "field 'contentForget'");
    target.contentForget = finder.castView(view, R.id.content_forget, "field 'contentForget'");
    // The email row and the save button are click targets only, with no field, so unbind leaves
    // them alone.
    view = finder.findRequiredView(source, R.id.notice_email_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.openPushTimeOut = null;
    target.contentTimeOut = null;
    target.openPushForget = null;
    target.contentForget = null;
  }
}
