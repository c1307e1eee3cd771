/*
 * Wires StatisticsRecordFragment's chart and four summary text fields to views in its layout. bind
 * finds each required id in source, failing with the quoted field name if it is absent, and casts
 * the view to the field's type. unbind nulls the same five fields.
 */
package com.dorrevik.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.dorrevik.R;

public class StatisticsRecordFragment$$ViewBinder<T extends StatisticsRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is a LineChart despite the id and name, so the view under bar_chart must be a
    // LineChart for the cast to succeed.
    view = finder.findRequiredView(source, R.id.bar_chart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.bar_chart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.tv_date_range, "field 'tvDateRange'");
    target.tvDateRange = finder.castView(view, R.id.tv_date_range, "field 'tvDateRange'");
    view = finder.findRequiredView(source, R.id.tv_take, "field 'tvTake'");
    target.tvTake = finder.castView(view, R.id.tv_take, "field 'tvTake'");
    view = finder.findRequiredView(source, R.id.tv_miss, "field 'tvMiss'");
    target.tvMiss = finder.castView(view, R.id.tv_miss, "field 'tvMiss'");
    view = finder.findRequiredView(source, R.id.tv_accetion, "field 'tvAccetion'");
    target.tvAccetion = finder.castView(view, R.id.tv_accetion, "field 'tvAccetion'");
  }

  @Override
  public void unbind(T target) {
    target.barChart = null;
    target.tvDateRange = null;
    target.tvTake = null;
    target.tvMiss = null;
    target.tvAccetion = null;
  }
}
