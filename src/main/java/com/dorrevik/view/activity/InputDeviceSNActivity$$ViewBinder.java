/*
 * Binds the toolbar and the serial input of InputDeviceSNActivity to their fields and sends
 * debounced clicks on the ok view to OnViewClick. unbind clears the two fields.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class InputDeviceSNActivity$$ViewBinder<T extends InputDeviceSNActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'");
        target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
        // The ok button is only a click source, so it gets no field and unbind leaves it alone.
        view = finder.findRequiredView(source, R.id.ok, "method 'OnViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tvSn = null;
    }
}
