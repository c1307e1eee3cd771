/*
 * Binds the barcode view and toolbar of CustomScanDrugActivity into its fields, and nulls both
 * fields in unbind. Each lookup fails, naming the quoted field, when its id is absent.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.dorrevik.R;

public class CustomScanDrugActivity$$ViewBinder<T extends CustomScanDrugActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dbv_custom, "field 'dbvCustom'");
    target.dbvCustom = finder.castView(view, R.id.dbv_custom, "field 'dbvCustom'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.dbvCustom = null;
    target.toolbar = null;
  }
}
