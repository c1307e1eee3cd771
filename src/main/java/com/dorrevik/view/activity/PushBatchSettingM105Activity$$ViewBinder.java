/*
 * Connects each widget of the push batch settings screen to its field on the activity, and later
 * detaches them. bind looks up every view by id in the given source and casts it to the field's
 * type. It also wires the remaining-days row to the activity's click handler. unbind nulls each of
 * those same fields so the activity stops referring to the views.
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

/**
 * Typed on the activity so every assignment below can write its package-visible fields directly.
 */
public class PushBatchSettingM105Activity$$ViewBinder<T extends PushBatchSettingM105Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair finds the view by id and then casts it. If
    // the id is missing from the source, the finder fails and reports the quoted description.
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
    // This row is both a field and a click target, so its description names both. The listener is
    // attached to the same view that was just looked up.
    view = finder.findRequiredView(source, R.id.ll_remaining, "field 'llRemaining' and method 'OnClickView'");
    target.llRemaining = finder.castView(view, R.id.ll_remaining, "field 'llRemaining'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view through so OnClickView can switch on its id.
        target.OnClickView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remaining, "field 'tvRemaining'");
    target.tvRemaining = finder.castView(view, R.id.tv_remaining, "field 'tvRemaining'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.open_add_notice, "field 'openAddNotice'");
    target.openAddNotice = finder.castView(view, R.id.open_add_notice, "field 'openAddNotice'");
    view = finder.findRequiredView(source, R.id.emergency_call_information_push, "field 'emergencyCallInformationPush'");
    target.emergencyCallInformationPush = finder.castView(view, R.id.emergency_call_information_push, "field 'emergencyCallInformationPush'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bind set, in the same order. The click listener set in bind is left on
    // the row view itself.
    target.toolbar = null;
    target.openPush = null;
    target.openTake = null;
    target.openOver = null;
    target.openMiss = null;
    target.openEmpty = null;
    target.openOffline = null;
    target.openError = null;
    target.openRemainingRemind = null;
    target.llRemaining = null;
    target.tvRemaining = null;
    target.llParent = null;
    target.openAddNotice = null;
    target.emergencyCallInformationPush = null;
  }
}
