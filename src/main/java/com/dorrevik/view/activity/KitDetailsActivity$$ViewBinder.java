/*
 * Binds the recycler view and the custom toolbar's left icon and title for KitDetailsActivity by
 * id, casting each view into its field. No click handlers are attached here, because the activity
 * sets its own back listener.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class KitDetailsActivity$$ViewBinder<T extends KitDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.toolBar_left, "field 'toolBarLeft'");
        target.toolBarLeft = finder.castView(view, R.id.toolBar_left, "field 'toolBarLeft'");
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
        target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
    }

    @Override
    public void unbind(T target) {
        // Clears the three fields so the target no longer holds the views.
        target.recyclerView = null;
        target.toolBarLeft = null;
        target.toolBarTitle = null;
    }
}
