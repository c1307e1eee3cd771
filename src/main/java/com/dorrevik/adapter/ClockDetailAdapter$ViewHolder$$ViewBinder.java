/*
 * Connects the three view fields of ClockDetailAdapter.ViewHolder to views found by id in a bound
 * item layout, and clears them on unbind so the holder no longer points at those views.
 */
package com.dorrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class ClockDetailAdapter$ViewHolder$$ViewBinder<T extends ClockDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Each id must exist in the layout; the quoted field text is what ButterKnife reports when
        // a lookup or cast fails.
        target.drugPicture = finder.castView((View) finder.findRequiredView(source, R.id.drug_picture, "field 'drugPicture'"), R.id.drug_picture, "field 'drugPicture'");
        target.drugName = finder.castView((View) finder.findRequiredView(source, R.id.drug_name, "field 'drugName'"), R.id.drug_name, "field 'drugName'");
        target.drugAmount = finder.castView((View) finder.findRequiredView(source, R.id.drug_amount, "field 'drugAmount'"), R.id.drug_amount, "field 'drugAmount'");
    }

    @Override
    public void unbind(T target) {
        target.drugPicture = null;
        target.drugName = null;
        target.drugAmount = null;
    }
}
