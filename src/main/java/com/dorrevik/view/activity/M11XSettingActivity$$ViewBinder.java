/*
 * Connects the device settings activity to its layout. bind stores seven view fields by resource
 * id and routes clicks on five views to onViewClick. The device-name and manual rows are stored in
 * fields and also get listeners, while the params, unbind and help rows only get listeners. unbind
 * nulls the seven fields and leaves the listeners on the views.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrevik.R;

public class M11XSettingActivity$$ViewBinder<T extends M11XSettingActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // The description names both the field and the method, so a missing view reports both
        // uses.
        View view = (View) finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'onViewClick'");
        target.tvDevice = (TextView) finder.castView(view, R.id.tv_device, "field 'tvDevice'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap does
        // not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tvSerial = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_serial, "field 'tvSerial'"), R.id.tv_serial, "field 'tvSerial'");
        target.tvVersion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
        target.ivPic = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'"), R.id.iv_pic, "field 'ivPic'");
        target.tvModel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'"), R.id.tv_model, "field 'tvModel'");
        // Like the device row, the manual row is both stored in a field and wired to onViewClick.
        View view2 = (View) finder.findRequiredView(source, R.id.tv_manual, "field 'tvManual' and method 'onViewClick'");
        target.tvManual = (TextView) finder.castView(view2, R.id.tv_manual, "field 'tvManual'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_params, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_unbind, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_help, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay attached to their views.
     */
    public void unbind(T target) {
        target.toolbar = null;
        target.tvDevice = null;
        target.tvSerial = null;
        target.tvVersion = null;
        target.ivPic = null;
        target.tvModel = null;
        target.tvManual = null;
    }
}
