/*
 * Butter Knife binder for SelectHistoryDrugAdapter's holder. bind finds the required picture and
 * name views by id and stores them in the holder's fields, and unbind clears both fields back to
 * null.
 */
package com.dorrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class SelectHistoryDrugAdapter$ViewHolder$$ViewBinder<T extends SelectHistoryDrugAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.drug_picture, "field 'drugPicture'");
        target.drugPicture = finder.castView(view, R.id.drug_picture, "field 'drugPicture'");
        view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
        target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
    }

    @Override public void unbind(T target) {
        target.drugPicture = null;
        target.drugName = null;
    }
}
