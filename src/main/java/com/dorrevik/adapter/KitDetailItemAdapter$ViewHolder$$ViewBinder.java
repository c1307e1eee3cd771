/*
 * Attaches the drug name and quantity TextViews of a nested drug row to
 * KitDetailItemAdapter.ViewHolder by id and cast, and unbind clears both fields so the holder
 * releases the views; bind fails if either id is missing from the row.
 */
package com.dorrevik.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class KitDetailItemAdapter$ViewHolder$$ViewBinder<T extends KitDetailItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
        target.drugName = (TextView) finder.castView(view, R.id.drug_name, "field 'drugName'");
        view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
        target.quantity = (TextView) finder.castView(view, R.id.quantity, "field 'quantity'");
    }

    @Override public void unbind(T target) {
        target.drugName = null;
        target.quantity = null;
    }
}
