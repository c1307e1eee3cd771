/*
 * Connects the type text, name text and picture fields of DeviceNoticeAdapter.ViewHolder to views
 * found by id, and nulls all three on unbind.
 */
package com.dorrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class DeviceNoticeAdapter$ViewHolder$$ViewBinder<T extends DeviceNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Each view is required; a missing id or a mismatched view type stops binding and reports
        // the quoted field name.
        target.tvType = finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.ivPic = finder.castView((View) finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'"), R.id.iv_pic, "field 'ivPic'");
    }

    @Override
    public void unbind(T target) {
        target.tvType = null;
        target.tvName = null;
        target.ivPic = null;
    }
}
