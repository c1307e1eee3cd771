/*
 * Binds the toolbar and the alarm list of M11XAlarmActivity from R.id.toolbar and R.id.alarm_rv
 * into its fields; ButterKnife's findRequiredView throws if either view is missing. unbind clears
 * both fields so the activity stops holding the views.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class M11XAlarmActivity$$ViewBinder<T extends M11XAlarmActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.alarm_rv, "field 'alarmRv'");
        target.alarmRv = finder.castView(view, R.id.alarm_rv, "field 'alarmRv'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.alarmRv = null;
    }
}
