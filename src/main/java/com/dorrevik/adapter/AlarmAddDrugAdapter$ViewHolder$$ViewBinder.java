/*
 * Butter Knife view binder for AlarmAddDrugAdapter.ViewHolder: bind finds drug_name, quantity,
 * drug_img and delete in the row and casts each into the matching holder field, so the layout must
 * declare drug_img as a CircleImageView and delete as an ImageView. A missing id fails with the
 * quoted field description, and unbind nulls all four fields.
 */
package com.dorrevik.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AlarmAddDrugAdapter$ViewHolder$$ViewBinder<T extends com.dorrevik.adapter.AlarmAddDrugAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.drug_name, "field 'drugName'");
        target.drugName = finder.castView(view, R.id.drug_name, "field 'drugName'");
        view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
        target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
        view = finder.findRequiredView(source, R.id.drug_img, "field 'drugImg'");
        target.drugImg = finder.castView(view, R.id.drug_img, "field 'drugImg'");
        view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
        target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    }

    @Override public void unbind(T target) {
        target.drugName = null;
        target.quantity = null;
        target.drugImg = null;
        target.delete = null;
    }
}
