/*
 * Scans a drug code with a ZXingView embedded in its own layout and returns the decoded text to
 * the caller. The "type" extra picks the theme in onCreate and the toolbar colour in initView, and
 * initData registers this activity as the view's delegate. The camera runs between onStart and
 * onStop, and the view is released in onDestroy. A successful scan beeps, vibrates and finishes
 * with the raw text as the "drug_sn" extra and RESULT_OK.
 */
package com.dorrevik.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.client.android.BeepManager;
import com.dorrevik.R;
import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SecondBean;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentPresenter2;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.view.fragment.DeviceView;

import java.util.List;

public class ScanDrugNewActivity extends BaseActivity implements DeviceView, QRCodeView.Delegate {
    @Bind(R.id.zxingview)
    ZXingView mQRCodeView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Defaults to 0 when the "type" extra is absent; 1 and 2 choose the alternate theme and
     * toolbar colour, and any other value uses the defaults.
     */
    private int scanType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature and setTheme must run before setContentView, because the feature
        // request fails once content is set and the layout inflates with whichever theme is active
        // at that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        scanType = getIntent().getIntExtra("type", 0);
        /* the theme depends on the scan type passed by the caller */
        if (scanType == 1) {
            setTheme(R.style.M126AppTheme);
        } else if (scanType == 2) {
            setTheme(R.style.M105AppTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_scan_drug_new);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return new EquipmentPresenter2(this);
    }

    @Override
    public void showEquipmentList(List<EquipmentBean> equipment) {

    }

    @Override
    public void showEquipment(EquipmentBean equipment) {

    }

    @Override
    public void showEquipmentDetail(EquipmentBean equipment) {

    }

    @Override
    public void initData() {
        initScanner();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void initView() {
        if (scanType == 1) {
            ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.scanning_associated_drug), true);
        } else if (scanType == 2) {
            ToolbarHelper.setupToolbar(this, toolbar, R.color.blue, getString(R.string.scanning_associated_drug), true);
        } else {
            ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.scanning_associated_drug), true);
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideDevice() {

    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showMessage(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void showSecond(SecondBean secondBean) {

    }

    @Override
    public void showMedication(MedicationBean medicationBean) {

    }

    @Override
    public void showDeviceStatus(DeviceStatusBean deviceStatus) {

    }

    public void initScanner() {
        // Without the delegate, decoded results and camera errors never reach onScanQRCodeSuccess
        // or onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opening the camera here and releasing it in onStop means it is not held while the screen
        // is hidden; startSpot is what begins decoding frames.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        new BeepManager(this).playBeepSoundAndVibrate();
        Intent intent = new Intent();
        // The text goes back unchanged under the same "drug_sn" key that ScanDrugActivity uses,
        // but nothing up to the last slash is stripped.
        intent.putExtra("drug_sn", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera that cannot be opened reuses the empty-scan message and closes with no result
        // set.
        ToastUtils.show(getString(R.string.scan_result_null));
        finish();
    }

}
