/*
 * Fills WifiDirectActivity's find button and peer RecyclerView from their layout ids in bind, and
 * drops both references in unbind so the activity stops holding them.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class WifiDirectActivity$$ViewBinder<T extends WifiDirectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain both R.id.find and R.id.recycler_view.
    target.find = finder.castView((View) finder.findRequiredView(source, R.id.find, "field 'find'"), R.id.find, "field 'find'");
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released once the activity is unbound.
    target.find = null;
    target.mRecyclerView = null;
  }
}
