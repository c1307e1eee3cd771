/*
 * Keeps one current Session and moves it through the FastBle connect, notify subscription and a
 * three-step handshake chained through writeData callbacks. On success it reaches STATE_CONNECTED,
 * with the MAC, crc and device ID saved to PreferenceUtil. Notification packets collect in
 * receiveBuffer, are cut into checksummed frames, and go either to the single pendingCallback or
 * to onReport. Each asynchronous callback first compares its captured session with current, so
 * results from an abandoned connection are ignored. The tag caches setRecords, statusRecords,
 * setList and controlList describe only the current device and are cleared when a new connection
 * starts.
 */
package com.dorrevik.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.OtherException;
import com.dorrevik.bean.ParamBean;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 蓝牙药盒（M105 / M11X）连接中心，单例，基于 FastBle。
 * <p>
 * 按 MAC 连接；连上后打开通知、同步时间（0xE0）、下发设备 ID（0xD0）、读取设备信息（空帧），
 * 再发 36（已连接）。设备信息回复里的记录分别放进参数（set）缓存、状态（status）缓存、
 * 支持的设置项与控制项列表，电池与固件版本写进 getDeviceInfo().getParam()。
 * <p>
 * 一次只等一条回复：writeData 写出一帧，下一帧回复（方向字节 0x01）交给它的回调，
 * CommandTimeoutTimer 到时没有回复则报超时。设备主动上报（方向字节 0x02）交给
 * BluetoothResponseHandler（电池、服药记录上传）并发出事件 55-58。
 * 事件：38 连接中，36 已连接，37 连接失败，39 已断开。
 */
public class BleDeviceController {

    private static final String TAG = "BleDeviceController";

    /** GATT 服务与特征值（药盒串口服务）。 */
    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    /** 设备发来的帧第 3 字节为方向：回复 / 主动上报。 */
    private static final byte DIRECTION_REPLY = 0x01;
    private static final byte DIRECTION_REPORT = 0x02;

    /** 连接加握手的总时限，到时仍未连上则放弃。 */
    private static final long CONNECT_TIMEOUT = 15000;
    /**
     * FastBle's own connect limit of 10 s sits inside the 15 s CONNECT_TIMEOUT, which leaves about
     * 5 s for notify and the handshake.
     */
    private static final long FASTBLE_CONNECT_OVER_TIME = 10000;
    /**
     * Passed to BleManager.setOperateTimeout; this is separate from COMMAND_TIMEOUT, which bounds
     * the wait for the box's reply frame.
     */
    private static final int FASTBLE_OPERATE_TIMEOUT = 5000;
    /** 单条命令等待回复的时间与节拍。 */
    private static final long COMMAND_TIMEOUT = 5000;
    /**
     * Tick interval given to CommandTimeoutTimer, so five ticks fit in one COMMAND_TIMEOUT.
     */
    private static final long COMMAND_TICK = 1000;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static BleDeviceController instance;

    /**
     * 0 表示当前命令还没有回复；收到回复（或写失败）时置为非 0。CommandTimeoutTimer 读它。
     */
    public int responseCode;

    /**
     * Application context stored by init2; writeData passes the caller's own context to the timer,
     * but the handshake steps pass this one.
     */
    private Context context;
    private BleControllerImpl deviceInfo;

    /**
     * The only session that callbacks act on. It is replaced in connectDevice and set back to null
     * only when connect throws.
     */
    private Session current;
    private DeviceTimeoutTimer deviceTimeoutTimer;
    private CommandTimeoutTimer commandTimer;
    /**
     * Callback of the one command waiting for a reply. It is cleared when a reply arrives or the
     * write fails, so a reply with nothing waiting is only logged.
     */
    private DataCallback<byte[]> pendingCallback;
    /**
     * Partial frame bytes carried between notifications. It is reset on a new connection, on link
     * loss and on drop, so leftovers from one device never prefix another device's frames.
     */
    private byte[] receiveBuffer = new byte[0];

    /** 设备的参数（set）与状态（status）记录：tag -> value，按收到的顺序。 */
    private final Map<Byte, byte[]> setRecords = new LinkedHashMap<>();
    private final Map<Byte, byte[]> statusRecords = new LinkedHashMap<>();
    /**
     * Tags the device listed as settable; onReport checks 0x61 here to choose how to read B0
     * records.
     */
    private final Set<Byte> setList = new HashSet<>();
    private final Set<Byte> controlList = new HashSet<>();

    /** 一次连接（一台设备）。旧连接的回调到来时已不是 current，只做清理。 */
    private class Session {
        final String mac;
        final String crc;
        final String deviceId;
        final int isSynchro;
        BleDevice bleDevice;
        /**
         * Starts at STATE_CONNECTING and becomes STATE_CONNECTED only in readDeviceInfo. The
         * failure, link-down and drop paths set STATE_DISCONNECTED, and no path ever moves the
         * state back.
         */
        int state = BluetoothProfile.STATE_CONNECTING;

        Session(int isSynchro, String crc, String deviceId, String mac) {
            this.isSynchro = isSynchro;
            this.crc = crc;
            this.deviceId = deviceId;
            this.mac = mac;
        }
    }

    public static synchronized BleDeviceController getInstance() {
        if (instance == null) {
            instance = new BleDeviceController();
        }
        return instance;
    }

    private BleDeviceController() {
    }

    /**
     * Must run before any connect. It stores the context used by the handshake writes, calls
     * CommandLengthTable.initLengths and sets FastBle's timeouts.
     */
    public void init2(Application application) {
        context = application;
        CommandLengthTable.initLengths();
        BleManager.getInstance().init(application);
        BleManager.getInstance()
                .enableLog(false)
                .setConnectOverTime(FASTBLE_CONNECT_OVER_TIME)
                .setOperateTimeout(FASTBLE_OPERATE_TIMEOUT);
        getDeviceInfo();
    }

    /**
     * Lazily creates the single BleControllerImpl and hands it this controller; synchronized so
     * concurrent first calls share one instance.
     */
    public synchronized BleControlApi getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new BleControllerImpl(this);
        }
        return deviceInfo;
    }

    public boolean isBluetoothEnabled() {
        return BleManager.getInstance().isBlueEnable();
    }

    // ------------------------------------------------------------------------------ 连接

    /**
     * 按 MAC 连接设备。MAC 无效时立即抛出 IllegalArgumentException（"... is not a valid Bluetooth address"）。
     * 已连着这台设备时只再发一次 36；正在连这台设备时不做事。
     */
    public void connectDevice(int is_synchro, String crc, String device_id, String mac) {
        // Reads current once, so the checks below see a single consistent session even if a
        // callback changes current meanwhile.
        Session old = current;
        if (old != null && old.mac.equalsIgnoreCase(mac)) {
            if (old.state == BluetoothProfile.STATE_CONNECTED) {
                EventBus.getInstance().post(36, null);
                return;
            }
            if (old.state == BluetoothProfile.STATE_CONNECTING) {
                return;
            }
        }
        // For the same MAC, state can only be DISCONNECTED here, so this branch drops only a
        // session for a different device. The drop posts 39 or 37 before the new attempt posts 38.
        if (old != null && old.state != BluetoothProfile.STATE_DISCONNECTED) {
            // 换一台设备：先断开正在用的那台
            dropSession(old);
        }

        final Session session = new Session(is_synchro, crc, device_id, mac);
        // Making the new session current before connect means any callback still arriving for the
        // old session fails its session != current check.
        current = session;
        // Clears the previous device's caches, so isInSetList and the TLV results reflect only
        // what this device reports.
        clearDeviceData();
        getDeviceInfo().setDeviceId(device_id);
        getDeviceInfo().getParam().setKang_device_id(device_id);
        try {
            BleManager.getInstance().connect(mac, new BleGattCallback() {
                @Override
                public void onStartConnect() {
                    // Starts the overall CONNECT_TIMEOUT clock here, so one timer covers the
                    // FastBle connect, notify and the handshake together.
                    if (session != current) return;
                    startDeviceTimeout(session.mac);
                    EventBus.getInstance().post(38, null);
                }

                @Override
                public void onConnectFail(BleDevice bleDevice, BleException exception) {
                    Log.d(TAG, "connect fail: " + exception.getDescription());
                    // The state checks across all paths post at most one of 37 or 39 per session.
                    // For example, after dropSession has already reported this session, a later
                    // connect failure posts nothing.
                    if (session != current || session.state != BluetoothProfile.STATE_CONNECTING) return;
                    session.state = BluetoothProfile.STATE_DISCONNECTED;
                    cancelDeviceTimeout();
                    EventBus.getInstance().post(37, null);
                }

                @Override
                public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                    // A link that completes after its session was dropped or replaced is closed
                    // right away instead of being adopted.
                    if (session != current || session.state != BluetoothProfile.STATE_CONNECTING) {
                        BleManager.getInstance().disconnect(bleDevice);
                        return;
                    }
                    session.bleDevice = bleDevice;
                    // bleDevice must be set first, because writeData refuses to send while it is
                    // null.
                    openNotify(session);
                }

                @Override
                public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                    onLinkDown(session);
                }
            });
        } catch (IllegalArgumentException e) {
            session.state = BluetoothProfile.STATE_DISCONNECTED;
            current = null;
            throw e;
        }
    }

    private void openNotify(final Session session) {
        BleManager.getInstance().notify(session.bleDevice, SERVICE_UUID, NOTIFY_UUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                if (session != current) return;
                runHandshake(session);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                Log.d(TAG, "notify fail: " + exception.getDescription());
                failConnect(session);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // Packets from an old session are discarded so they never enter the shared
                // receiveBuffer.
                if (session != current) return;
                onPacket(data);
            }
        });
    }

    /**
     * 连上后的握手：同步时间，下发设备 ID，读取设备信息。每一步收到回复再走下一步；
     * 任何一步失败都算连接失败。
     */
    private void runHandshake(final Session session) {
        // Each step starts only from the previous step's onSuccess. writeData holds a single
        // pending reply, and a second command sent early would cancel the first command's timer
        // and replace its callback.
        writeData(context, BleCommandFactory.buildTimeSyncFrame(), new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (session != current) return;
                sendDeviceId(session);
            }

            @Override
            public void onFailure(BleException exception) {
                failConnect(session);
            }
        });
    }

    private void sendDeviceId(final Session session) {
        byte[] frame = null;
        // An empty device ID, or one that buildDeviceIdFrame rejects with a RuntimeException,
        // skips this step and goes on to readDeviceInfo rather than failing the connection.
        if (!TextUtils.isEmpty(session.deviceId)) {
            try {
                frame = BleCommandFactory.buildDeviceIdFrame(session.deviceId);
            } catch (RuntimeException e) {
                Log.d(TAG, "device id not sendable: " + session.deviceId);
            }
        }
        if (frame == null) {
            readDeviceInfo(session);
            return;
        }
        writeData(context, frame, new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (session != current) return;
                readDeviceInfo(session);
            }

            @Override
            public void onFailure(BleException exception) {
                failConnect(session);
            }
        });
    }

    private void readDeviceInfo(final Session session) {
        writeData(context, BleCommandFactory.buildQueryFrame(), new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                // Only a reply arriving while still CONNECTING completes the connection; if a
                // timeout or drop has already changed the state, the reply does nothing.
                if (session != current || session.state != BluetoothProfile.STATE_CONNECTING) return;
                // Caches are filled before 36 is posted, so listeners already see battery,
                // firmware and the tag lists.
                applyDeviceInfo(data);
                session.state = BluetoothProfile.STATE_CONNECTED;
                cancelDeviceTimeout();
                PreferenceUtil.getInstance().putString("m105_device", session.mac);
                PreferenceUtil.getInstance().putString("m105_device_crc", session.crc);
                PreferenceUtil.getInstance().putString("m105_device_id", session.deviceId);
                EventBus.getInstance().post(36, null);
                // 服务器上还没有这台设备的信息：上传，成功后发 42
                if (session.isSynchro == 0) {
                    BluetoothResponseHandler.getInstance().sendDeviceInfo();
                }
            }

            @Override
            public void onFailure(BleException exception) {
                failConnect(session);
            }
        });
    }

    /**
     * 设备信息回复：状态记录（01 电池状态、02 电量在最前）、D1 固件版本、参数记录、支持的控制项。
     */
    private void applyDeviceInfo(byte[] frame) {
        ParamBean param = getDeviceInfo().getParam();
        // Battery is read only when record 0x01 starts at byte 7 and record 0x02 at byte 10 of a
        // frame of at least 14 bytes; otherwise the battery fields keep their old values.
        if (frame.length >= 14 && frame[7] == 0x01 && frame[10] == 0x02) {
            BatteryInfo battery = ResponseParser.parseStatus(frame);
            param.setBattery(String.valueOf(battery.getStatus()));
            param.setBattery_volume(String.valueOf(battery.getLevel()));
            param.setBattery_volume_label(battery.getLevel() + "%");
        }
        // Read as TLV records: a tag, a length byte, then that many value bytes.
        byte[] records = FrameParser.getPayloadFrom(frame, 3);
        int i = 0;
        // The i + 1 test makes sure tag and length are both present. A record whose value would
        // run past the end stops the loop, and it and everything after it are skipped. For
        // example, with 5 bytes, i=3 and len=4, 3+2+4=9 is greater than 5, so the loop breaks.
        while (records != null && i + 1 < records.length) {
            byte tag = records[i];
            // The & 0xFF reads the length as 0–255 rather than as a negative byte.
            int len = records[i + 1] & 0xFF;
            if (i + 2 + len > records.length) break;
            byte[] value = new byte[len];
            System.arraycopy(records, i + 2, value, 0, len);
            i += 2 + len;
            int t = tag & 0xFF;
            // The record D1 02 01 05 gives firmware "1.5". A D1 record of any other length matches
            // none of the groups below and is ignored.
            if (t == 0xD1 && len == 2) {
                param.setFirmware_version(value[0] + "." + value[1]);
            } else if (isStatusTag(t)) {
                updateStatusResult(tag, len, value);
            } else if (isControlTag(t)) {
                // Only membership is kept for control tags; their value bytes are discarded.
                controlList.add(tag);
            } else if (isSetTag(t)) {
                updateSetResult(tag, len, value);
                setList.add(tag);
            }
        }
    }

    /**
     * Shared by notify and handshake failures. It acts only while the session is current and
     * CONNECTING. The state is set before disconnecting, so a later onDisConnected for this link
     * finds the session already down and posts nothing.
     */
    private void failConnect(Session session) {
        if (session != current || session.state != BluetoothProfile.STATE_CONNECTING) return;
        session.state = BluetoothProfile.STATE_DISCONNECTED;
        cancelDeviceTimeout();
        if (session.bleDevice != null) {
            BleManager.getInstance().disconnect(session.bleDevice);
        }
        EventBus.getInstance().post(37, null);
    }

    /** 链路断开（主动或意外）。握手中断开算连接失败。 */
    private void onLinkDown(Session session) {
        if (session != current || session.state == BluetoothProfile.STATE_DISCONNECTED) return;
        boolean wasConnected = session.state == BluetoothProfile.STATE_CONNECTED;
        session.state = BluetoothProfile.STATE_DISCONNECTED;
        session.bleDevice = null;
        // A half-received frame is discarded. Any pending command is not cancelled here and is
        // left to its CommandTimeoutTimer.
        receiveBuffer = new byte[0];
        cancelDeviceTimeout();
        EventBus.getInstance().post(wasConnected ? 39 : 37, null);
    }

    /** 放弃一次连接：还没连上的取消，连着的断开，然后发 39（已连接时）或 37。 */
    private void dropSession(Session session) {
        if (session.state == BluetoothProfile.STATE_DISCONNECTED) return;
        boolean wasConnected = session.state == BluetoothProfile.STATE_CONNECTED;
        session.state = BluetoothProfile.STATE_DISCONNECTED;
        cancelDeviceTimeout();
        receiveBuffer = new byte[0];
        BleDevice device = session.bleDevice;
        if (device == null) {
            // If connect has not yet produced a BleDevice, one is built from the MAC so disconnect
            // still has a device to act on.
            device = new BleDevice(BleManager.getInstance().getBluetoothAdapter().getRemoteDevice(session.mac));
        }
        session.bleDevice = null;
        BleManager.getInstance().disconnect(device);
        EventBus.getInstance().post(wasConnected ? 39 : 37, null);
    }

    /** 主动断开当前设备（不重连）。 */
    public void disconnect2() {
        Session session = current;
        if (session != null) {
            dropSession(session);
        }
    }

    /** 连接超时：这台设备还没连上就放弃。 */
    public void disconnectDevice(String mac) {
        Session session = current;
        // Acts only while still CONNECTING, so a timeout that fires after the handshake succeeded
        // leaves a working link alone.
        if (session != null && session.mac.equalsIgnoreCase(mac) && session.state == BluetoothProfile.STATE_CONNECTING) {
            dropSession(session);
        }
    }

    /** BluetoothProfile.STATE_*；别的 MAC 为 STATE_DISCONNECTED。 */
    public int getConnectionState(String mac) {
        Session session = current;
        // MACs compare case-insensitively, and a null MAC reports DISCONNECTED.
        if (session == null || mac == null || !session.mac.equalsIgnoreCase(mac)) {
            return BluetoothProfile.STATE_DISCONNECTED;
        }
        return session.state;
    }

    public boolean isConnectedTo(String mac) {
        return getConnectionState(mac) == BluetoothProfile.STATE_CONNECTED;
    }

    private void startDeviceTimeout(String mac) {
        // Cancelling first keeps at most one connect timer running.
        cancelDeviceTimeout();
        deviceTimeoutTimer = new DeviceTimeoutTimer(CONNECT_TIMEOUT, mac);
        deviceTimeoutTimer.start();
    }

    private void cancelDeviceTimeout() {
        if (deviceTimeoutTimer != null) {
            deviceTimeoutTimer.cancel();
            deviceTimeoutTimer = null;
        }
    }

    private void clearDeviceData() {
        setRecords.clear();
        statusRecords.clear();
        setList.clear();
        controlList.clear();
        receiveBuffer = new byte[0];
    }

    // ------------------------------------------------------------------------------ 收发

    /**
     * 写一帧并等它的回复：回复整帧交给 callback.onSuccess；写失败交 onFailure；
     * 超时由 CommandTimeoutTimer 报 BleException(100, "Send command time out")。回调都在主线程。
     */
    public void writeData(Context ctx, byte[] frame, final DataCallback<byte[]> callback) {
        Session session = current;
        // Without a linked device it fails at once through onFailure, and leaves pendingCallback
        // and the timer untouched.
        if (session == null || session.bleDevice == null) {
            if (callback != null) {
                callback.onFailure(new OtherException("This device not connect!"));
            }
            return;
        }
        // Replacing the timer and pendingCallback abandons any command still waiting, and its
        // callback never fires. Callers must wait for onSuccess or onFailure before the next
        // writeData.
        if (commandTimer != null) {
            commandTimer.cancel();
        }
        // onFailure clears pendingCallback only while it is still this wrapper, so a late failure
        // of an old command cannot clear a newer one.
        final DataCallback<byte[]> pending = new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(BleException exception) {
                if (pendingCallback == this) {
                    pendingCallback = null;
                }
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        };
        // Reset for each command, so a nonzero value left from the previous command cannot stand
        // in for this one's reply.
        responseCode = 0;
        pendingCallback = pending;
        commandTimer = new CommandTimeoutTimer(COMMAND_TIMEOUT, COMMAND_TICK, ctx, pending, new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "waiting for the box to answer");
            }
        });
        // Started before the write, so the wait is bounded even when the write callback never
        // arrives.
        commandTimer.start();
        BleManager.getInstance().write(session.bleDevice, SERVICE_UUID, WRITE_UUID, frame, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
                // Ignores failures of a write whose command was already answered or replaced.
                if (pendingCallback != pending) return;
                responseCode = exception.getCode();
                if (commandTimer != null) {
                    commandTimer.cancel();
                }
                pending.onFailure(exception);
            }
        });
    }

    /** 通知包（最长 20 字节）拼成整帧：总长 = frame[2] + 4；校验和不对的帧丢掉。 */
    private void onPacket(byte[] packet) {
        byte[] joined = new byte[receiveBuffer.length + packet.length];
        System.arraycopy(receiveBuffer, 0, joined, 0, receiveBuffer.length);
        System.arraycopy(packet, 0, joined, receiveBuffer.length, packet.length);
        receiveBuffer = joined;
        while (receiveBuffer.length > 0) {
            // Bytes before the next 0xBB are discarded. For example, a buffer of 11 22 BB … drops
            // two bytes and parsing restarts at BB.
            if (receiveBuffer[0] != (byte) 0xBB) {
                int next = 1;
                while (next < receiveBuffer.length && receiveBuffer[next] != (byte) 0xBB) next++;
                receiveBuffer = copyOfRange(receiveBuffer, next, receiveBuffer.length);
                continue;
            }
            // At least three bytes are needed before the length byte can be read.
            if (receiveBuffer.length < 3) return;
            // Bytes 0–2, then frame[2] body bytes, then one checksum byte: a length of 0x06 gives
            // a 10-byte frame.
            int total = (receiveBuffer[2] & 0xFF) + 4;
            // The frame is still incomplete; it stays buffered until the next notification.
            if (receiveBuffer.length < total) return;
            byte[] frame = copyOfRange(receiveBuffer, 0, total);
            receiveBuffer = copyOfRange(receiveBuffer, total, receiveBuffer.length);
            // Frames shorter than 5 bytes are dropped too, because onFrame reads frame[3]. A bad
            // frame's bytes are already consumed, so parsing continues after it.
            if (frame.length < 5 || Checksum.checksum(frame) != frame[frame.length - 1]) {
                Log.d(TAG, "frame dropped, bad checksum");
                continue;
            }
            onFrame(frame);
        }
    }

    /**
     * When from equals to, the result is an empty array, which is how a fully consumed buffer
     * ends.
     */
    private static byte[] copyOfRange(byte[] src, int from, int to) {
        byte[] out = new byte[to - from];
        System.arraycopy(src, from, out, 0, out.length);
        return out;
    }

    private void onFrame(byte[] frame) {
        // Reports bypass pendingCallback, so an unsolicited frame does not complete a waiting
        // command. Any other direction value counts as a reply.
        if (frame[3] == DIRECTION_REPORT) {
            onReport(frame);
            return;
        }
        DataCallback<byte[]> callback = pendingCallback;
        if (callback == null) {
            Log.d(TAG, "reply with no command waiting");
            return;
        }
        // pendingCallback is cleared and the timer cancelled before onSuccess. A callback that
        // calls writeData, as the handshake steps do, can then install its own pending command
        // without it being erased.
        pendingCallback = null;
        responseCode = 1;
        if (commandTimer != null) {
            commandTimer.cancel();
        }
        callback.onSuccess(frame);
    }

    /**
     * 设备主动上报：B0 服务记录 -> 上传；E4 药盘转动结果 -> 56、55；状态记录 -> 57（电池另上传）；
     * 参数记录（设备上改了闹钟等）-> 58。
     */
    private void onReport(byte[] frame) {
        byte[] records = FrameParser.getPayloadFrom(frame, 3);
        // At least 3 bytes are required because the E4 and status branches read records[2].
        if (records == null || records.length < 3) return;
        int first = records[0] & 0xFF;
        if (first == 0xB0) {
            // B0 records are passed as the whole payload, unlike the tag-based branches below.
            byte[] data = FrameParser.getPayload(frame);
            // M11X（有逐格闹钟 0x61..）的记录带提前服药；M105 的带格号
            if (isInSetList((byte) 0x61)) {
                BluetoothResponseHandler.getInstance().handleDrugMissed(data);
            } else {
                BluetoothResponseHandler.getInstance().handleDrugTaken(data);
            }
        } else if (first == 0xE4) {
            // 56 carries the first value byte of the E4 record; 55 follows without data.
            EventBus.getInstance().post(56, records[2]);
            EventBus.getInstance().post(55, null);
        } else if (isStatusTag(first)) {
            forEachRecord(records, statusRecords);
            ParamBean param = getDeviceInfo().getParam();
            // Assumes one-byte records 02 then 01. For example, 02 01 50 01 01 02 gives level 80
            // ("80%") and battery "2", read from records[5].
            if (first == 0x02 && records.length >= 6) {
                param.setBattery_volume(String.valueOf(records[2]));
                param.setBattery_volume_label(records[2] + "%");
                param.setBattery(String.valueOf(records[5]));
                BluetoothResponseHandler.getInstance().handleBatteryReport(records);
            } else if (first == 0x01) {
                param.setBattery(String.valueOf(records[2]));
                BluetoothResponseHandler.getInstance().handleBatteryOnly(records);
            }
            // Posted for every status report, including ones without battery records.
            EventBus.getInstance().post(57, records);
        } else if (isSetTag(first)) {
            forEachRecord(records, setRecords);
            EventBus.getInstance().post(58, records);
        }
    }

    /**
     * Same TLV walk as applyDeviceInfo, but every record goes into target whatever its tag. A
     * repeated tag replaces the value but keeps its original position in the LinkedHashMap.
     */
    private void forEachRecord(byte[] records, Map<Byte, byte[]> target) {
        int i = 0;
        while (i + 1 < records.length) {
            int len = records[i + 1] & 0xFF;
            if (i + 2 + len > records.length) break;
            byte[] value = new byte[len];
            System.arraycopy(records, i + 2, value, 0, len);
            target.put(records[i], value);
            i += 2 + len;
        }
    }

    // ------------------------------------------------------------------------------ 参数与状态

    private static boolean isStatusTag(int t) {
        // The status, control and set tag ranges are disjoint, so each tag falls in at most one
        // group; 0xB0 and 0xD1 are in none.
        return (t >= 0x01 && t <= 0x04) || (t >= 0x10 && t <= 0x13) || (t >= 0x21 && t <= 0x29);
    }

    private static boolean isControlTag(int t) {
        return t == 0xD2 || t == 0xD3 || (t >= 0xE0 && t <= 0xE4);
    }

    private static boolean isSetTag(int t) {
        return (t >= 0x50 && t <= 0x5C) || (t >= 0x61 && t <= 0x69) || (t >= 0x71 && t <= 0x79) || (t >= 0x81 && t <= 0x89);
    }

    /** 该参数是当前设备可设置的（设备信息里报过）。 */
    public boolean isInSetList(byte tag) {
        return setList.contains(tag);
    }

    /** 该控制项是当前设备支持的。 */
    public boolean isInControlList(byte tag) {
        return controlList.contains(tag);
    }

    /** 替换（或追加）参数缓存里的一条记录 tag, len, value。 */
    public void updateSetResult(byte tag, int len, byte[] value) {
        // Lets callers update the cache locally; fit makes the stored value exactly len bytes
        // long.
        setRecords.put(tag, fit(value, len));
    }

    /** 替换（或追加）状态缓存里的一条记录。 */
    public void updateStatusResult(byte tag, int len, byte[] value) {
        statusRecords.put(tag, fit(value, len));
    }

    /**
     * Pads with zeros or truncates: fit({1,2,3}, 2) gives {1,2}, and fit({1}, 3) gives {1,0,0}.
     */
    private static byte[] fit(byte[] value, int len) {
        byte[] out = new byte[len];
        System.arraycopy(value, 0, out, 0, Math.min(len, value.length));
        return out;
    }

    /** 参数记录连成的 TLV（tag, len, value...）；还没读到时为空数组。上传类型 "1"。 */
    public byte[] getParamSetResult() {
        return join(setRecords);
    }

    /** 状态记录连成的 TLV；上传类型 "2"。 */
    public byte[] getParamStatusResult() {
        return join(statusRecords);
    }

    /**
     * Entries are written in insertion order. For example, {0x50:{01}, 0x61:{08,00}} gives 50 01
     * 01 61 02 08 00, and an empty map gives an empty array.
     */
    private static byte[] join(Map<Byte, byte[]> records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Byte, byte[]> e : records.entrySet()) {
            out.write(e.getKey());
            out.write(e.getValue().length);
            out.write(e.getValue(), 0, e.getValue().length);
        }
        return out.toByteArray();
    }
}
