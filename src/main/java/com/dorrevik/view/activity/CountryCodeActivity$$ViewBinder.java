/*
 * Copies the four views in CountryCodeActivity's layout into the activity's fields when bind runs,
 * and clears those fields again in unbind. Each lookup goes through findRequiredView, so binding
 * fails if any of the four ids is missing, and the quoted field name appears in the message.
 * castView then converts each found view to the field's declared type.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.widget.SideBar;

public class CountryCodeActivity$$ViewBinder<T extends CountryCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'sortListView'");
    target.sortListView = finder.castView(view, R.id.list_view, "field 'sortListView'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'dialog'");
    target.dialog = finder.castView(view, R.id.dialog, "field 'dialog'");
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sidebar, "field 'sideBar'");
  }

  /**
   * Only the field references are nulled; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.sortListView = null;
    target.dialog = null;
    target.sideBar = null;
  }
}
