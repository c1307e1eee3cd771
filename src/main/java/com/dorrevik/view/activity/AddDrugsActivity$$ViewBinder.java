/*
 * Binds the toolbar and the pull-to-load drug list from the add-drugs layout to the target's
 * fields and nulls both fields on unbind.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class AddDrugsActivity$$ViewBinder<T extends AddDrugsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drugs_rv, "field 'drugsRv'");
    target.drugsRv = finder.castView(view, R.id.drugs_rv, "field 'drugsRv'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.drugsRv = null;
  }
}
