/*
 * Binds five views of BoundUserActivity by id: the user list, the state view, the toolbar and its
 * title and right-hand text. unbind sets all five back to null. No click listeners are set here;
 * row clicks reach the activity through the adapter listener it registers itself.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class BoundUserActivity$$ViewBinder<T extends com.dorrevik.view.activity.BoundUserActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The user_rv id fills the field named recyclerView, so the field name and the id do not
        // match here.
        view = finder.findRequiredView(source, R.id.user_rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.user_rv, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
        target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
        view = finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'");
        target.toolBarTitle = finder.castView(view, R.id.toolBar_title, "field 'toolBarTitle'");
        view = finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'");
        target.toolBarRightText = finder.castView(view, R.id.toolBar_right_text, "field 'toolBarRightText'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.multiStateView = null;
        target.toolBarTitle = null;
        target.toolBarRightText = null;
        target.toolbar = null;
    }
}
