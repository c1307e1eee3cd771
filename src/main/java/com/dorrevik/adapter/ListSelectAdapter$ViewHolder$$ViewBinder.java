/*
 * Looks up the name TextView and the choice-mark ImageView of a selection row by id and casts them
 * into ListSelectAdapter.ViewHolder. unbind nulls both fields so the holder drops its view
 * references, and a missing id makes bind fail with the quoted field name.
 */
package com.dorrevik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class ListSelectAdapter$ViewHolder$$ViewBinder<T extends ListSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'");
        target.ivChoose = (ImageView) finder.castView(view, R.id.iv_choose, "field 'ivChoose'");
    }

    @Override public void unbind(T target) {
        target.tvName = null;
        target.ivChoose = null;
    }
}
