/*
 * Fills PictureActivity's recyclerView and toolbar fields from the views with the matching ids in
 * source, casting each to its field's type. unbind sets both fields back to null so the activity
 * stops holding the views.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class PictureActivity$$ViewBinder<T extends com.dorrevik.view.activity.PictureActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if the id is absent, and the quoted field name goes into the
     * message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.toolbar = null;
    }
}
