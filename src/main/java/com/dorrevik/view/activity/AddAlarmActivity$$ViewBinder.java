/*
 * Binds the activity's toolbar and alarmRv fields to their layout views by id, failing through
 * findRequiredView if either view is absent, and clears both fields again on unbind.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class AddAlarmActivity$$ViewBinder<T extends AddAlarmActivity> implements ButterKnife.ViewBinder<T> {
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
        // Nulling the fields drops the activity's references to the inflated views.
        target.toolbar = null;
        target.alarmRv = null;
    }
}
