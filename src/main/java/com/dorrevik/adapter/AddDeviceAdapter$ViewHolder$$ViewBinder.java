/*
 * Butter Knife view binder for AddDeviceAdapter.ViewHolder: bind looks up tv_type, tv_name and
 * iv_pic in the inflated item view and casts each into the matching holder field, and unbind sets
 * the three fields back to null. findRequiredView fails with the quoted field description if the
 * layout lacks one of these ids.
 */
package com.dorrevik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AddDeviceAdapter$ViewHolder$$ViewBinder<T extends com.dorrevik.adapter.AddDeviceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    }

    @Override public void unbind(T target) {
        target.tvType = null;
        target.tvName = null;
        target.ivPic = null;
    }
}
