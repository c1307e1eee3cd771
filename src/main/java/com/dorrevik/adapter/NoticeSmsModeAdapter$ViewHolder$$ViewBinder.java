/*
 * Binds the serialNumber checkbox and the remark text view of NoticeSmsModeAdapter.ViewHolder
 * through ButterKnife.
 */
package com.dorrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class NoticeSmsModeAdapter$ViewHolder$$ViewBinder<T extends com.dorrevik.adapter.NoticeSmsModeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.serial_number, "field 'serialNumber'");
    target.serialNumber = finder.castView(view, R.id.serial_number, "field 'serialNumber'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
  }

  /**
   * Must null the same two fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.serialNumber = null;
    target.remark = null;
  }
}
