/*
 * Runs a full-screen, untitled barcode scan for a drug, using a zxing CaptureManager built on the
 * bound barcode view. onCreate creates the manager, applies the launching intent's settings and
 * any saved state, and starts decoding. The pause, resume, destroy and instance-state overrides
 * forward to the manager in step with the activity. Torch callbacks are accepted but change
 * nothing, and getPresenter returns null.
 */
package com.dorrevik.view.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.dorrevik.R;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.ToolbarHelper;

public class CustomScanDrugActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.dbv_custom)
    DecoratedBarcodeView dbvCustom;

    private CaptureManager captureManager;

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.scanning_associated_drug), true);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag and the no-title feature are both set before setContentView, the
        // point by which window features must be requested.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_custom_scan_drug);
        ButterKnife.bind(this);
        captureManager = new CaptureManager(this, dbvCustom);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the barcode view first, and the default activity handling, including back,
        // runs only if the barcode view does not consume the key.
        return dbvCustom.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The capture manager saves after the superclass, so its state travels in the same bundle
        // that initializeFromIntent reads on recreation.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onTorchOff() {

    }

    @Override
    public void onTorchOn() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
