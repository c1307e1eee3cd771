/*
 * Opens a QR scanner once the view is set up, pulls a device name out of the scanned text and asks
 * an EquipmentPresenter2 about that device. The presenter's replies decide what happens next.
 * showEquipmentDetail branches on the device's binding status, while showEquipment and showEmpty
 * go to MainAllActivity. showMessage shows a toast, then navigates or finishes one second later.
 * The from, reg and history extras read in initData are passed to the scanner screen, and from and
 * reg also decide where showMessage goes.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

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
import com.dorrevik.util.EventBus;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.view.fragment.DeviceView;
import com.dorrevik.widget.ConfirmDialog2;

import java.util.List;

public class ScanActivity extends BaseActivity implements DeviceView, EventBus.EventListener {
    private int from;
    private boolean history;
    private int reg;
    private String deviceName;
    private String model;
    /**
     * This field is never assigned in this class, so every presenter call that takes it receives
     * null.
     */
    private String extraInfo = null;

    @Override
    public void initData() {
        from = getIntent().getIntExtra("from", 0);
        reg = getIntent().getIntExtra("reg", 0);
        history = getIntent().getBooleanExtra("history", false);
    }

    @Override
    public void showProgress() {
        ToastUtils.show(getString(R.string.network_error));
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void hideDevice() {

    }

    /**
     * Builds and starts the ZXing scan: QR codes only, no beep, camera 0, barcode image kept,
     * shown in CustomScanActivity. The result comes back through onActivityResult.
     */
    public void initPresenter() {
        IntentIntegrator builder = new IntentIntegrator(this);
        builder.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        builder.setBeepEnabled(false);
        builder.setPrompt(getString(R.string.Please_scan_qr_code));
        builder.setCameraId(0);
        builder.setBarcodeImageEnabled(true);
        builder.setCaptureActivity(CustomScanActivity.class);
        // 传给扫码界面的参数
        builder.addExtra("from", from);
        builder.addExtra("reg", reg);
        builder.addExtra("history", history);
        builder.initiateScan();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
        // After one second, from 1 opens MainAllActivity on tab 1 when reg is 1 and on tab 2
        // otherwise; any other from value just finishes this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (from == 1) {
                    Bundle bundle = new Bundle();
                    if (reg == 1) {
                        bundle.putInt("tab", 1);
                    } else {
                        bundle.putInt("tab", 2);
                    }
                    ActivityNavigator.startActivityNewTask(ScanActivity.this, MainAllActivity.class, bundle, true);
                } else {
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    public void showSecond(SecondBean secondBean) {
    }

    @Override
    public void initView() {
        initPresenter();
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for a result that did not come from the scanner, and
        // such results are passed to the superclass.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() == null) {//扫码结果为空时提示并关闭
                ToastUtils.show(getString(R.string.scan_result_null));
                finish();
            } else {
                String content = scanResult.getContents();
                // Keeps only the text after the last slash; with no slash, lastIndexOf gives -1
                // and the whole text is kept.
                String con = content.substring(content.lastIndexOf("/") + 1, content.length());
                Log.e("ScanActivity", "strs = " + con);
                deviceName = con;
                // Two or more parts split on & are read as model and then device name, with their
                // key prefixes removed. For example, "?model=X1&dn=D42" gives model X1 and device
                // D42, while a single part "?dn=D42" gives just D42. Parts after the second are
                // ignored.
                String[] strs = deviceName.split("&");
                if (strs.length > 1) {
                    model = strs[0];
                    deviceName = strs[1];
                    if (!TextUtils.isEmpty(model) && model.startsWith("?model=")) {
                        model = model.replace("?model=", "");
                    }
                    if (!TextUtils.isEmpty(model) && model.startsWith("model=")) {
                        model = model.replace("model=", "");
                    }
                    if (!TextUtils.isEmpty(deviceName) && deviceName.startsWith("dn=")) {
                        deviceName = deviceName.replace("dn=", "");
                    }
                } else {
                    deviceName = strs[0];
                    if (!TextUtils.isEmpty(deviceName) && deviceName.startsWith("?dn=")) {
                        deviceName = deviceName.replace("?dn=", "");
                    }
                }
                ((EquipmentPresenter2) presenter).updateEquipment(deviceName, extraInfo);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void showEquipmentList(List<EquipmentBean> equipmentList) {

    }

    /**
     * Supplies the EquipmentPresenter2 that the casts on presenter in this class rely on.
     */
    @Override
    public BasePresenter getPresenter() {
        return new EquipmentPresenter2(this);
    }

    @Override
    public boolean isActive() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    @Override
    public void showEquipment(EquipmentBean bean) {
        EventBus.getInstance().post(16, null);
        ToastUtils.show(getString(R.string.become_watchdog));
        ActivityNavigator.startActivityNewTask(this, MainAllActivity.class, true);
    }

    @Override
    public void showEquipmentDetail(final EquipmentBean equipment) {
        // A bundle_status other than 1, 2 or 3 matches no case, so nothing happens and the screen
        // stays open.
        switch (equipment.getBundle_status()) {
            case 1://有编号未绑定
                Bundle bundle = new Bundle();
                // The whole equipment bean goes to NewEquipmentActivity together with reg.
                bundle.putSerializable("result", equipment);
                bundle.putInt("reg", reg);
                ActivityNavigator.startActivity(this, NewEquipmentActivity.class, bundle, true);
                break;
            case 2://自己和该设备已经绑定
                ToastUtils.show(getString(R.string.binding_equipment));
                finish();
                break;
            case 3://该设备被别人绑定
                // Device types containing M10 or M11 are bound directly under a generated name;
                // other types are passed to loadEquipment on confirm. Cancelling either dialog
                // closes this screen.
                if (equipment.getType().contains("M10") || equipment.getType().contains("M11")) {
                    final ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.bundle_other));
                    dialog.show();
                    dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            // The name is the box string plus the last four characters of
                            // device_sn, so serial AB123456 gives the box string followed by 3456.
                            // A serial shorter than four characters makes substring throw.
                            String device_name = getString(R.string.box) + equipment.getDevice_sn().substring(equipment.getDevice_sn().length() - 4);
                            ((EquipmentPresenter2) presenter).bindEquipment(null, deviceName, device_name);
                        }
                    });
                } else {
                    final ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.bundle_other));
                    dialog.show();
                    dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            ((EquipmentPresenter2) presenter).loadEquipment(deviceName, extraInfo);
                        }
                    });
                }
                break;
        }

    }

    @Override
    public void showDeviceStatus(DeviceStatusBean deviceStatusBean) {

    }

    @Override
    public void showMedication(MedicationBean medicationBean) {

    }

    @Override
    public void showEmpty() {
        // onEvent below finishes on event 48, so a registered ScanActivity that receives this post
        // closes. MainAllActivity then opens on tab 0 with the finish flag, and CLEAR_TOP clears
        // any activities above an existing instance.
        EventBus.getInstance().post(48, null);
        Intent intent = new Intent(this, MainAllActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 0);
        bundle.putBoolean("finish", true);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onEvent(int what, Object obj) {
        if (what == 48) {
            finish();
        }
    }
}
