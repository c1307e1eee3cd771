/*
 * Finds the row views of M105RecordDialogAdapter.ViewHolder by id, casts them to the field types
 * and assigns them, then nulls them again on unbind. findRequiredView fails with the quoted field
 * description if the layout lacks an id, so every id here must exist in the row layout.
 */
package com.dorrevik.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.widget.XCRoundRectImageView;

public class M105RecordDialogAdapter$ViewHolder$$ViewBinder<T extends M105RecordDialogAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.drug_img, "field 'drugImg'");
        target.drugImg = finder.castView(view, R.id.drug_img, "field 'drugImg'");
        view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
        target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
        view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
        target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
    }

    /**
     * Nulling the fields drops the holder's references to the row views.
     */
    @Override
    public void unbind(T target) {
        target.drugImg = null;
        target.drugName = null;
        target.quantity = null;
    }
}
