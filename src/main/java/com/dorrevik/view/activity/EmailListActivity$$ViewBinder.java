/*
 * Wires EmailListActivity's labels, value texts, row layouts and refresh layout to their layout
 * ids, and clears them on unbind. Each of the three row layouts also gets a click listener that
 * forwards to the target's OnClickView, so the rows share one handler that tells them apart by
 * view id. Every lookup is required, so a missing id or a view of the wrong type fails at bind
 * time with the quoted field description.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class EmailListActivity$$ViewBinder<T extends com.dorrevik.view.activity.EmailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.email1_rl, "field 'email1Rl' and method 'OnClickView'");
    target.email1Rl = finder.castView(view, R.id.email1_rl, "field 'email1Rl'");
    // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a quick
    // double tap opens EmailActivity once. target is final so the anonymous listener can capture
    // it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClickView(v);
        }
      });
    view = finder.findRequiredView(source, R.id.email2_rl, "field 'email2Rl' and method 'OnClickView'");
    target.email2Rl = finder.castView(view, R.id.email2_rl, "field 'email2Rl'");
    // Same wiring as the first row; the clicked view passed through lets OnClickView choose row
    // "2".
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClickView(v);
        }
      });
    view = finder.findRequiredView(source, R.id.email3_rl, "field 'email3Rl' and method 'OnClickView'");
    target.email3Rl = finder.castView(view, R.id.email3_rl, "field 'email3Rl'");
    // Third row, same pattern; OnClickView maps this id to row "3".
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.OnClickView(v);
        }
      });
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the row
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.email1label = null;
    target.email2label = null;
    target.email3label = null;
    target.email1Tv = null;
    target.email2Tv = null;
    target.email3Tv = null;
    target.email1Rl = null;
    target.email2Rl = null;
    target.email3Rl = null;
    target.swipeRefreshLayout = null;
  }
}
