/*
 * Connects PushBatchSettingActivity's toolbar, ten toggle fields, the remaining-days text and two
 * layout fields to the views with matching ids in source. It also routes clicks on ll_remaining to
 * the activity's OnClickView. unbind sets all fourteen bound fields back to null so the activity
 * no longer references the views.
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

public class PushBatchSettingActivity$$ViewBinder<T extends com.dorrevik.view.activity.PushBatchSettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding
     * throw, with the quoted field name in the message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
        // The remaining-reminder toggle and the row it shows or hides are bound separately:
        // openRemainingRemind here, llRemaining below.
        view = finder.findRequiredView(source, R.id.open_remaining_remind, "field 'openRemainingRemind'");
        target.openRemainingRemind = finder.castView(view, R.id.open_remaining_remind, "field 'openRemainingRemind'");
        view = finder.findRequiredView(source, R.id.open_add_notice, "field 'openAddNotice'");
        target.openAddNotice = finder.castView(view, R.id.open_add_notice, "field 'openAddNotice'");
        view = finder.findRequiredView(source, R.id.emergency_call_information_push, "field 'emergencyCallInformationPush'");
        target.emergencyCallInformationPush = finder.castView(view, R.id.emergency_call_information_push, "field 'emergencyCallInformationPush'");
        // This view is both stored in llRemaining and given a click listener, so its description
        // names the field and the method.
        view = finder.findRequiredView(source, R.id.ll_remaining, "field 'llRemaining' and method 'OnClickView'");
        target.llRemaining = finder.castView(view, R.id.ll_remaining, "field 'llRemaining'");
        // DebouncingOnClickListener drops clicks that follow an accepted click until a re-enable
        // task it posts to the view has run.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View v
            ) {
              // The view passed in lets OnClickView choose its branch by id.
              target.OnClickView(v);
            }
          });
        // tvRemaining and llParent are plain field bindings with no listener.
        view = finder.findRequiredView(source, R.id.tv_remaining, "field 'tvRemaining'");
        target.tvRemaining = finder.castView(view, R.id.tv_remaining, "field 'tvRemaining'");
        view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
        target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    }

    /**
     * Clearing the fields releases the views; the click listener set on ll_remaining stays
     * attached to that view.
     */
    @Override public void unbind(T target) {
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
        target.llRemaining = null;
        target.tvRemaining = null;
        target.llParent = null;
    }
}
