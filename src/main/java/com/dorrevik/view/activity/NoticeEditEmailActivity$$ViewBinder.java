/*
 * Connects the email editing screen: the toolbar, three label TextViews and three EditTexts are
 * looked up by id into the activity's fields. Clicks on the save view are routed to onViewClicked
 * through a DebouncingOnClickListener, which drops repeated clicks that arrive in quick
 * succession. unbind nulls the seven view fields.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class NoticeEditEmailActivity$$ViewBinder<T extends NoticeEditEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.email1label, "field 'email1label'");
    target.email1label = finder.castView(view, R.id.email1label, "field 'email1label'");
    view = finder.findRequiredView(source, R.id.email2label, "field 'email2label'");
    target.email2label = finder.castView(view, R.id.email2label, "field 'email2label'");
    view = finder.findRequiredView(source, R.id.email3label, "field 'email3label'");
    target.email3label = finder.castView(view, R.id.email3label, "field 'email3label'");
    view = finder.findRequiredView(source, R.id.email1_tv, "field 'email1Tv'");
    target.email1Tv = finder.castView(view, R.id.email1_tv, "field 'email1Tv'");
    view = finder.findRequiredView(source, R.id.email2_tv, "field 'email2Tv'");
    target.email2Tv = finder.castView(view, R.id.email2_tv, "field 'email2Tv'");
    view = finder.findRequiredView(source, R.id.email3_tv, "field 'email3Tv'");
    target.email3Tv = finder.castView(view, R.id.email3_tv, "field 'email3Tv'");
    // The save view is not kept in a field, so only its listener refers to the target.
    view = finder.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // The save view's click listener is not removed here, so a later click would still reach
    // onViewClicked.
    target.toolbar = null;
    target.email1label = null;
    target.email2label = null;
    target.email3label = null;
    target.email1Tv = null;
    target.email2Tv = null;
    target.email3Tv = null;
  }
}
