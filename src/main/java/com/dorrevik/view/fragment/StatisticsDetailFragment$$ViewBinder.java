/*
 * Binds the hint panel, hint text and record list of the statistics detail screen into the target
 * fragment's fields by id, and unbind nulls them again. A missing id or wrong view type makes bind
 * throw, naming the field.
 */
package com.dorrevik.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class StatisticsDetailFragment$$ViewBinder<T extends com.dorrevik.view.fragment.StatisticsDetailFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.ll_hint, "field 'llHint'");
    // The id record_rv goes to the field named recyclerView.
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
  }

  /**
   * Clears exactly the three fields that bind sets.
   */
  @Override
  public void unbind(T target) {
    target.llHint = null;
    target.recyclerView = null;
    target.tvHint = null;
  }
}
