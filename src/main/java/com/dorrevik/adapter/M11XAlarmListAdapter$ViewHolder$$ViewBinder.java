/*
 * Finds the row views of M11XAlarmListAdapter.ViewHolder by id and assigns them to its fields,
 * including the nested RecyclerView and the on/off ToggleButton, then nulls them on unbind.
 * findRequiredView fails with the quoted field description when an id is missing from the layout.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class M11XAlarmListAdapter$ViewHolder$$ViewBinder<T extends M11XAlarmListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // castView casts each found view to the declared type of its field, so a layout view of
        // another class fails here rather than later when the field is used.
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.repeat, "field 'repeat'");
        target.repeat = finder.castView(view, R.id.repeat, "field 'repeat'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.open_alarm, "field 'openAlarm'");
        target.openAlarm = finder.castView(view, R.id.open_alarm, "field 'openAlarm'");
        view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
        target.clear = finder.castView(view, R.id.clear, "field 'clear'");
    }

    @Override
    public void unbind(T target) {
        target.time = null;
        target.repeat = null;
        target.recyclerView = null;
        target.remark = null;
        target.openAlarm = null;
        target.clear = null;
    }
}
