/*
 * Scans a barcode with the camera to associate a device, using a zxing CaptureManager that
 * onCreate creates. The pause, resume, destroy and state-saving overrides forward to that manager.
 * The toolbar's right button skips ahead or, when the "history" extra is set, opens the history
 * device screen instead. The manual-input view opens InputDeviceSNActivity, and a result code of
 * 10 from it closes this screen too. The "reg" extra selects a registration mode that blocks the
 * back key, and EventBus code 48 closes the activity while it is registered between onCreate and
 * onDestroy.
 */
package com.dorrevik.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.ToolbarHelper;

public class CustomScanActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener, EventBus.EventListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.zxing_light)
    TextView zxingLight;

    @Bind(R.id.dbv_custom)
    DecoratedBarcodeView dbvCustom;

    private CaptureManager captureManager;
    /**
     * Holds the torch state last reported by onTorchOn/onTorchOff, which also relabel the button.
     * The click handler reads this flag to decide which way to switch, so the flag changes only
     * once the barcode view reports the switch.
     */
    private boolean torchOn = false;
    private int sourceType;
    private int regMode;
    private boolean showHistory;

    @Override
    public void initView() {
        dbvCustom.setTorchListener(this);
    }

    @Override
    public void initData() {
        // The last setupToolbar flag is true only when regMode is 0, that is, outside registration
        // mode.
        ToolbarHelper.setupToolbar(this, toolbar, getString(R.string.scanning_associated_device), regMode == 0);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick({R.id.zxing_light, R.id.zxing_input})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.zxing_input:
                ActivityNavigator.startActivityForResult(this, InputDeviceSNActivity.class, 1, false);
                break;
            case R.id.zxing_light:
                if (torchOn) {
                    dbvCustom.setTorchOff();
                } else {
                    dbvCustom.setTorchOn();
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 10) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so they are already set if the base class
        // runs initView or initData from there; initData reads regMode.
        sourceType = getIntent().getIntExtra("from", 0);
        regMode = getIntent().getIntExtra("reg", 0);
        showHistory = getIntent().getBooleanExtra("history", false);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, which is why it sits between
        // super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_custom_scan);
        ButterKnife.bind(this);
        TextView skip = ToolbarHelper.setRightButton(this, toolbar, getString(R.string.skip), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the source type is 1, skipping opens MainAllActivity as a new task, on tab
                // 1 in registration mode 1 and on tab 2 otherwise. For any other source, skipping
                // just closes the scanner.
                if (sourceType == 1) {
                    Bundle bundle = new Bundle();
                    if (regMode == 1) {
                        bundle.putInt("tab", 1);
                    } else {
                        bundle.putInt("tab", 2);
                    }
                    ActivityNavigator.startActivityNewTask(CustomScanActivity.this, MainAllActivity.class, bundle, true);
                } else {
                    finish();
                }
            }
        });
        if (showHistory) {
            skip.setText(R.string.history_device_right);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.startActivity(CustomScanActivity.this, HistoryDeviceActivity.class, false);
                }
            });
        }
        captureManager = new CaptureManager(this, dbvCustom);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In registration mode 1 the back key is consumed and does nothing. Otherwise the barcode
        // view gets the key first, and default handling runs only if it does not consume it.
        if (regMode == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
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
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The capture manager adds its own state to the same bundle, so initializeFromIntent can
        // restore it when the activity is recreated.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onTorchOff() {
        torchOn = false;
        zxingLight.setText(R.string.open_light);
    }

    @Override
    public void onTorchOn() {
        torchOn = true;
        zxingLight.setText(R.string.close_light);
    }

    @Override
    public void onEvent(int code, Object obj) {
        switch (code) {
            case 48:
                finish();
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
