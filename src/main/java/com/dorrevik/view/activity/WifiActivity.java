/*
 * Sends the Wi-Fi name, key and AES key entered here to a WifiConfigThread and shows its progress.
 * onCreate acquires a multicast lock, and onDestroy releases it. initView fills in the current
 * SSID, builds the skip link, wires the start button and creates the handler that receives the
 * thread's result codes. A start tap runs the thread and a 100-second countdown in parallel, and
 * whichever ends first closes the progress dialog. Success or skip then opens M126Activity or
 * MainAllActivity, chosen by the "from" extra, with tab 1 or 2, chosen by the "reg" extra.
 */
package com.dorrevik.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.wifi.WifiConfigThread;

import java.util.ArrayList;

public class WifiActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_ssid)
    EditText etSsid;
    @Bind(R.id.et_key)
    EditText etKey;
    @Bind(R.id.et_aes_key)
    EditText etAesKey;
    @Bind(R.id.btn_start)
    Button btnStart;
    @Bind(R.id.hint_tv)
    TextView hintTv;
    @Bind(R.id.skip)
    TextView skip;

    /**
     * Holds the running config thread, or null. The cancel button, the countdown's end and
     * onDestroy all stop it the same way and then set it to null.
     */
    private WifiConfigThread wifiThread = null;
    /**
     * Created once in initView and passed to each new config thread so the result can come back as
     * a message.
     */
    private Handler handler = null;
    /**
     * Passed to every WifiConfigThread. It is separate from the 100-second countdown that drives
     * the dialog.
     */
    private int timeoutSeconds = 600;
    /**
     * While held, the lock lets the app receive multicast Wi-Fi packets. It is acquired in
     * onCreate and released in onDestroy, so it is never null when released.
     */
    private WifiManager.MulticastLock multicastLock;
    /**
     * Read from the "reg" extra, default 0. A value of 1 selects tab 1, and any other value
     * selects tab 2.
     */
    private int regMode;
    /**
     * Read from the "from" extra, default true. True opens M126Activity on exit, and false opens
     * MainAllActivity.
     */
    private boolean fromMain;

    private void initPresenter() {
        multicastLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createMulticastLock("multicast.test");
        multicastLock.acquire();
    }

    /**
     * Returns false and shows a placeholder name and a hint when Android reports "<unknown ssid>",
     * which can happen when the app lacks location permission. Otherwise the surrounding quotes
     * are stripped, so "\"Home\"" becomes Home.
     */
    private boolean fillCurrentSsid() {
        WifiInfo wiFiInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

        if ("<unknown ssid>".equals(wiFiInfo.getSSID())) {
            etSsid.setText(getString(R.string.wifi_name));
            hintTv.setText(getString(R.string.first_connect_wifi));
            return false;

        } else {
            String ssidString = wiFiInfo.getSSID();
            ssidString = ssidString.replace("\"", "");
            etSsid.setText(ssidString);
            return true;
        }
    }

    /**
     * Runtime permissions exist only from API 23. Only the location permissions not yet granted
     * are requested, and the result comes back under code 10000.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> list = new ArrayList();
            if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                list.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (list.size() > 0) {
                this.requestPermissions(list.toArray(new String[list.size()]), 10000);
            }
        }
    }

    /**
     * The resource string must contain exactly one "#". For example, "Skip #now" has the # at 5,
     * and the stripped text "Skip now" has length 8, which is also tempStr.length() - 1. So the
     * span 5..8 covers "now" and ends exactly at the end of the text.
     */
    private void setupSkipLink() {
        String tempStr = getString(R.string.wifi_skip);

        // "#" marks where the clickable part of the text begins
        int start = tempStr.indexOf("#");

        SpannableString spanStr = new SpannableString(tempStr.replace("#", ""));
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                final ConfirmDialog2 dialog = new ConfirmDialog2(WifiActivity.this,getString(R.string.wifi_skip_ask));
                dialog.show();
                // Sets an empty title so the dialog shows only its question.
                dialog.setTitleText("");
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Uses the same destination and tab rules as the OK button after a
                        // successful setup.
                        if(fromMain){
                            Bundle bundle = new Bundle();
                            if(regMode ==1){
                                bundle.putInt("tab",1);
                            }else{
                                bundle.putInt("tab",2);
                            }
                            ActivityNavigator.startActivity(WifiActivity.this, M126Activity.class, bundle, true);
                        }else{
                            Bundle bundle = new Bundle();
                            if(regMode ==1){
                                bundle.putInt("tab",1);
                            }else{
                                bundle.putInt("tab",2);
                            }
                            ActivityNavigator.startActivity(WifiActivity.this, MainAllActivity.class, bundle, true);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Hides the underline. The link colour comes from the ForegroundColorSpan added
                // below.
                ds.setUnderlineText(false);
            }
        }, start, tempStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        spanStr.setSpan(colorSpan, start, tempStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for taps on the TextView to reach the ClickableSpan.
        skip.setMovementMethod(LinkMovementMethod.getInstance());
        skip.setText(spanStr);
        skip.setClickable(true);
    }

    @Override
    public void initData() {
        fromMain = getIntent().getBooleanExtra("from",true);
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green,getString(R.string.quick_connect), true);

        // The key field shows its characters in plain text instead of dots.
        etKey.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    @Override
    public void initView() {
        regMode = getIntent().getIntExtra("reg",0);

        // When the SSID is unknown, location permission is requested, and a granted request fills
        // the name in again in onRequestPermissionsResult.
        if (!fillCurrentSsid()) {
            requestLocationPermission();
        }

        setupSkipLink();

        btnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does not start unless a network is available, and shows a toast instead.
                if (!NetworkUtils.isNetworkAvailable(WifiActivity.this)) {
                    ToastUtils.show(getString(R.string.wifi_connect));
                    return;
                }
                // The dialog is handed to the thread before it is set up and shown. The handler
                // later casts msg.obj back to this ProgressDialog to dismiss it.
                ProgressDialog proDialog = new ProgressDialog(WifiActivity.this);
                wifiThread = new WifiConfigThread(handler, etSsid.getText().toString(),
                        etKey.getText().toString(), etAesKey.getText().toString(), timeoutSeconds, proDialog);
                wifiThread.start();

                proDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                proDialog.setMessage(getString(R.string.wifi_starting));

                proDialog.setIndeterminate(false);
                proDialog.setMax(100);
                // With cancelable off, the back key cannot close the dialog. Only the cancel
                // button, a result message or the countdown's end closes it.
                proDialog.setCancelable(false);
                proDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button stops the thread and blocks the UI thread until it has ended.
                        // The countdown keeps running, but its onFinish does nothing because the
                        // button has already dismissed the dialog.
                        if (wifiThread != null) {
                            wifiThread.cancel();
                            // wait until the config thread has stopped
                            while (wifiThread.isAlive()) {
                            }
                            wifiThread = null;
                        }
                    }
                });
                proDialog.show();


                // 100000 ms at 1000 ms steps gives about 100 ticks. Each tick adds 1 to a bar
                // whose maximum is 100, so the bar fills as the countdown reaches its end.
                ProgressCountDownTimer timer = new ProgressCountDownTimer(100000, 1000, proDialog);
                // The timer object is not stored anywhere, so nothing can cancel it before it
                // finishes.
                timer.start();
            }

        });

        // The listener above reads the handler field only when tapped, so creating the handler
        // after the listener works. Message codes are 0 for success, 1 for failure and 2 for
        // timeout, and msg.obj must be the ProgressDialog.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            showResultDialog((ProgressDialog) msg.obj, getString(R.string.wifi_success));

                            break;
                        case 1:
                            showResultDialog((ProgressDialog) msg.obj, getString(R.string.wifi_fail));
                            break;
                        case 2:
                            showResultDialog((ProgressDialog) msg.obj, getString(R.string.wifi_timeout));
                            break;

                    }
                }
            };
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi2);
        ButterKnife.bind(this);

        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Same stop sequence as the cancel button. The multicast lock is released only after the
        // thread has ended.
        if (wifiThread != null) {
            wifiThread.cancel();
            // wait until the config thread has stopped
            while (wifiThread.isAlive()) {
            }
            wifiThread = null;
        }
        multicastLock.release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10000: {
                // Any denied permission shows a toast and leaves the SSID field as it is. An empty
                // results array passes the loop and fills in the SSID again.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.show(getString(R.string.manual_get_wifi_list_fail));
                        return;
                    }
                }

                fillCurrentSsid();
                break;
            }
        }
    }

    /**
     * Closes the progress dialog and shows a result dialog that can only be closed with its
     * button. Only the success message leads to navigation, so after a failure or timeout the user
     * stays here and can try again.
     */
    private void showResultDialog(ProgressDialog dlg, final String message) {
        if (null != dlg) {
            dlg.dismiss();
        }

        new AlertDialog.Builder(WifiActivity.this).setMessage(message).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The message is compared with the success string to tell success from the other
                // two outcomes.
                if (getString(R.string.wifi_success).equals(message)) {

                    Bundle bundle = new Bundle();
                    if(regMode ==1){
                        bundle.putInt("tab",1);
                    }else{
                        bundle.putInt("tab",2);
                    }
                    if(fromMain){
                        ActivityNavigator.startActivity(WifiActivity.this, M126Activity.class, bundle, true);
                    }else{
                        ActivityNavigator.startActivity(WifiActivity.this, MainAllActivity.class, bundle, true);
                    }



                }

            }
        }).setCancelable(false).show();
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen has no presenter.
        return null;
    }

    /**
     * Advances the progress dialog about once a second. If the dialog is still open when the
     * countdown ends, it treats the attempt as failed.
     */
    private class ProgressCountDownTimer extends CountDownTimer {
        private ProgressDialog dialog;

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval, ProgressDialog dialog) {
            super(millisInFuture, countDownInterval);
            this.dialog = dialog;


        }

        @Override
        public void onFinish() {
            // A dialog that is still showing means no result message and no cancel came first. The
            // attempt is then reported as a failure and the thread is stopped.
            if (dialog != null && dialog.isShowing()) {
                ToastUtils.show(getString(R.string.wifi_fail));
                dialog.dismiss();
                if (wifiThread != null) {
                    wifiThread.cancel();
                    // wait until the config thread has stopped
                    while (wifiThread.isAlive()) {
                    }
                    wifiThread = null;
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Progress only moves while the dialog is visible, so the bar stops once a result or
            // cancel has closed it.
            if (millisUntilFinished > 0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.incrementProgressBy(1);
                }
            }
        }
    }
}
