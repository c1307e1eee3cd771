/*
 * Connects PushDetailSettingNewActivity's fields to the views of its inflated layout and sends
 * three views' clicks to its OnClickView. bind finds each required id in source, casts the view to
 * the field's declared type and stores it on target. Three of the views also get a debouncing
 * click listener that calls target.OnClickView with the tapped view. unbind clears every field
 * that bind set, so it belongs after bind, once the views are no longer needed.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class PushDetailSettingNewActivity$$ViewBinder<T extends PushDetailSettingNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // layout, so every id here must exist in the inflated layout before bind runs; the quoted text
    // is used only in that error message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView casts the found view to the field's type, so a layout that gives this id a
    // different widget class fails here rather than on first use.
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
    view = finder.findRequiredView(source, R.id.emergency_call_information_push, "field 'emergencyCallInformationPush'");
    target.emergencyCallInformationPush = finder.castView(view, R.id.emergency_call_information_push, "field 'emergencyCallInformationPush'");
    view = finder.findRequiredView(source, R.id.tv_remaining, "field 'tvRemaining'");
    target.tvRemaining = finder.castView(view, R.id.tv_remaining, "field 'tvRemaining'");
    view = finder.findRequiredView(source, R.id.tv_notice_method, "field 'tvNoticeMethod'");
    target.tvNoticeMethod = finder.castView(view, R.id.tv_notice_method, "field 'tvNoticeMethod'");
    // tv_mailbox is both a field and a click target, so one lookup serves both, and the
    // description names the field and the method for the error message.
    view = finder.findRequiredView(source, R.id.tv_mailbox, "field 'tvMailbox' and method 'OnClickView'");
    target.tvMailbox = finder.castView(view, R.id.tv_mailbox, "field 'tvMailbox'");
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a double tap opens the mailbox list only once; doClick passes on the clicked view so
    // OnClickView can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mailbox, "field 'llMailbox'");
    target.llMailbox = finder.castView(view, R.id.ll_mailbox, "field 'llMailbox'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    // ll_remaining is likewise stored and wired to OnClickView, which opens the day picker for it.
    view = finder.findRequiredView(source, R.id.ll_remaining, "field 'llRemaining' and method 'OnClickView'");
    target.llRemaining = finder.castView(view, R.id.ll_remaining, "field 'llRemaining'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.add_notice_ll, "field 'llAddNotice'");
    target.llAddNotice = finder.castView(view, R.id.add_notice_ll, "field 'llAddNotice'");
    // ll_notice_method has no field on the target; it is looked up only to attach the click
    // listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_notice_method, "method 'OnClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the view tree; the click listeners set
    // in bind stay on the views themselves.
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
    target.emergencyCallInformationPush = null;
    target.tvRemaining = null;
    target.tvNoticeMethod = null;
    target.tvMailbox = null;
    target.llMailbox = null;
    target.llParent = null;
    target.llRemaining = null;
    target.llAddNotice = null;
  }
}
