/*
 * Generated ButterKnife binder that looks up the toolbar and the ZXingView by id in the given
 * source, casts each one to its field type and assigns it to the activity; unbind clears both
 * fields.
 */
package com.dorrevik.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dorrevik.R;

public class ScanDrugNewActivity$$ViewBinder<T extends ScanDrugNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.zxingview, "field 'mQRCodeView'");
    target.mQRCodeView = finder.castView(view, R.id.zxingview, "field 'mQRCodeView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.mQRCodeView = null;
  }
}
