/*
 * Butter Knife binder for SecondDetailAdapter's row holder. bind finds the picture, name and
 * amount views by id in the source and assigns them to the holder's fields, failing with the
 * quoted field name if a required view is missing. unbind sets all three fields back to null.
 */
package com.dorrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class SecondDetailAdapter$ViewHolder$$ViewBinder<T extends SecondDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.drug_picture, "field 'drugPicture'");
        target.drugPicture = finder.castView(view, R.id.drug_picture, "field 'drugPicture'");
        view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
        target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
        view = finder.findRequiredView(source, R.id.drug_amount, "field 'drugAmount'");
        target.drugAmount = finder.castView(view, R.id.drug_amount, "field 'drugAmount'");
    }

    @Override public void unbind(T target) {
        target.drugPicture = null;
        target.drugName = null;
        target.drugAmount = null;
    }
}
