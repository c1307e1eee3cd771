/*
 * Connects the label, the name and the three icon fields (add, delete, edit) of
 * EditDrugsAdapter.ViewHolder to views found by id in a drug item layout. On unbind each is set
 * back to null so the holder stops referencing them.
 */
package com.dorrevik.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class EditDrugsAdapter$ViewHolder$$ViewBinder<T extends EditDrugsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Every lookup is required; if an id is missing or the view cannot be cast, binding fails
        // and names the quoted field.
        target.drugLable = finder.castView((View) finder.findRequiredView(source, R.id.drug_lable, "field 'drugLable'"), R.id.drug_lable, "field 'drugLable'");
        target.drugName = finder.castView((View) finder.findRequiredView(source, R.id.drug_name, "field 'drugName'"), R.id.drug_name, "field 'drugName'");
        target.addImg = finder.castView((View) finder.findRequiredView(source, R.id.add_img, "field 'addImg'"), R.id.add_img, "field 'addImg'");
        target.delete = finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'delete'"), R.id.delete, "field 'delete'");
        target.edit = finder.castView((View) finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
    }

    @Override
    public void unbind(T target) {
        target.drugLable = null;
        target.drugName = null;
        target.addImg = null;
        target.delete = null;
        target.edit = null;
    }
}
