/*
 * Wires M11XBluetoothClockFragment's view fields to the views in its inflated layout and routes
 * clicks on six of those views to its onViewClick. bind looks up each id in source, casts the view
 * to the field's type and stores it on target, and unbind nulls the same sixteen fields. The
 * fragment's onCreateView triggers bind through ButterKnife.bind and its onDestroyView triggers
 * unbind, so the fields hold views only between those two calls.
 */
package com.dorrevik.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class M11XBluetoothClockFragment$$ViewBinder<T extends M11XBluetoothClockFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the found view for ids that need both a field and a click listener, so the listener is
    // set on the same view that was stored.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field and method in that error, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.iv_connect, "field 'ivConnect' and method 'onViewClick'");
    target.ivConnect = finder.castView(view, R.id.iv_connect, "field 'ivConnect'");
    // All six listeners forward to the one onViewClick, which branches on the view id. The
    // debouncing listener drops a click that arrives before it re-enables after the previous one,
    // and the fragment adds its own one-second gate on top of that.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views without listeners are found and cast in one expression, and castView fails if the
    // view's class does not match the field type.
    target.tvConnect = finder.castView(finder.findRequiredView(source, R.id.tv_connect, "field 'tvConnect'"), R.id.tv_connect, "field 'tvConnect'");
    target.llHint = finder.castView(finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'"), R.id.ll_hint, "field 'llHint'");
    view = finder.findRequiredView(source, R.id.ll_add_clock, "field 'llAddClock' and method 'onViewClick'");
    target.llAddClock = finder.castView(view, R.id.ll_add_clock, "field 'llAddClock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.llAddClockText = finder.castView(finder.findRequiredView(source, R.id.ll_add_clock_text, "field 'llAddClockText'"), R.id.ll_add_clock_text, "field 'llAddClockText'");
    target.ivBattery = finder.castView(finder.findRequiredView(source, R.id.iv_battery, "field 'ivBattery'"), R.id.iv_battery, "field 'ivBattery'");
    view = finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery' and method 'onViewClick'");
    target.tvBattery = finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Field names and ids do not always match (refreshlayout, record_rv, setting, deviceImage,
    // noAlarm), so renaming either side means updating the pair together.
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'"), R.id.refreshlayout, "field 'swipeRefreshLayout'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'"), R.id.record_rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_reconnect, "field 'tvReconnect' and method 'onViewClick'");
    target.tvReconnect = finder.castView(view, R.id.tv_reconnect, "field 'tvReconnect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvTodayDate = finder.castView(finder.findRequiredView(source, R.id.today_date, "field 'tvTodayDate'"), R.id.today_date, "field 'tvTodayDate'");
    target.tvDeviceName = finder.castView(finder.findRequiredView(source, R.id.device_name, "field 'tvDeviceName'"), R.id.device_name, "field 'tvDeviceName'");
    view = finder.findRequiredView(source, R.id.setting, "field 'ivSetting' and method 'onViewClick'");
    target.ivSetting = finder.castView(view, R.id.setting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivDeviceImage = finder.castView(finder.findRequiredView(source, R.id.deviceImage, "field 'ivDeviceImage'"), R.id.deviceImage, "field 'ivDeviceImage'");
    target.tvNoAlarm = finder.castView(finder.findRequiredView(source, R.id.noAlarm, "field 'tvNoAlarm'"), R.id.noAlarm, "field 'tvNoAlarm'");
    // tvTakeMedicineAdvance is declared as a LinearLayout, so this id must be a LinearLayout in
    // the layout despite the tv prefix.
    view = finder.findRequiredView(source, R.id.take_medicine_advance, "field 'tvTakeMedicineAdvance' and method 'onViewClick'");
    target.tvTakeMedicineAdvance = finder.castView(view, R.id.take_medicine_advance, "field 'tvTakeMedicineAdvance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivConnect = null;
    target.tvConnect = null;
    target.llHint = null;
    target.llAddClock = null;
    target.llAddClockText = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvReconnect = null;
    target.tvTodayDate = null;
    target.tvDeviceName = null;
    target.ivSetting = null;
    target.ivDeviceImage = null;
    target.tvNoAlarm = null;
    target.tvTakeMedicineAdvance = null;
  }
}
