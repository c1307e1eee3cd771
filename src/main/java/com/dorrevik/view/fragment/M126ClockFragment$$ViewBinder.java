/*
 * Binds each view field of M126ClockFragment to its view in the layout and releases them again.
 * bind looks up each id with the finder's required lookup and casts the result to the field's
 * declared type; the quoted field text is what ButterKnife uses to name the field if the view is
 * absent or of the wrong type. unbind sets the same fields back to null. ButterKnife.bind on the
 * fragment runs bind and ButterKnife.unbind runs unbind, so the fields hold views only between
 * those two calls.
 */
package com.dorrevik.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.widget.BoxBoard;
import com.dorrevik.widget.VerticalSwipeRefreshLayout;

/**
 * Generic over T, so a subclass of the fragment can use this binder too. It assigns the target's
 * fields directly, which is why those fields cannot be private in the fragment.
 */
public class M126ClockFragment$$ViewBinder<T extends M126ClockFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and the single local view is reused for
   * each lookup. Each of the 22 fields is looked up and assigned in turn; their order has no
   * effect because no lookup depends on another.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_role, "field 'ivRole'");
    target.ivRole = finder.castView(view, R.id.iv_role, "field 'ivRole'");
    view = finder.findRequiredView(source, R.id.iv_wifi, "field 'ivWifi'");
    target.ivWifi = finder.castView(view, R.id.iv_wifi, "field 'ivWifi'");
    view = finder.findRequiredView(source, R.id.iv_battery, "field 'ivBattery'");
    target.ivBattery = finder.castView(view, R.id.iv_battery, "field 'ivBattery'");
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
    // The id record_rv feeds a field named recyclerView, so renaming the id or the field means
    // updating both this line and the @Bind annotation in the fragment.
    view = finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.card, "field 'card'");
    target.card = finder.castView(view, R.id.card, "field 'card'");
    view = finder.findRequiredView(source, R.id.detection, "field 'detection'");
    target.detection = finder.castView(view, R.id.detection, "field 'detection'");
    // The id refreshlayout and the field swipeRefreshLayout also differ in name and must be kept
    // in step the same way.
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_add_clock, "field 'llAddClock'");
    target.llAddClock = finder.castView(view, R.id.ll_add_clock, "field 'llAddClock'");
    view = finder.findRequiredView(source, R.id.box_board, "field 'boxBoard'");
    target.boxBoard = finder.castView(view, R.id.box_board, "field 'boxBoard'");
    view = finder.findRequiredView(source, R.id.tv_validate, "field 'tvValidate'");
    target.tvValidate = finder.castView(view, R.id.tv_validate, "field 'tvValidate'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'llState'");
    target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
    view = finder.findRequiredView(source, R.id.iv_warn, "field 'ivWarn'");
    target.ivWarn = finder.castView(view, R.id.iv_warn, "field 'ivWarn'");
    view = finder.findRequiredView(source, R.id.iv_power, "field 'ivPower'");
    target.ivPower = finder.castView(view, R.id.iv_power, "field 'ivPower'");
  }

  /**
   * Clears the same 22 fields that bind set. After this the fragment's view fields are null, so
   * any code that touches them later must first check that the view still exists.
   */
  @Override
  public void unbind(T target) {
    target.ivRole = null;
    target.ivWifi = null;
    target.ivBattery = null;
    target.data = null;
    target.numberRemaining = null;
    target.timeQuantum = null;
    target.time = null;
    target.procedure = null;
    target.remark = null;
    target.seq = null;
    target.ll = null;
    target.recyclerView = null;
    target.rl = null;
    target.card = null;
    target.detection = null;
    target.swipeRefreshLayout = null;
    target.llAddClock = null;
    target.boxBoard = null;
    target.tvValidate = null;
    target.llState = null;
    target.ivWarn = null;
    target.ivPower = null;
  }
}
