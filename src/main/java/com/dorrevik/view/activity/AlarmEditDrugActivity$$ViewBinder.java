/*
 * Binds the six view fields of AlarmEditDrugActivity. For each id, bind asks the finder for a view
 * in source and casts it to the field's type, using the quoted field name in error text. unbind
 * sets the same six fields back to null so the activity stops holding its views.
 */
package com.dorrevik.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrevik.R;

public class AlarmEditDrugActivity$$ViewBinder<T extends AlarmEditDrugActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws rather than returning null when the id is absent, so
    // the layout must contain every id used below.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drug_img, "field 'drugImg'");
    target.drugImg = finder.castView(view, R.id.drug_img, "field 'drugImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.quantity, "field 'quantity'");
    target.quantity = finder.castView(view, R.id.quantity, "field 'quantity'");
    view = finder.findRequiredView(source, R.id.save, "field 'save'");
    target.save = finder.castView(view, R.id.save, "field 'save'");
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
    target.tvPhoto = finder.castView(view, R.id.tv_photo, "field 'tvPhoto'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.drugImg = null;
    target.name = null;
    target.quantity = null;
    target.save = null;
    target.tvPhoto = null;
  }
}
