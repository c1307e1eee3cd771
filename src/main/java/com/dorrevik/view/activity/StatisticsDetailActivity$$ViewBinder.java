/*
 * Copies the statistics detail layout's toolbar, pager and tab indicator into the activity's
 * fields and clears them on unbind. The activity must call bind before it uses any of the three
 * fields.
 */
package com.dorrevik.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.viewpagerindicator.TabPageIndicator;

public class StatisticsDetailActivity$$ViewBinder<T extends StatisticsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  /**
   * Only the field references are set to null. The views and the layout are left as they are.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.pager = null;
    target.indicator = null;
  }
}
