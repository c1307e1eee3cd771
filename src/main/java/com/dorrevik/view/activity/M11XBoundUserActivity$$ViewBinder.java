/*
 * Connects the bound-user activity's five annotated fields to views in its layout and clears them
 * again. bind looks up each required view by resource id, casts it to the field's type and stores
 * it on the target. unbind sets every one of those fields back to null.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.widget.MultiStateView;

public class M11XBoundUserActivity$$ViewBinder<T extends M11XBoundUserActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is not in the
        // inflated layout, so all five ids must exist in activity_m11x_bound_user.
        target.recyclerView = (PullLoadMoreRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.user_rv, "field 'recyclerView'"), R.id.user_rv, "field 'recyclerView'");
        target.multiStateView = (MultiStateView) finder.castView((View) finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'"), R.id.multi_stateView, "field 'multiStateView'");
        target.toolBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolBar_title, "field 'toolBarTitle'"), R.id.toolBar_title, "field 'toolBarTitle'");
        target.toolBarRightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolBar_right_text, "field 'toolBarRightText'"), R.id.toolBar_right_text, "field 'toolBarRightText'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    }

    /**
     * After this the target's view fields are null until bind runs again.
     */
    public void unbind(T target) {
        target.recyclerView = null;
        target.multiStateView = null;
        target.toolBarTitle = null;
        target.toolBarRightText = null;
        target.toolbar = null;
    }
}
