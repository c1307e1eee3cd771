/*
 * Lets the user enter a Wi-Fi network name and key, joins the phone to the access point named by
 * the device_ssid extra, and sends those credentials to the device over a TCP socket. Pressing
 * start shows a progress dialog, sets isConnecting and starts the join: on Q and later through
 * WifiUtils attempts driven by the main handler, earlier through WifiHelper2, with NetWorkReceiver
 * watching broadcasts. Whichever path first sees the phone on deviceSsid clears isConnecting and
 * starts a DeviceConfigThread. That thread trades a greeting and a config packet with the device
 * and reports to ConnectResultHandler. A 200-second CountDownProgressTimer fills the dialog and
 * clears isConnecting when it runs out. On success, on the skip link or on back press, the phone
 * is switched back to connectedSsid, the network it was on when the screen opened.
 */
package com.dorrevik.view.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.R;
import com.dorrevik.presenter.ActivityNavigator;
import com.dorrevik.presenter.BasePresenter;
import com.dorrevik.util.ByteUtil;
import com.dorrevik.util.NetworkUtils;
import com.dorrevik.util.ToastUtils;
import com.dorrevik.util.ToolbarHelper;
import com.dorrevik.util.WifiHelper2;
import com.dorrevik.widget.ConfirmDialog2;
import com.dorrevik.wifi.WifiConfigThread;
import com.thanosfisherman.wifiutils.WifiUtils;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.Random;

public class ManualWifiActivity extends BaseActivity {

    /**
     * These seven fields are filled by ButterKnife.bind in onCreate through the generated
     * ViewBinder and are null before that call.
     */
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
     * Created anew on every start press; read by ConnectResultHandler and handed to
     * CountDownProgressTimer and showPasswordSentDialog, which dismiss it.
     */
    private ProgressDialog progressDialog;

    private WifiManager wifiManager;

    /**
     * SSID, quotes stripped, of the network the phone was on when initView ran; staying empty
     * turns off the switch back in both showPasswordSentDialog and initPresenter.
     */
    private String connectedSsid = "";
    /**
     * Access point to join, read from the device_ssid extra in initView; compared against the
     * current SSID after its quotes are stripped.
     */
    private String deviceSsid = "";

    /**
     * Read from the reg extra with default 0; the value 1 opens the next screen on tab 1, any
     * other value on tab 2.
     */
    private int regType;

    /**
     * what codes for the main handler: 100 repeats the join of deviceSsid, 102 repeats the rejoin
     * of connectedSsid.
     */
    private static final int HANDLER_DELAY_SEND_ACTION = 100;
    private static final int HANDLER_DELAY_DELETE_ACTION = 102;

    /**
     * Set from the from extra in initData; true picks M126Activity as the next screen, false picks
     * MainAllActivity.
     */
    private boolean isFromM126;

    /**
     * Turns the wifi_skip text into a link: the text after the # marker becomes accent-coloured
     * and clickable, and the marker is removed. Example: for "Skip? #Later", index is 6 and the
     * shown text "Skip? Later" has length 11, the original 12 minus 1, so both spans cover 6 to
     * 11, "Later". The resource must contain a #, otherwise index is -1 and setSpan throws.
     */
    private void setupSkipLink() {
        String skipString = getString(R.string.wifi_skip);
        int index = skipString.indexOf("#");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the colour set by the foreground span but drops the default link
                // underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Starts the switch back to the original network first; when one was started,
                // navigation after confirm waits 1000 ms instead of 0.
                boolean result = initPresenter();
                final ConfirmDialog2 dialog = new ConfirmDialog2(ManualWifiActivity.this, getString(R.string.wifi_skip_ask));
                dialog.show();
                dialog.setTitleText("");
                dialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        btnStart.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                // Same tab and target choice as the success path in
                                // showPasswordSentDialog.
                                if (regType == 1) {
                                    bundle.putInt("tab", 1);
                                } else {
                                    bundle.putInt("tab", 2);
                                }
                                if (isFromM126){
                                    ActivityNavigator.startActivity(ManualWifiActivity.this, M126Activity.class, bundle, true);
                                } else {
                                    ActivityNavigator.startActivity(ManualWifiActivity.this, MainAllActivity.class, bundle, true);
                                }
                            }
                        },result ? 1000 : 0);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }
        };
        SpannableString spannableString = new SpannableString(skipString.replace("#", ""));
        spannableString.setSpan(clickableSpan, index, skipString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        spannableString.setSpan(foregroundColorSpan, index, skipString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the TextView to the ClickableSpan; without it
        // onClick is never called.
        skip.setMovementMethod(LinkMovementMethod.getInstance());
        skip.setText(spannableString);
        skip.setClickable(true);
    }

    /**
     * Set when a rejoin of connectedSsid succeeds and ends the 102 loop; it is never set back to
     * false.
     */
    private boolean isWifiConnected = false;

    /**
     * Built without a Looper argument, so it is bound to the main thread that creates the
     * activity. Each case starts one WifiUtils connection attempt and, on failure, posts its own
     * what code again, forming a loop that ends when its flag changes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // connect to the device's access point
                case HANDLER_DELAY_SEND_ACTION:
                    // Checked again because a successful join or the timer may have cleared the
                    // flag while this message waited in the queue.
                    if (isConnecting) {
                        // Each attempt waits up to 40 s (40 * 1000 ms) for the join before failed
                        // is called.
                        com.thanosfisherman.wifiutils.WifiConnectorBuilder.WifiSuccessListener connectAction = WifiUtils.withContext(getApplicationContext())
                                .connectWith(deviceSsid, "12345678");
                        connectAction.setTimeout(40 * 1000);
                        connectAction.onConnectionResult(new ConnectionSuccessListener() {
                            @Override
                            public void success() {
                                Log.e("mbdebug", "DELAY_SEND_ACTION success");
                                if (isConnecting) {
                                    @SuppressLint("WifiManagerLeak") WifiInfo csWifiInfo = wifiManager.getConnectionInfo();
                                    Log.e("mbdebug", "csWifiInfo.getSSID() = " + csWifiInfo.getSSID());

                                    // getSSID returns the name in double quotes, or "<unknown
                                    // ssid>" when the name is not known, so that case is skipped
                                    // and the quotes are stripped before comparing.
                                    if (!"<unknown ssid>".equals(csWifiInfo.getSSID())) {
                                        String csCurrentSsid = csWifiInfo.getSSID().replace("\"", "");
                                        if (csCurrentSsid.equals(deviceSsid)) {
                                            // Clearing isConnecting before the thread starts keeps
                                            // NetWorkReceiver and later loop steps from starting a
                                            // second DeviceConfigThread for the same join.
                                            isConnecting = false;
                                            new DeviceConfigThread(ManualWifiActivity.this,
                                                    new ConnectResultHandler(ManualWifiActivity.this),
                                                    etSsid.getText().toString(),
                                                    etKey.getText().toString()).start();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void failed(@NonNull ConnectionErrorCode errorCode) {
                                Log.e("mbdebug", "failed errorCode 111  = " + errorCode);
                                if (isConnecting) {
                                    // Tries again in 4 s for as long as isConnecting holds; the
                                    // timer's onFinish ends the loop by clearing it.
                                    handler.sendEmptyMessageDelayed(HANDLER_DELAY_SEND_ACTION, 1000 * 4);
                                }

                            }
                        }).start();
                    }
                    break;

                // reconnect to the previously connected network
                case HANDLER_DELAY_DELETE_ACTION:
                    // Runs only while the rejoin has not yet succeeded; the first attempt is
                    // started by initPresenter.
                    if (!isWifiConnected) {
                        com.thanosfisherman.wifiutils.WifiConnectorBuilder.WifiSuccessListener connectAction = WifiUtils.withContext(getApplicationContext())
                                .connectWith(connectedSsid, wifiPassword, etKey.getText().toString());
                        connectAction.setTimeout(40 * 1000);
                        connectAction.onConnectionResult(new ConnectionSuccessListener() {
                            @Override
                            public void success() {
                                isWifiConnected = true;
                            }

                            @Override
                            public void failed(@NonNull ConnectionErrorCode errorCode) {
                                if (!isWifiConnected) {
                                    // Tries again in 2 s while isWifiConnected is still false.
                                    handler.sendEmptyMessageDelayed(HANDLER_DELAY_DELETE_ACTION, 1000 * 2);
                                }
                            }
                        }).start();
                    }
                    break;
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private NetWorkReceiver netWorkReceiver;

    /**
     * True from the start press until the phone is seen on deviceSsid, the timer ends or the
     * screen is destroyed; gates the 100 loop and NetWorkReceiver.
     */
    private boolean isConnecting;

    /**
     * Turns DeviceConfigThread results into dialogs. It holds the activity only through a
     * WeakReference, so a queued message does not keep a finished activity in memory, and it drops
     * messages once the activity is gone or finishing. Codes 0 and 2 show the failure dialog and 3
     * the success path. Code 1, sent after the greeting, matches no case and is ignored.
     */
    private static class ConnectResultHandler extends Handler {

        private WeakReference<ManualWifiActivity> activityRef;

        private ConnectResultHandler(ManualWifiActivity activity) {
            this.activityRef = new WeakReference<ManualWifiActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                try {
                    switch (msg.what) {
                        case 0:
                        case 2:
                            // A failure stops the progress dialog and the countdown, so onFinish
                            // will not later show its timeout toast for the same attempt.
                            if (null != activityRef.get().progressDialog && activityRef.get().progressDialog.isShowing()) {
                                activityRef.get().progressDialog.dismiss();
                            }
                            if (activityRef.get().countDownTimer != null) {
                                activityRef.get().countDownTimer.cancel();
                            }
                            // The positive button's listener does nothing, so pressing it only
                            // closes the dialog and leaves the user on this screen.
                            new AlertDialog.Builder(activityRef.get())
                                    .setTitle(R.string.manual_send_password_failure)
                                    .setMessage(R.string.manual_send_password_failure_content)
                                    .setPositiveButton(activityRef.get().getString(R.string.sure), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                            break;

                        case 3:
                            // The progress dialog stays up until showPasswordSentDialog dismisses
                            // it 15 s later.
                            activityRef.get().showPasswordSentDialog(activityRef.get().progressDialog, activityRef.get().getString(R.string.wifi_success));
                            break;
                    }
                } catch (Exception e) {
                    // Any exception while building dialogs is printed and dropped.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Worker thread that talks to the device. run calls connectToDevice and, only when that
     * returns true, exchangeConfig, and then closes the socket. ssid and password are copies of
     * the input fields taken when the thread is created. Results reach messageHandler as what
     * codes: 0 connect or read error, 1 greeting accepted, 2 send or reply error, 3 config
     * accepted.
     */
    private static class DeviceConfigThread extends Thread {
        private Socket socket;
        private String ssid = "";
        private String password = "";

        private WeakReference<ManualWifiActivity> activityRef;
        private ConnectResultHandler messageHandler;

        /**
         * Closes both streams and the socket, and does nothing when no socket was opened;
         * exceptions are printed and ignored, so the finally block in run does not throw from
         * here.
         */
        private void closeSocket() {
            if (null != socket) {
                try {
                    if (null != socket.getInputStream()) {
                        socket.getInputStream().close();
                    }
                    if (null != socket.getOutputStream()) {
                        socket.getOutputStream().close();
                    }
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Opens a socket to the host and port given by WifiConfigThread and reads the device's
         * first message in one read of up to 1024 bytes. If isValidResponse accepts it, posts code
         * 1 and writes the hello packet. Returns true only when the hello packet was written. A
         * read of 0 or -1 bytes, or a rejected message, returns false without posting anything.
         */
        private boolean connectToDevice() {
            boolean result = false;
            try {
                socket = new Socket(WifiConfigThread.boxHost(activityRef.get()), WifiConfigThread.boxPort(activityRef.get()));
                if (socket.isConnected()) {
                    byte[] buffer = new byte[1024];
                    int readBytes = socket.getInputStream().read(buffer);
                    if (readBytes > 0) {
                        if (isValidResponse(buffer, readBytes)) {
                            messageHandler.sendMessage(createMessage(1, ""));
                            try {
                                OutputStream outputStream = socket.getOutputStream();
                                byte[] smartLinkHelloPkg = buildPacket(0);
                                if (null != smartLinkHelloPkg) {
                                    outputStream.write(smartLinkHelloPkg);
                                    outputStream.flush();
                                    result = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A write failure is posted as code 2; failures while opening the
                                // socket or reading fall to the outer catch and are posted as code
                                // 0.
                                messageHandler.sendMessage(createMessage(2, e.getMessage()));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageHandler.sendMessage(createMessage(0, e.getMessage()));
            }
            return result;
        }

        /**
         * Nine bytes: seven fixed bytes, then the checksum over bytes 2 to 6. Traced through
         * computeChecksum: 0x01 + 0 + 0 + 0x81 + 0 = 0x82, so bytes 7 and 8 become 0x82 and 0x00.
         */
        private byte[] buildHelloPacket() {
            byte[] data = new byte[9];
            data[0] = (byte) 0xBB;
            data[1] = (byte) 0x01;
            data[2] = (byte) 0x01;
            data[3] = (byte) 0;
            data[4] = (byte) 0;
            data[5] = (byte) 0x81;
            data[6] = (byte) 0;
            byte[] crc = computeChecksum(data);
            data[7] = crc[0];
            data[8] = crc[1];
            return data;
        }

        /**
         * 81 bytes: a 7-byte header, the random block at 7 to 10, the 34-byte SSID block at 11 to
         * 44 and the 34-byte password block at 45 to 78. The checksum over bytes 2 to 78 goes at
         * 79 and 80. These offsets line up with the array length only because the block sizes are
         * fixed.
         */
        private byte[] buildConfigPacket() {
            byte[] randomPacket = buildRandomPacket(); //total length is 4
            byte[] ssidPacket = buildSsidPacket();
            byte[] passwordPacket = buildPasswordPacket();
            byte[] data = new byte[81];
            data[0] = (byte) 0xBB;
            data[1] = (byte) 0x01;
            data[2] = (byte) 0x02;
            data[3] = (byte) 0x00;
            data[4] = (byte) 0x00;
            data[5] = (byte) 0x02;
            data[6] = (byte) 0x48;
            System.arraycopy(randomPacket, 0, data, 7, randomPacket.length);
            System.arraycopy(ssidPacket, 0, data, 7 + randomPacket.length, ssidPacket.length);
            System.arraycopy(passwordPacket, 0, data, 7 + randomPacket.length + ssidPacket.length, passwordPacket.length);
            byte[] crc = computeChecksum(data);
            data[79] = crc[0];
            data[80] = crc[1];
            return data;
        }

        /**
         * Two marker bytes, then the password's bytes in the default charset, zero-padded to 32.
         * The encoded password must fit in those 32 bytes; longer input makes arraycopy throw, and
         * the catch around the caller posts a failure code.
         */
        private byte[] buildPasswordPacket() {
            byte[] data = new byte[34];
            data[0] = (byte) 0x23;
            data[1] = (byte) 0x20;
            System.arraycopy(password.getBytes(), 0, data, 2, password.getBytes().length);
            return data;
        }

        /**
         * nextInt(65535) yields 0 to 65534, stored low byte first; for example 4660 (0x1234)
         * becomes 0x34, then 0x12. Each call draws a new value, so two builds of the config packet
         * differ in bytes 9 and 10.
         */
        private byte[] buildRandomPacket() {
            byte[] data = new byte[4];
            data[0] = (byte) 0x21;
            data[1] = (byte) 0x02;
            Random random = new Random();
            int randomNum = random.nextInt(65535);
            data[2] = (byte) ((int) randomNum & 0xFF);
            data[3] = (byte) ((randomNum >> 8) & 0xFF);
            return data;
        }

        /**
         * Same layout as buildPasswordPacket, with the SSID bytes limited to 32 in the same way.
         */
        private byte[] buildSsidPacket() {
            byte[] data = new byte[34];
            data[0] = (byte) 0x22;
            data[1] = (byte) 0x20;
            System.arraycopy(ssid.getBytes(), 0, data, 2, ssid.getBytes().length);
            return data;
        }

        /**
         * Second step, run only after the hello packet went out: writes the config packet, reads
         * one reply and posts 3 if isValidResponse accepts it, otherwise 2. A read returning 0 or
         * -1 posts nothing, so the progress dialog is then closed only by the countdown timer.
         */
        private void exchangeConfig() {
            try {
                byte[] smartLinkConfigPkg = buildPacket(1);
                if (null != smartLinkConfigPkg) {
                    OutputStream outputStream = socket.getOutputStream();
                    outputStream.write(smartLinkConfigPkg);
                    outputStream.flush();
                }
                byte[] buffer = new byte[1024];
                int readBytes = socket.getInputStream().read(buffer);
                if (readBytes > 0) {
                    if (isValidResponse(buffer, readBytes)) {
                        messageHandler.sendMessage(createMessage(3, ""));
                    } else {
                        messageHandler.sendMessage(createMessage(2, "data error"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                messageHandler.sendMessage(createMessage(2, e.getMessage()));
            }
        }

        @Override
        public void run() {
            try {
                // The activity is passed to the WifiConfigThread host and port lookups, so the
                // work is skipped once it is gone or finishing; the finally block closes the
                // socket even when connectToDevice threw or returned false.
                if (null != activityRef && null != activityRef.get() && !activityRef.get().isFinishing()) {
                    boolean isSuccess = connectToDevice();
                    if (isSuccess) {
                        exchangeConfig();
                    }
                }
            } finally {
                closeSocket();
            }
        }

        private DeviceConfigThread(ManualWifiActivity activity,
                                   ConnectResultHandler handler,
                                   String ssid, String password) {
            // Only the activity is held weakly; the handler is held strongly.
            activityRef = new WeakReference<ManualWifiActivity>(activity);
            messageHandler = handler;
            this.ssid = ssid;
            this.password = password;
        }

        /**
         * data must hold at least 26 bytes, since bytes 20 to 25 are copied.
         */
        private void logDeviceMac(byte[] data) {
            byte[] macBytes = new byte[6];
            System.arraycopy(data, 20, macBytes, 0, 6);
            ByteUtil.bytesToHexString(macBytes).replace(" ", ":");
        }

        /**
         * Type 0 builds the hello packet and 1 the config packet; any other type returns null,
         * which the writing callers check before writing.
         */
        private byte[] buildPacket(int type) {
            byte[] packet = null;
            switch (type) {
                case 0:
                    packet = buildHelloPacket();
                    break;
                case 1:
                    packet = buildConfigPacket();
                    break;
            }
            return packet;
        }

        /**
         * obj carries an error text or an empty string; ConnectResultHandler reads only what.
         */
        private static Message createMessage(int what, String content) {
            Message message = new Message();
            message.what = what;
            message.obj = content;
            return message;
        }

        // sum of all bytes between the 2-byte header and the 2-byte checksum, little endian
        private byte[] computeChecksum(byte[] data) {
            // Each byte is read as unsigned and summed into an int, and only the low 16 bits are
            // kept: a total of 0x1A2B is stored as 0x2B, 0x1A, and a total above 0xFFFF loses its
            // upper bits.
            byte[] crc = new byte[2];
            int checksum = 0;
            for (int i = 2; i < (data.length - 2); i++) {
                int value = (int) data[i] & 0xFF;
                checksum += value;
            }
            byte[] crcByte = new byte[2];
            crcByte[1] = (byte) ((checksum >> 8) & 0xFF);
            crcByte[0] = (byte) (checksum & 0xFF);
            crc = crcByte;
            return crc;
        }

        /**
         * Checks a reply whose byte 5 marks it as an echo of the config packet. It must be as long
         * as a freshly built config packet and match it from byte 6 up to the byte before the
         * checksum. Bytes 0 to 5 and the checksum are not compared, and bytes 9 and 10 are skipped
         * because the fresh build draws a new random value.
         */
        private boolean verifyReply(byte[] data) {
            boolean result = false;
            byte[] correctConfigPkg = buildPacket(1);
            if (null != correctConfigPkg && correctConfigPkg.length == data.length){
                result = true;
                for (int i = 6; i < correctConfigPkg.length - 2; i++) {
                    if (correctConfigPkg[i] != data[i]) {
                        // bytes 9 and 10 hold the random number
                        if (i != 9 && i != 10){
                            result = false;
                            break;
                        }
                    }
                }
            }
            return result;
        }

        /**
         * Copies the first len bytes and accepts them when they begin with 0xBB 0x01. Byte 5 then
         * chooses extra handling: 0x01 only triggers logDeviceMac, 0x82 replaces the result with
         * that of verifyReply, and any other value keeps the acceptance. Fewer than six bytes
         * makes the byte 5 read throw, and the caller's catch posts a failure code.
         */
        private boolean isValidResponse(byte[] response, int len) {
            boolean result = false;
            if (len > 0) {
                byte[] responseBytes = new byte[len];
                System.arraycopy(response, 0, responseBytes, 0, len);
                if (responseBytes[0] == (byte) 0xBB && responseBytes[1] == (byte) 0x01) {
                    result = true;
                    if (responseBytes[5] == (byte) 0x01) {
                        logDeviceMac(responseBytes);
                    }
                    if (responseBytes[5] == (byte) 0x82) {
                        result = verifyReply(responseBytes);
                    }
                }
            }
            return result;
        }
    }

    private CountDownProgressTimer countDownTimer;
    private String wifiPassword = "";

    /**
     * Inner, non-static class, so it can clear the activity's isConnecting. Built with 200 s and 2
     * s ticks, it gives about 100 ticks, each adding 1 to a dialog whose max is 100.
     */
    private class CountDownProgressTimer extends CountDownTimer {

        private ProgressDialog dialog;

        public CountDownProgressTimer(long millisInFuture, long countDownInterval,
                                      ProgressDialog progressDialog) {
            super(millisInFuture, countDownInterval);
            this.dialog = progressDialog;
        }

        @Override
        public void onFinish() {
            // Clearing the flag ends the 100 loop and makes NetWorkReceiver ignore later
            // broadcasts.
            isConnecting = false;
            try {
                // The toast and dismiss happen only while the dialog is still showing, that is,
                // while no result has closed it.
                if (!isFinishing() && null != dialog && dialog.isShowing()) {
                    ToastUtils.show(getString(R.string.wifi_fail));
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                if (!isFinishing() && millisUntilFinished > 0 && null != dialog && dialog.isShowing()) {
                    dialog.incrementProgressBy(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called on success. Switches the phone back to connectedSsid through WifiHelper2 when one was
     * recorded. After 15 s (15 * 1000 ms) it closes the progress dialog and shows a non-cancelable
     * confirm dialog. The delay is posted on etSsid, so the runnable runs on the main thread. A
     * null etSsid skips the delayed dialog.
     */
    private void showPasswordSentDialog(final ProgressDialog progressDialog, final String result) {
        if (!TextUtils.isEmpty(connectedSsid)) {
            WifiHelper2.getInstance(ManualWifiActivity.this).disconnect();
            WifiHelper2.getInstance(ManualWifiActivity.this).connect(connectedSsid);
        }

        if (null != etSsid) {
            etSsid.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isFinishing()) {
                            if (null != progressDialog) {
                                progressDialog.dismiss();
                            }

                            final ConfirmDialog2 messageDialog = new ConfirmDialog2(ManualWifiActivity.this,
                                    getString(R.string.manual_send_password_content));
                            messageDialog.setTitleText(getString(R.string.manual_send_password));
                            messageDialog.show();
                            messageDialog.setCancelable(false);
                            messageDialog.setOnClickListener(new ConfirmDialog2.ConfirmListener() {
                                @Override
                                public void onCancel() {
                                    messageDialog.dismiss();
                                }

                                @Override
                                public void onConfirm() {
                                    // Only a result equal to the wifi_success text moves on to the
                                    // next screen, and ConnectResultHandler passes exactly that
                                    // text; in other cases confirm only closes the dialog.
                                    if (getString(R.string.wifi_success).equals(result)) {
                                        Bundle bundle = new Bundle();
                                        if (regType == 1) {
                                            bundle.putInt("tab", 1);
                                        } else {
                                            bundle.putInt("tab", 2);
                                        }
                                        if (isFromM126) {
                                            ActivityNavigator.startActivity(ManualWifiActivity.this, M126Activity.class, bundle, true);
                                        } else {
                                            ActivityNavigator.startActivity(ManualWifiActivity.this, MainAllActivity.class, bundle, true);
                                        }
                                    }

                                    messageDialog.dismiss();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 15 * 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_wifi);
        ButterKnife.bind(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkReceiver = new NetWorkReceiver();
        ManualWifiActivity.this.registerReceiver(netWorkReceiver, filter);

        multicastLock = wifiManager.createMulticastLock("multicast.manual");
        multicastLock.acquire();

        WifiUtils.wifiLog("mbdebug");
        WifiUtils.enableLog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManualWifiActivity.this.unregisterReceiver(netWorkReceiver);
        multicastLock.release();
        isConnecting = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // A missing from extra counts as true.
        isFromM126 = getIntent().getBooleanExtra("from", true);
        ToolbarHelper.setupToolbar(this, toolbar, R.color.green, getString(R.string.manual_connect), true);
        // The visible-password variation shows the key as typed instead of masking it.
        etKey.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Taken from the application context so the service reference is not tied to this
        // activity; initView, NetWorkReceiver, the handler and initPresenter all read this
        // instance.
        wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Runs on the main thread for each registered broadcast. While isConnecting holds, it checks
     * that the phone is on deviceSsid with Wi-Fi connected, then clears isConnecting and starts
     * one DeviceConfigThread, so later broadcasts do nothing. It is active on Q and later too,
     * alongside the handler loop.
     */
    public class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isConnecting) {
                @SuppressLint("WifiManagerLeak") WifiInfo csWifiInfo = wifiManager.getConnectionInfo();
                if (!"<unknown ssid>".equals(csWifiInfo.getSSID())) {
                    String csCurrentSsid = csWifiInfo.getSSID().replace("\"", "");
                    if (csCurrentSsid.equals(deviceSsid)) {
                        if (NetworkUtils.isWifiConnected(context)) {
                            isConnecting = false;
                            new DeviceConfigThread(ManualWifiActivity.this,
                                    new ConnectResultHandler(ManualWifiActivity.this),
                                    etSsid.getText().toString(),
                                    etKey.getText().toString()).start();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initView() {
        // A missing reg extra gives 0, which later selects tab 2.
        regType = getIntent().getIntExtra("reg", 0);

        deviceSsid = getIntent().getStringExtra("device_ssid");
        // Records the network in use before any switch so it can be restored; an empty or unknown
        // SSID leaves connectedSsid empty, which turns the restore off.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (!TextUtils.isEmpty(wifiInfo.getSSID())) {
            if (!"<unknown ssid>".equals(wifiInfo.getSSID())){
                connectedSsid = wifiInfo.getSSID().replace("\"", "");
            }
        }
        setupSkipLink();
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty SSID field stops the start; an empty key is allowed.
                if (TextUtils.isEmpty(etSsid.getText().toString())) {
                    ToastUtils.show(getString(R.string.manual_input_wifi_name));
                } else {
                    progressDialog = new ProgressDialog(ManualWifiActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMessage(getString(R.string.wifi_starting));
                    progressDialog.setIndeterminate(false);
                    // Max 100 matches the roughly 100 two-second ticks of the 200 s timer.
                    progressDialog.setMax(100);
                    progressDialog.setCancelable(false);

                    try {
                        progressDialog.show();
                        isConnecting = true;
                        // On Q and later the join goes through the handler's WifiUtils loop,
                        // starting after 1 s. Earlier versions disconnect and join directly
                        // through WifiHelper2 and rely on NetWorkReceiver to see the result.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Log.e("mbdebug", "android.os.Build.VERSION_CODES.Q");

                            handler.sendEmptyMessageDelayed(HANDLER_DELAY_SEND_ACTION, 1000);
                        } else {
                            WifiHelper2.getInstance(ManualWifiActivity.this).disconnect();
                            WifiHelper2.getInstance(ManualWifiActivity.this).connectWithPassword(deviceSsid, "12345678");
                        }

                        // Started on both paths; it bounds the whole attempt at 200 s and receives
                        // the same dialog to fill.
                        countDownTimer = new CountDownProgressTimer(200 * 1000, 2 * 1000, progressDialog);
                        countDownTimer.start();
                    } catch (Exception e) {
                        // An exception before this point also means the timer was not started.
                        progressDialog.dismiss();
                    }

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; initPresenter then starts the switch back to the
        // original network, and its result is not used here.
        super.onBackPressed();
        initPresenter();
    }

    /**
     * Starts switching back to connectedSsid when one was recorded and the phone is now on a
     * different, known network. Returns true only in that case and false when it did nothing. On Q
     * and later it disconnects from the current network and joins connectedSsid through WifiUtils,
     * falling into the 102 loop on failure. Earlier versions use WifiHelper2.
     */
    private boolean initPresenter() {
        if (!TextUtils.isEmpty(connectedSsid)) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (!"<unknown ssid>".equals(wifiInfo.getSSID())) {
                String currentWifi = wifiInfo.getSSID().replace("\"", "");
                if (!connectedSsid.equals(currentWifi)) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        // Both disconnect callbacks are empty, and the join below starts without
                        // waiting for the disconnect to finish.
                        WifiUtils.withContext(getApplicationContext())
                                .disconnectFrom(currentWifi, new DisconnectionSuccessListener() {
                                    @Override
                                    public void success() {

                                    }

                                    @Override
                                    public void failed(@Nullable DisconnectionErrorCode result) {

                                    }
                                });

                        com.thanosfisherman.wifiutils.WifiConnectorBuilder.WifiSuccessListener connectAction = WifiUtils.withContext(getApplicationContext())
                                .connectWith(connectedSsid, wifiPassword, etKey.getText().toString());
                        connectAction.setTimeout(40 * 1000);
                        connectAction.onConnectionResult(new ConnectionSuccessListener() {
                            @Override
                            public void success() {
                                isWifiConnected = true;
                            }

                            @Override
                            public void failed(@NonNull ConnectionErrorCode errorCode) {
                                if (!isWifiConnected) {
                                    handler.sendEmptyMessageDelayed(HANDLER_DELAY_DELETE_ACTION, 1000 * 2);
                                }
                            }
                        }).start();
                    }else{
                        WifiHelper2.getInstance(ManualWifiActivity.this).disconnect();
                        WifiHelper2.getInstance(ManualWifiActivity.this).connect(connectedSsid);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Created from wifiManager with the tag "multicast.manual"; acquired in onCreate and released
     * in onDestroy.
     */
    private WifiManager.MulticastLock multicastLock;

}
