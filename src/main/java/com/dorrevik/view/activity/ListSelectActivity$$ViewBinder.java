/*
 * Fills ListSelectActivity's toolbar and recyclerView fields from the views with ids toolbar and
 * record_rv, casting each to its field's type, and unbind sets both back to null. Both views are
 * required, so the bound layout must contain both ids.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class ListSelectActivity$$ViewBinder<T extends ListSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.recyclerView = null;
    }
}
