/*
 * Stand-in for FastBle's BleManager (com.clj.fastble, not served by Maven Central), with the
 * library's names and only the members the app calls. There is no radio here: a connection by MAC
 * reaches the box stand-in registered under that MAC in boxsim.BoxRegistry (a run or a test
 * registers its boxes). As in the library, callbacks arrive on the main thread, writes longer than
 * 20 bytes are split into 20-byte packets, and a MAC that is not a valid Bluetooth address throws
 * IllegalArgumentException at once (what BluetoothAdapter.getRemoteDevice does). A box that is not
 * registered or not in range makes the connect fail after the connect-over time.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.exception.TimeoutException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import boxsim.BoxRegistry;
import boxsim.PillBox;

/**
 * A single instance keeps one Connection per MAC in connections. connect replaces whatever link
 * that MAC had, then after a short delay attaches the registered box, or after the connect-over
 * time reports a timeout. write and notify act only on a link whose box has attached. The box
 * reaches the app back through the Connection's onNotify and onLinkLost, each posted to the main
 * looper.
 */
public class BleManager {

    private static final String TAG = "FastBle";
    /** Packet size of a split write, the library's default. */
    private static final int SPLIT_WRITE_NUM = 20;
    /** Time a box in range takes to accept a connection. */
    private static final long LINK_UP_DELAY = 100;

    private static BleManager instance;

    private Application context;
    private boolean logEnabled;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time <= 0 ? 100 : time;
        return this;
    }

    /** Kept as the library keeps it; the box stand-in answers every write and notify at once. */
    public BleManager setOperateTimeout(int count) {
        operateTimeout = count;
        return this;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public BluetoothGatt connect(String mac, BleGattCallback bleGattCallback) {
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            throw new IllegalArgumentException(mac + " is not a valid Bluetooth address");
        }
        BluetoothDevice bluetoothDevice = getBluetoothAdapter().getRemoteDevice(mac);
        return connect(new BleDevice(bluetoothDevice), bleGattCallback);
    }

    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback bleGattCallback) {
        if (bleGattCallback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (!isBlueEnable()) {
            log("Bluetooth not enable!");
            bleGattCallback.onConnectFail(bleDevice, new OtherException("Bluetooth not enable!"));
            return null;
        }
        // A null BleDevice throws NullPointerException here, unlike the library, which calls
        // onConnectFail with an OtherException when the device is missing.
        final String mac = bleDevice.getMac();
        synchronized (connections) {
            Connection old = connections.remove(mac);
            if (old != null) {
                old.close();
            }
        }
        final Connection connection = new Connection(bleDevice, bleGattCallback);
        synchronized (connections) {
            connections.put(mac, connection);
        }
        bleGattCallback.onStartConnect();
        final PillBox box = BoxRegistry.find(mac);
        if (box != null && box.isInRange()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connection.closed) {
                        return;
                    }
                    if (!box.isInRange() || !box.attach(connection)) {
                        failConnect(connection);
                        return;
                    }
                    connection.box = box;
                    log("connect success: " + mac);
                    // The gatt passed here is always null and the status 0, as in both
                    // onDisConnected calls below; the library hands over the live BluetoothGatt
                    // and the real status.
                    bleGattCallback.onConnectSuccess(bleDevice, null, 0);
                }
            }, LINK_UP_DELAY);
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!connection.closed) {
                        failConnect(connection);
                    }
                }
            }, connectOverTime);
        }
        // Always returns null, even while a connection is under way; the library returns the
        // BluetoothGatt it opened.
        return null;
    }

    private void failConnect(Connection connection) {
        synchronized (connections) {
            if (connections.get(connection.bleDevice.getMac()) == connection) {
                connections.remove(connection.bleDevice.getMac());
            }
        }
        connection.closed = true;
        log("connect fail: " + connection.bleDevice.getMac());
        connection.gattCallback.onConnectFail(connection.bleDevice, new TimeoutException());
    }

    public void notify(BleDevice bleDevice, String uuid_service, String uuid_notify, final BleNotifyCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        }
        final Connection connection = getLink(bleDevice);
        if (connection == null) {
            callback.onNotifyFailure(new OtherException("This device not connect!"));
            return;
        }
        if (!connection.box.hasNotifyCharacteristic(uuid_service, uuid_notify)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotifyFailure(new OtherException("this characteristic not support notify!"));
                }
            });
            return;
        }
        connection.notifyCallback = callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifySuccess();
            }
        });
    }

    public void write(BleDevice bleDevice, String uuid_service, String uuid_write, byte[] data, final BleWriteCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleWriteCallback can not be Null!");
        }
        if (data == null) {
            log("data is Null!");
            callback.onWriteFailure(new OtherException("data is Null!"));
            return;
        }
        final Connection connection = getLink(bleDevice);
        if (connection == null) {
            callback.onWriteFailure(new OtherException("This device not connect!"));
            return;
        }
        if (!connection.box.hasWriteCharacteristic(uuid_service, uuid_write)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteFailure(new OtherException("this characteristic not support write!"));
                }
            });
            return;
        }
        // split into packets of at most 20 bytes, sent one after the other
        final int total = (data.length + SPLIT_WRITE_NUM - 1) / SPLIT_WRITE_NUM;
        // An empty array gives total 0, so no packet is posted and the callback is never called;
        // the library instead reports onWriteFailure for data that is empty.
        for (int i = 0; i < total; i++) {
            final int current = i + 1;
            final byte[] packet = Arrays.copyOfRange(data, i * SPLIT_WRITE_NUM, Math.min(data.length, (i + 1) * SPLIT_WRITE_NUM));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (connection.closed || connection.box == null) {
                        callback.onWriteFailure(new OtherException("This device not connect!"));
                        return;
                    }
                    connection.box.receive(packet);
                    callback.onWriteSuccess(current, total, packet);
                }
            });
        }
    }

    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        final Connection connection;
        synchronized (connections) {
            connection = connections.remove(bleDevice.getMac());
        }
        if (connection == null) {
            return;
        }
        final boolean wasConnected = connection.box != null && !connection.closed;
        connection.close();
        if (wasConnected) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    connection.gattCallback.onDisConnected(true, connection.bleDevice, null, 0);
                }
            });
        }
    }

    private Connection getLink(BleDevice bleDevice) {
        if (bleDevice == null) {
            return null;
        }
        synchronized (connections) {
            Connection connection = connections.get(bleDevice.getMac());
            if (connection == null || connection.closed || connection.box == null) {
                return null;
            }
            return connection;
        }
    }

    private void log(String msg) {
        if (logEnabled) {
            Log.i(TAG, msg);
        }
    }

    /**
     * One link to one box. The box calls in from any thread; what it sends reaches the app's
     * callbacks on the main thread.
     */
    private class Connection implements PillBox.Link {
        final BleDevice bleDevice;
        final BleGattCallback gattCallback;
        volatile BleNotifyCallback notifyCallback;
        volatile PillBox box;
        volatile boolean closed;

        Connection(BleDevice bleDevice, BleGattCallback gattCallback) {
            this.bleDevice = bleDevice;
            this.gattCallback = gattCallback;
        }

        void close() {
            closed = true;
            PillBox b = box;
            if (b != null) {
                b.detach(this);
            }
        }

        @Override
        public void onNotify(final byte[] packet) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback cb = notifyCallback;
                    if (!closed && cb != null) {
                        cb.onCharacteristicChanged(packet);
                    }
                }
            });
        }

        @Override
        public void onLinkLost() {
            synchronized (connections) {
                if (connections.get(bleDevice.getMac()) == this) {
                    connections.remove(bleDevice.getMac());
                }
            }
            if (closed) {
                return;
            }
            closed = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    gattCallback.onDisConnected(false, bleDevice, null, 0);
                }
            });
        }
    }
}
