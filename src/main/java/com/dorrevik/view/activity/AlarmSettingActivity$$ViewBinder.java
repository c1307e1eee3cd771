/*
 * Binds only the toolbar field of AlarmSettingActivity to the required R.id.toolbar view and nulls
 * it on unbind; the screen's other views are found with findViewById in its initData.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class AlarmSettingActivity$$ViewBinder<T extends AlarmSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
