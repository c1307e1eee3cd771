/*
 * Binds the alarm list screen's four views by resource id into the target's fields, and clears
 * them again. bind looks up each view as required and casts it to the field's type. unbind nulls
 * the same four fields so the screen no longer holds its views.
 */
package com.dorrevik.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class M11XAlarmListActivity$$ViewBinder<T extends M11XAlarmListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup passes the field name, which ButterKnife puts into its error text if the
        // view is absent or cannot be cast.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
        target.llHint = (LinearLayout) finder.castView(view, R.id.ll_hint, "field 'llHint'");
        view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.llHint = null;
        target.recyclerView = null;
    }
}
