/*
 * Copies the views of an inflated layout into the fields of a SecondFragment and later clears them
 * again, so the fragment can use its widgets directly. bind looks up each id with ButterKnife's
 * Finder: findRequiredView throws when the id is not found under source, and castView converts the
 * found view to the field's declared type. The quoted text such as "field 'toolBarLeft'" describes
 * the field in the error raised when a lookup or cast fails. unbind sets all twenty-one of the
 * same fields back to null.
 */
package com.dorrevik.view.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.widget.MultiStateView;
import com.dorrevik.widget.VerticalSwipeRefreshLayout;

/**
 * The type parameter lets the same binder fill a SecondFragment or any subclass of it, since every
 * field it writes is declared on SecondFragment.
 */
public class SecondFragment$$ViewBinder<T extends SecondFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    view = finder.findRequiredView(source, R.id.toolBar_left, "field 'toolBarLeft'");
    target.toolBarLeft = finder.castView(view, R.id.toolBar_left, "field 'toolBarLeft'");
    view = finder.findRequiredView(source, R.id.toolBar_center, "field 'toolBarCenter'");
    target.toolBarCenter = finder.castView(view, R.id.toolBar_center, "field 'toolBarCenter'");
    view = finder.findRequiredView(source, R.id.toolBar_right, "field 'toolBarRight'");
    target.toolBarRight = finder.castView(view, R.id.toolBar_right, "field 'toolBarRight'");
    view = finder.findRequiredView(source, R.id.data, "field 'data'");
    target.data = finder.castView(view, R.id.data, "field 'data'");
    view = finder.findRequiredView(source, R.id.number_remaining, "field 'numberRemaining'");
    target.numberRemaining = finder.castView(view, R.id.number_remaining, "field 'numberRemaining'");
    view = finder.findRequiredView(source, R.id.time_quantum, "field 'timeQuantum'");
    target.timeQuantum = finder.castView(view, R.id.time_quantum, "field 'timeQuantum'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.procedure, "field 'procedure'");
    target.procedure = finder.castView(view, R.id.procedure, "field 'procedure'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.seq, "field 'seq'");
    target.seq = finder.castView(view, R.id.seq, "field 'seq'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    // Field names need not match id names: record_rv fills recyclerView, refreshlayout fills
    // swipeRefreshLayout and scroll fills scrollView.
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.multi_stateView, "field 'multiStateView'");
    target.multiStateView = finder.castView(view, R.id.multi_stateView, "field 'multiStateView'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.detection, "field 'detection'");
    target.detection = finder.castView(view, R.id.detection, "field 'detection'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.tv_net_err, "field 'tvNetErr'");
    target.tvNetErr = finder.castView(view, R.id.tv_net_err, "field 'tvNetErr'");
  }

  @Override
  public void unbind(T target) {
    target.toolBarLeft = null;
    target.toolBarCenter = null;
    target.toolBarRight = null;
    target.data = null;
    target.numberRemaining = null;
    target.timeQuantum = null;
    target.time = null;
    target.procedure = null;
    target.remark = null;
    target.seq = null;
    target.ll = null;
    target.recyclerView = null;
    target.multiStateView = null;
    target.top = null;
    target.rl = null;
    target.card = null;
    target.detection = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.hint = null;
    target.tvNetErr = null;
  }
}
