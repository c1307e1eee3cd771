/*
 * Binds and releases the single userName field of NewEquipmentAdapter.ViewHolder through
 * ButterKnife, and bind fails if the user_name view is missing from the row.
 */
package com.dorrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class NewEquipmentAdapter$ViewHolder$$ViewBinder<T extends com.dorrevik.adapter.NewEquipmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
  }

  @Override public void unbind(T target) {
    target.userName = null;
  }
}
