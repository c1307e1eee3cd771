/*
 * Connects the five views of a kit detail row to the fields of KitDetailAdapter.ViewHolder and
 * detaches them again. bind looks up each id in the source and casts the view to the field's type.
 * unbind nulls the same fields so the holder stops referencing the views.
 */
package com.dorrevik.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class KitDetailAdapter$ViewHolder$$ViewBinder<T extends KitDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name is the text used
        // in that failure, so the row layout must contain every id listed here.
        view = finder.findRequiredView(source, R.id.serial_number, "field 'serialNumber'");
        target.serialNumber = (TextView) finder.castView(view, R.id.serial_number, "field 'serialNumber'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = (TextView) finder.castView(view, R.id.remark, "field 'remark'");
        view = finder.findRequiredView(source, R.id.card, "field 'card'");
        target.card = (CardView) finder.castView(view, R.id.card, "field 'card'");
    }

    @Override public void unbind(T target) {
        target.serialNumber = null;
        target.time = null;
        target.recyclerView = null;
        target.remark = null;
        target.card = null;
    }
}
