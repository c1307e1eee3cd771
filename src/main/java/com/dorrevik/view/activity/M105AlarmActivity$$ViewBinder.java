/*
 * Binds the activity's toolbar and alarm list by view id when bind runs, and clears both fields in
 * unbind. The description string passed to findRequiredView and castView names the field, so a
 * missing view or a wrong type can be reported.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class M105AlarmActivity$$ViewBinder<T extends M105AlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.alarm_rv, "field 'alarmRv'");
    target.alarmRv = finder.castView(view, R.id.alarm_rv, "field 'alarmRv'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.alarmRv = null;
  }
}
