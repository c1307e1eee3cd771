/*
 * Copies the four views of the alarm list screen from the layout source into the activity's
 * fields, and clears them again on unbind. Each view is fetched with findRequiredView, which makes
 * binding fail when the id is missing, and then cast to the field's type by castView.
 */
package com.dorrevik.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class M105AlarmListActivity$$ViewBinder<T extends M105AlarmListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each quoted string names the field in any binding
        // error message.
        View view;
        view = (View)finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field \'toolbar\'");
        view = (View)finder.findRequiredView(source, R.id.refreshlayout, "field \'swipeRefreshLayout\'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshlayout, "field \'swipeRefreshLayout\'");
        view = (View)finder.findRequiredView(source, R.id.ll_hint, "field \'llHint\'");
        target.llHint = (LinearLayout) finder.castView(view, R.id.ll_hint, "field \'llHint\'");
        view = (View)finder.findRequiredView(source, R.id.record_rv, "field \'recyclerView\'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.record_rv, "field \'recyclerView\'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from holding the views after unbind.
        target.toolbar = null;
        target.swipeRefreshLayout = null;
        target.llHint = null;
        target.recyclerView = null;
    }
}
