/*
 * Binder for LocalLoginUserListActivity: bind looks up five views by id in source and casts each
 * one to the type of the matching target field, and unbind sets all five back to null.
 * findRequiredView reports a missing id together with the field name given, so every one of these
 * ids must exist in the layout being bound. The ids and field names differ in places, for example
 * user_rv is bound to recyclerView.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.widget.MultiStateView;

public class LocalLoginUserListActivity$$ViewBinder<T extends LocalLoginUserListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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

    /**
     * Clears every bound field so the activity keeps no references to its views after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.multiStateView = null;
        target.toolBarTitle = null;
        target.toolBarRightText = null;
        target.toolbar = null;
    }
}
