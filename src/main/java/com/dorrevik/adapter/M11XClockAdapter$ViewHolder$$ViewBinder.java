/*
 * Finds the row views of M11XClockAdapter.ViewHolder by id, assigns them to its fields and nulls
 * them again on unbind. findRequiredView fails with the quoted field description if an id is
 * absent from the layout.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class M11XClockAdapter$ViewHolder$$ViewBinder<T extends M11XClockAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.repeat, "field 'repeat'");
        target.repeat = finder.castView(view, R.id.repeat, "field 'repeat'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.view_padding, "field 'viewPadding'");
        // viewPadding is declared as a plain View, so the found view is assigned without castView.
        target.viewPadding = view;
        view = finder.findRequiredView(source, R.id.next, "field 'next'");
        // castView casts the found view to next's declared LinearLayout type.
        target.next = finder.castView(view, R.id.next, "field 'next'");
    }

    @Override
    public void unbind(T target) {
        target.time = null;
        target.repeat = null;
        target.recyclerView = null;
        target.remark = null;
        target.viewPadding = null;
        target.next = null;
    }
}
