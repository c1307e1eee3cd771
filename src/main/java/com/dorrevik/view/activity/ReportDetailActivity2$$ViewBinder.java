/*
 * Fills ReportDetailActivity2's toolbar and recyclerView fields from its layout and sets both back
 * to null on unbind, after which neither field may be used.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ReportDetailActivity2$$ViewBinder<T extends ReportDetailActivity2> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Both ids are required; a layout that lacks either one makes the lookup fail rather than
     * leave a field null.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    }

    @Override public void unbind(T target) {
        target.toolbar = null;
        target.recyclerView = null;
    }
}
