/*
 * Binds the six annotated view fields of M11XAlarmEditDrugActivity to views in its layout and
 * releases them again. bind runs once the layout is in place, and unbind later clears the same six
 * fields.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.widget.CameraEditText;

public class M11XAlarmEditDrugActivity$$ViewBinder<T extends M11XAlarmEditDrugActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by id with findRequiredView, which fails with the quoted field description
   * if the layout lacks that id. castView then checks the view against the declared field type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.drugImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.drug_img, "field 'drugImg'"), R.id.drug_img, "field 'drugImg'");
    target.name = (CameraEditText) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.quantity = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.quantity, "field 'quantity'"), R.id.quantity, "field 'quantity'");
    target.save = (Button) finder.castView((View) finder.findRequiredView(source, R.id.save, "field 'save'"), R.id.save, "field 'save'");
    target.tvPhoto = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'"), R.id.tv_photo, "field 'tvPhoto'");
  }

  /**
   * Setting every bound field to null drops the activity's references to its views, so they can be
   * collected after teardown.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.drugImg = null;
    target.name = null;
    target.quantity = null;
    target.save = null;
    target.tvPhoto = null;
  }
}
