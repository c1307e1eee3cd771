/*
 * Binds the barcode view, toolbar and torch label of CustomScanActivity, and routes clicks on the
 * torch label and on the manual-input view to the activity's OnClickView. The clicks go through
 * ButterKnife's DebouncingOnClickListener, which suppresses rapid repeat clicks. unbind clears
 * only the three fields; the manual-input view has no field, and the click listeners stay
 * attached.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.dorrevik.R;

public class CustomScanActivity$$ViewBinder<T extends CustomScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dbv_custom, "field 'dbvCustom'");
    target.dbvCustom = finder.castView(view, R.id.dbv_custom, "field 'dbvCustom'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // zxing_light is used twice here: its view goes into zxingLight and also receives the click
    // listener.
    view = finder.findRequiredView(source, R.id.zxing_light, "field 'zxingLight' and method 'OnClickView'");
    target.zxingLight = finder.castView(view, R.id.zxing_light, "field 'zxingLight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zxing_input, "method 'OnClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClickView(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dbvCustom = null;
    target.toolbar = null;
    target.zxingLight = null;
  }
}
