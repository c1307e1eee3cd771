/*
 * Butter Knife view binder for AddDrugsAdapter.ViewHolder: bind finds drug_name and quantity in
 * the row and casts them into the holder's drugName and quantity fields, failing with the quoted
 * description if one is missing, and unbind clears both fields.
 */
package com.dorrevik.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AddDrugsAdapter$ViewHolder$$ViewBinder<T extends com.dorrevik.adapter.AddDrugsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
        target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
        view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
        target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
    }

    @Override public void unbind(T target) {
        target.drugName = null;
        target.quantity = null;
    }
}
