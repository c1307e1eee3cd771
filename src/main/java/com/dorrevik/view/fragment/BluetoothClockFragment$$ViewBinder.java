/*
 * Connects BluetoothClockFragment's annotated fields and its click handler to the inflated layout.
 * bind looks up each required view in the source through the finder, casts it into the matching
 * field of the target and, for clickable views, attaches a debouncing listener that forwards to
 * onViewClick. unbind nulls the same fields again. bind has to run before the fragment touches any
 * of these fields, and after unbind they stay null until the next bind.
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

/**
 * T is bounded by the fragment type, which lets the binder assign the fragment's package-level
 * fields directly.
 */
public class BluetoothClockFragment$$ViewBinder<T extends BluetoothClockFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the error the finder raises when the id is missing
        // from the layout, so a layout without iv_connect fails here at bind time instead of later
        // with a null field.
        view = (View) finder.findRequiredView(source, R.id.iv_connect, "field 'ivConnect' and method 'onViewClick'");
        target.ivConnect = (ImageView) finder.castView(view, R.id.iv_connect, "field 'ivConnect'");
        // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a
        // quick double tap reaches onViewClick once. Every clickable view funnels into that single
        // method, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Views without a click handler are fetched and cast in one expression, so the shared
        // local view keeps pointing at the last clickable view.
        target.llHint = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_hint, "field 'llHint'"), R.id.ll_hint, "field 'llHint'");
        view = (View) finder.findRequiredView(source, R.id.ll_add_clock, "field 'llAddClock' and method 'onViewClick'");
        target.llAddClock = (LinearLayout) finder.castView(view, R.id.ll_add_clock, "field 'llAddClock'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.llAddClockText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ll_add_clock_text, "field 'llAddClockText'"), R.id.ll_add_clock_text, "field 'llAddClockText'");
        view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClick'");
        target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClick'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.ivBattery = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_battery, "field 'ivBattery'"), R.id.iv_battery, "field 'ivBattery'");
        view = (View) finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery' and method 'onViewClick'");
        target.tvBattery = (TextView) finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshlayout, "field 'swipeRefreshLayout'"), R.id.refreshlayout, "field 'swipeRefreshLayout'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.record_rv, "field 'recyclerView'"), R.id.record_rv, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.tv_reconnect, "field 'tvReconnect' and method 'onViewClick'");
        target.tvReconnect = (TextView) finder.castView(view, R.id.tv_reconnect, "field 'tvReconnect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // tv_time_label has a click handler but no field. It is looked up only to attach the
        // listener, and unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tv_time_label, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field drops the fragment's references to the destroyed view
        // hierarchy. The listeners stay on the views themselves.
        target.ivConnect = null;
        target.llHint = null;
        target.llAddClock = null;
        target.llAddClockText = null;
        target.tvDate = null;
        target.tvTime = null;
        target.ivBattery = null;
        target.tvBattery = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.tvReconnect = null;
    }
}
