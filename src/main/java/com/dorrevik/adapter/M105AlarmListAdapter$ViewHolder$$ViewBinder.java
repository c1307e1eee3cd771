/*
 * Fills the six view fields of M105AlarmListAdapter.ViewHolder from an alarm row: three TextViews
 * for time, repeat and remark, the nested drug RecyclerView, the on/off ToggleButton and the clear
 * TextView. Each lookup pairs findRequiredView with castView under the same id and field name, and
 * unbind nulls the same six fields.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class M105AlarmListAdapter$ViewHolder$$ViewBinder<T extends M105AlarmListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.repeat, "field 'repeat'");
        target.repeat = (TextView) finder.castView(view, R.id.repeat, "field 'repeat'");
        // This id is recyclerView, unlike the recycler_view id of the kit detail row, so the two
        // layouts are not interchangeable.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = (TextView) finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.open_alarm, "field 'openAlarm'");
        target.openAlarm = (ToggleButton) finder.castView(view, R.id.open_alarm, "field 'openAlarm'");
        view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
        target.clear = (TextView) finder.castView(view, R.id.clear, "field 'clear'");
    }

    @Override public void unbind(T target) {
        target.time = null;
        target.repeat = null;
        target.recyclerView = null;
        target.remark = null;
        target.openAlarm = null;
        target.clear = null;
    }
}
