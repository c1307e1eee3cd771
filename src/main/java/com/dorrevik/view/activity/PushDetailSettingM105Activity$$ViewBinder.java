/*
 * Wires the settings screen's views to the activity's fields. bind looks up each view by resource
 * id in source, casts it to the field's declared type and stores it on the target. For three views
 * it also attaches a click listener that forwards to the target's OnClickView. unbind clears the
 * same seventeen fields. bind has to run after the layout has been inflated, because every lookup
 * is required and fails when the id cannot be found.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class PushDetailSettingM105Activity$$ViewBinder<T extends PushDetailSettingM105Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused for every lookup. The quoted description is used only in
    // the error that findRequiredView raises when an id is missing from source. So a layout
    // without any of these ids fails here instead of leaving a null field to break later.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.open_push, "field 'openPush'");
    target.openPush = finder.castView(view, R.id.open_push, "field 'openPush'");
    view = finder.findRequiredView(source, R.id.open_take, "field 'openTake'");
    target.openTake = finder.castView(view, R.id.open_take, "field 'openTake'");
    view = finder.findRequiredView(source, R.id.open_over, "field 'openOver'");
    target.openOver = finder.castView(view, R.id.open_over, "field 'openOver'");
    view = finder.findRequiredView(source, R.id.open_miss, "field 'openMiss'");
    target.openMiss = finder.castView(view, R.id.open_miss, "field 'openMiss'");
    view = finder.findRequiredView(source, R.id.open_empty, "field 'openEmpty'");
    target.openEmpty = finder.castView(view, R.id.open_empty, "field 'openEmpty'");
    view = finder.findRequiredView(source, R.id.open_offline, "field 'openOffline'");
    target.openOffline = finder.castView(view, R.id.open_offline, "field 'openOffline'");
    view = finder.findRequiredView(source, R.id.open_error, "field 'openError'");
    target.openError = finder.castView(view, R.id.open_error, "field 'openError'");
    view = finder.findRequiredView(source, R.id.open_remaining_remind, "field 'openRemainingRemind'");
    target.openRemainingRemind = finder.castView(view, R.id.open_remaining_remind, "field 'openRemainingRemind'");
    view = finder.findRequiredView(source, R.id.open_add_notice, "field 'openAddNotice'");
    target.openAddNotice = finder.castView(view, R.id.open_add_notice, "field 'openAddNotice'");
    view = finder.findRequiredView(source, R.id.tv_remaining, "field 'tvRemaining'");
    target.tvRemaining = finder.castView(view, R.id.tv_remaining, "field 'tvRemaining'");
    view = finder.findRequiredView(source, R.id.tv_notice_method, "field 'tvNoticeMethod'");
    target.tvNoticeMethod = finder.castView(view, R.id.tv_notice_method, "field 'tvNoticeMethod'");
    // tv_mailbox is both stored in a field and clickable, so its description names the field and
    // the method. The listener is attached to the same view object that was just cast and stored.
    view = finder.findRequiredView(source, R.id.tv_mailbox, "field 'tvMailbox' and method 'OnClickView'");
    target.tvMailbox = finder.castView(view, R.id.tv_mailbox, "field 'tvMailbox'");
    // ButterKnife's DebouncingOnClickListener drops a click that closely follows another, so a
    // double tap opens one picker or screen, not two. All three listeners call the single
    // OnClickView, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mailbox, "field 'llMailbox'");
    target.llMailbox = finder.castView(view, R.id.ll_mailbox, "field 'llMailbox'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.ll_remaining, "field 'llRemaining' and method 'OnClickView'");
    target.llRemaining = finder.castView(view, R.id.ll_remaining, "field 'llRemaining'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_notice_ll, "field 'llAddNotice'");
    target.llAddNotice = finder.castView(view, R.id.add_notice_ll, "field 'llAddNotice'");
    // ll_notice_method gets only a click handler and no field, which is why unbind has no line for
    // it.
    view = finder.findRequiredView(source, R.id.ll_notice_method, "method 'OnClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the target stops referencing its views. The click listeners set in
   * bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.openPush = null;
    target.openTake = null;
    target.openOver = null;
    target.openMiss = null;
    target.openEmpty = null;
    target.openOffline = null;
    target.openError = null;
    target.openRemainingRemind = null;
    target.openAddNotice = null;
    target.tvRemaining = null;
    target.tvNoticeMethod = null;
    target.tvMailbox = null;
    target.llMailbox = null;
    target.llParent = null;
    target.llRemaining = null;
    target.llAddNotice = null;
  }
}
