/*
 * Starts a barcode scan through the ZXing IntentIntegrator, using CustomScanDrugActivity as the
 * capture screen, and turns the answer into a drug serial number. initData calls startScan, and
 * the scanner's reply comes back in onActivityResult. That method keeps the text after the last
 * slash in drugSn, returns it to the caller as the "drug_sn" extra with RESULT_OK, and finishes.
 * An empty scan shows a toast and finishes without setting a result.
 */
package com.dorrevik.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import com.dorrevik.R;
import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.SecondBean;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.presenter.EquipmentPresenter2;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.view.fragment.DeviceView;

import java.util.List;

public class ScanDrugActivity extends BaseActivity implements DeviceView {

    /**
     * Serial number from the last scan; it is written only in onActivityResult and is also sent
     * back in the result Intent.
     */
    private String drugSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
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
        ToastUtils.show(getString(R.string.become_watchdog));
        ActivityNavigator.startActivity(this, MainActivity.class, true);
    }

    @Override
    public void showEquipmentDetail(EquipmentBean equipment) {

    }

    @Override
    public void initData() {
        startScan();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null when the request code is not the one IntentIntegrator
        // used, so only the scanner's own reply enters the branch below and anything else goes to
        // super.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // Null contents mean the scan ended without a decoded code, so the activity closes
            // without calling setResult.
            if (scanResult.getContents() == null) {
                ToastUtils.show(getString(R.string.scan_result_null));
                finish();
            } else {
                // For "a/b/ABC123", lastIndexOf finds the slash before ABC123 and drugSn becomes
                // "ABC123"; text with no slash gives -1 + 1 = 0, so the whole string is kept.
                String scan_result = scanResult.getContents();
                /* the drug serial number is the last path segment of the scanned content */
                drugSn = scan_result.substring(scan_result.lastIndexOf("/") + 1, scan_result.length());
                Intent intent = new Intent();
                intent.putExtra("drug_sn", drugSn);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void startScan() {
        IntentIntegrator scanner = new IntentIntegrator(this);
        // Any barcode format is accepted, not only QR, and no beep is played; the bitmap of the
        // decoded code is requested along with its text.
        scanner.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        scanner.setBeepEnabled(false);
        scanner.setPrompt(getString(R.string.Please_scan_drug_qr_code));
        scanner.setCameraId(0);
        scanner.setBarcodeImageEnabled(true);
        // initiateScan starts CustomScanDrugActivity for a result, which is why the answer arrives
        // in onActivityResult.
        scanner.setCaptureActivity(CustomScanDrugActivity.class);
        scanner.initiateScan();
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

    @Override
    public void initView() {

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
}
