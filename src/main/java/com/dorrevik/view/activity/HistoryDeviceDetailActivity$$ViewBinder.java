/*
 * Wires the views and click handlers of HistoryDeviceDetailActivity through ButterKnife's Finder.
 * bind looks up each required view by id and casts it into the matching target field. It routes
 * clicks on the serial, bind and download views to the single onViewClicked method, and unbind
 * clears the fields again.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class HistoryDeviceDetailActivity$$ViewBinder<T extends HistoryDeviceDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
        target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        // The serial view is both a stored field and a click source, so the view that was just
        // looked up also gets a listener after the cast. The debouncing listener filters repeated
        // rapid clicks.
        view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn' and method 'onViewClicked'");
        target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
        target.tvBind = finder.castView(view, R.id.tv_bind, "field 'tvBind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The download view has no field on the target and only gets its click listener, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the listeners attached in bind stay on the views.
        target.toolbar = null;
        target.ivCode = null;
        target.ivPic = null;
        target.tvType = null;
        target.tvSn = null;
        target.tvBind = null;
    }
}
