/*
 * Copies the three views that ReportActivity needs from an inflated layout into its toolbar,
 * recyclerView and searchNothing fields, and sets those fields back to null on unbind.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so the layout must contain all three ids; a missing id
     * makes binding fail with the given field description instead of leaving the field null.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.search_nothing, "field 'searchNothing'");
        target.searchNothing = finder.castView(view, R.id.search_nothing, "field 'searchNothing'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
        target.recyclerView = null;
        target.searchNothing = null;
    }
}
