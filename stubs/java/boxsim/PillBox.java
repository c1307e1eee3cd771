/*
 * Stand-in for an M105 or M11X pill box on the other end of the BLE link (the hardware the app
 * talks to through FastBle). It answers every frame as com.dorrevik.bluetooth defines the protocol:
 *
 *   frame  = BB 11 len dir data... checksum   (len = data length + 1, checksum = low byte of the
 *            sum of all bytes before it); frames longer than 20 bytes travel in 20-byte packets
 *   data   = class, result, type, then records tag, size, value[size]
 *   types  = 0x06 set, 0x05 query, 0x08 control (time sync E0, reboot D2, factory reset D3,
 *            find box E3, take medicine in advance E4), 0x02 device id (D0); a frame without data
 *            asks for the device info
 *
 * The app's frames carry a sequence number in byte 3; the box's own frames carry a direction there:
 * DIR_REPLY (0x01) on the answer to the app's last frame, DIR_REPORT (0x02) on what the box sends
 * by itself. A reply repeats class and type, has result 0x00 when every record was known (0x01
 * otherwise) and holds the records as the box now keeps them: a set is stored and echoed, a query
 * answers the stored values, a control is echoed. The device info reply holds the status records
 * (01 battery state, 02 battery level, ...), D1 firmware version, every settable parameter, and each
 * supported control as tag, 01, 00. A frame with a bad checksum gets no answer.
 *
 * Reports (DIR_REPORT): battery "02 01 level 01 01 state" or "01 01 state"; other status changes
 * (compartments 21..29, ...); parameters changed on the box itself (alarms); drug log records B0
 * (10 bytes each, one per frame, byte 4 = 1 while more follow, 0 on the last); the tray rotation
 * result E4 after a take-in-advance. A run or a test creates boxes, registers them in BoxRegistry
 * by MAC and calls the report methods below to make the box speak.
 */
package boxsim;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PillBox {

    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";

    public static final byte DIR_REPLY = 0x01;
    public static final byte DIR_REPORT = 0x02;

    private static final int PACKET_SIZE = 20;

    public enum Model {M105, M11X}

    /** What the app sees through the link; the FastBle stand-in implements it. */
    public interface Link {
        void onNotify(byte[] packet);

        void onLinkLost();
    }

    private final String mac;
    private final Model model;
    // tags as unsigned ints, kept in tag order
    private final Map<Integer, byte[]> params = new TreeMap<>();
    private final Map<Integer, byte[]> status = new TreeMap<>();
    private final List<Integer> controls = new ArrayList<>();
    private byte[] firmware = {1, 0};
    private byte[] deviceId;
    private byte[] clock;
    private int rebootCount;
    private int resetCount;
    private int findCount;
    private int advanceCount;
    private int rotationResult;
    private boolean inRange = true;
    private Link link;
    private byte[] rx = new byte[0];
    private final List<byte[]> received = new ArrayList<>();

    public PillBox(String mac, Model model) {
        this.mac = mac.toUpperCase();
        this.model = model;
        resetToDefaults();
        status.put(0x01, new byte[]{0});
        status.put(0x02, new byte[]{100});
        if (model == Model.M105) {
            status.put(0x03, new byte[]{0});
            status.put(0x04, new byte[]{0});
            controls.addAll(Arrays.asList(0xD2, 0xD3, 0xE3));
        } else {
            for (int row = 1; row <= 9; row++) {
                status.put(0x20 + row, new byte[]{0});
            }
            controls.addAll(Arrays.asList(0xD2, 0xD3, 0xE3, 0xE4));
        }
    }

    /** Factory settings: 24-hour clock, ring 0, low volume, 5 minutes of ringing, tones on, no alarms. */
    private void resetToDefaults() {
        params.clear();
        params.put(0x50, new byte[]{0});
        params.put(0x51, new byte[]{0});
        params.put(0x52, new byte[]{1});
        params.put(0x53, new byte[]{5});
        params.put(0x5A, new byte[]{1});
        params.put(0x5C, new byte[]{1});
        if (model == Model.M105) {
            for (int row = 1; row <= 6; row++) {
                params.put(0x53 + row, new byte[]{(byte) 0xFF, (byte) 0xFF, 0x00, 0x7F});
            }
        } else {
            // an empty row: hour and minute FF, switched off
            for (int row = 1; row <= 9; row++) {
                params.put(0x60 + row, new byte[]{(byte) 0xFF});
                params.put(0x70 + row, new byte[]{(byte) 0xFF});
                params.put(0x80 + row, new byte[]{0});
            }
        }
    }

    public String getMac() {
        return mac;
    }

    public Model getModel() {
        return model;
    }

    // ---------------------------------------------------------------- link (FastBle stand-in side)

    public boolean hasNotifyCharacteristic(String service, String characteristic) {
        return SERVICE_UUID.equalsIgnoreCase(service) && NOTIFY_UUID.equalsIgnoreCase(characteristic);
    }

    public boolean hasWriteCharacteristic(String service, String characteristic) {
        return SERVICE_UUID.equalsIgnoreCase(service) && WRITE_UUID.equalsIgnoreCase(characteristic);
    }

    /** One central at a time, as a BLE peripheral of this kind allows. */
    public synchronized boolean attach(Link newLink) {
        if (!inRange || (link != null && link != newLink)) {
            return false;
        }
        link = newLink;
        rx = new byte[0];
        return true;
    }

    public synchronized void detach(Link oldLink) {
        if (link == oldLink) {
            link = null;
            rx = new byte[0];
        }
    }

    public synchronized boolean isConnected() {
        return link != null;
    }

    public synchronized boolean isInRange() {
        return inRange;
    }

    /** Out of range (or switched off): the current link is lost and no new one is accepted. */
    public void setInRange(boolean inRange) {
        synchronized (this) {
            this.inRange = inRange;
        }
        if (!inRange) {
            dropLink();
        }
    }

    public void dropLink() {
        Link lost;
        synchronized (this) {
            lost = link;
            link = null;
            rx = new byte[0];
        }
        if (lost != null) {
            lost.onLinkLost();
        }
    }

    /** One written packet; a frame is handled once all its packets are in. */
    public synchronized void receive(byte[] packet) {
        byte[] joined = Arrays.copyOf(rx, rx.length + packet.length);
        System.arraycopy(packet, 0, joined, rx.length, packet.length);
        rx = joined;
        while (rx.length > 0) {
            if (rx[0] != (byte) 0xBB) {
                // not at a frame start: skip to the next header byte
                int next = 1;
                while (next < rx.length && rx[next] != (byte) 0xBB) next++;
                rx = Arrays.copyOfRange(rx, next, rx.length);
                continue;
            }
            if (rx.length < 3) return;
            int total = (rx[2] & 0xFF) + 4;
            if (rx.length < total) return;
            byte[] frame = Arrays.copyOfRange(rx, 0, total);
            rx = Arrays.copyOfRange(rx, total, rx.length);
            if (frame.length >= 5 && checksum(frame) == frame[frame.length - 1]) {
                received.add(frame);
                handleFrame(frame);
            }
        }
    }

    // ---------------------------------------------------------------- protocol

    private void handleFrame(byte[] frame) {
        if (frame.length == 5) {
            send(deviceInfo());
            return;
        }
        if (frame.length < 8) {
            send(buildFrame(DIR_REPLY, frame[4], (byte) 0x01, frame.length > 6 ? frame[6] : 0, new byte[0]));
            return;
        }
        byte cls = frame[4];
        byte type = frame[6];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte result = 0x00;
        boolean rotate = false;
        int i = 7;
        int end = frame.length - 1;
        while (i < end) {
            if (i + 1 >= end) {
                result = 0x01;
                break;
            }
            int tag = frame[i] & 0xFF;
            int size = frame[i + 1] & 0xFF;
            if (i + 2 + size > end) {
                result = 0x01;
                break;
            }
            byte[] value = Arrays.copyOfRange(frame, i + 2, i + 2 + size);
            i += 2 + size;
            byte[] answer = null;
            switch (type) {
                case 0x06: // set
                    byte[] held = params.get(tag);
                    if (held != null && held.length == value.length) {
                        params.put(tag, value);
                        answer = value;
                    }
                    break;
                case 0x05: // query
                    answer = params.containsKey(tag) ? params.get(tag) : status.get(tag);
                    break;
                case 0x08: // control
                    answer = control(tag, value);
                    if (answer != null && tag == 0xE4) rotate = true;
                    break;
                case 0x02: // device id
                    if (tag == 0xD0 && value.length == 2) {
                        deviceId = value;
                        answer = value;
                    }
                    break;
                default:
                    break;
            }
            if (answer == null) {
                result = 0x01;
            } else {
                out.write(tag);
                out.write(answer.length);
                out.write(answer, 0, answer.length);
            }
        }
        send(buildFrame(DIR_REPLY, cls, result, type, out.toByteArray()));
        if (rotate) {
            // the tray turns to the next dose, then the box tells how it went
            send(buildFrame(DIR_REPORT, (byte) 0, (byte) 0, (byte) 0x08, new byte[]{(byte) 0xE4, 1, (byte) rotationResult}));
        }
    }

    private byte[] control(int tag, byte[] value) {
        switch (tag) {
            case 0xE0:
                if (value.length != 8) return null;
                clock = value;
                return value;
            case 0xD2:
            case 0xD3:
            case 0xE1:
            case 0xE2:
            case 0xE3:
            case 0xE4:
                if (!controls.contains(tag)) return null;
                if (tag == 0xD2) rebootCount++;
                if (tag == 0xD3) {
                    resetCount++;
                    resetToDefaults();
                }
                if (tag == 0xE3) findCount++;
                if (tag == 0xE4) advanceCount++;
                return value;
            default:
                return null;
        }
    }

    private byte[] deviceInfo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : status.entrySet()) {
            record(out, e.getKey(), e.getValue());
        }
        record(out, 0xD1, firmware);
        for (Map.Entry<Integer, byte[]> e : params.entrySet()) {
            record(out, e.getKey(), e.getValue());
        }
        for (int tag : controls) {
            record(out, tag, new byte[]{0});
        }
        return buildFrame(DIR_REPLY, (byte) 0, (byte) 0, (byte) 0, out.toByteArray());
    }

    private static void record(ByteArrayOutputStream out, int tag, byte[] value) {
        out.write(tag);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    public static byte[] buildFrame(byte direction, byte cls, byte result, byte type, byte[] records) {
        byte[] frame = new byte[records.length + 8];
        frame[0] = (byte) 0xBB;
        frame[1] = (byte) 0x11;
        frame[2] = (byte) (records.length + 4);
        frame[3] = direction;
        frame[4] = cls;
        frame[5] = result;
        frame[6] = type;
        System.arraycopy(records, 0, frame, 7, records.length);
        frame[frame.length - 1] = checksum(frame);
        return frame;
    }

    /** Low byte of the sum of every byte but the last. */
    public static byte checksum(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }

    private void send(byte[] frame) {
        Link l;
        synchronized (this) {
            l = link;
        }
        if (l == null) {
            return;
        }
        for (int i = 0; i < frame.length; i += PACKET_SIZE) {
            l.onNotify(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + PACKET_SIZE)));
        }
    }

    private void sendReport(byte moreFollows, byte[] records) {
        send(buildFrame(DIR_REPORT, moreFollows, (byte) 0, (byte) 0x06, records));
    }

    // ---------------------------------------------------------------- what the box does by itself

    /** Battery level (percent) and state (0 on battery, 1 low/charging, 2 full, ...) changed. */
    public void reportBattery(int level, int state) {
        synchronized (this) {
            status.put(0x02, new byte[]{(byte) level});
            status.put(0x01, new byte[]{(byte) state});
        }
        sendReport((byte) 0, new byte[]{0x02, 1, (byte) level, 0x01, 1, (byte) state});
    }

    /** Only the battery state changed. */
    public void reportBatteryState(int state) {
        synchronized (this) {
            status.put(0x01, new byte[]{(byte) state});
        }
        sendReport((byte) 0, new byte[]{0x01, 1, (byte) state});
    }

    /** Other status values changed, given as tag, value pairs (e.g. compartment 0x23 taken: 0x23, 1). */
    public void reportStatus(int... tagValuePairs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        synchronized (this) {
            for (int i = 0; i + 1 < tagValuePairs.length; i += 2) {
                byte[] value = {(byte) tagValuePairs[i + 1]};
                status.put(tagValuePairs[i], value);
                record(out, tagValuePairs[i], value);
            }
        }
        sendReport((byte) 0, out.toByteArray());
    }

    /** An M105 alarm edited on the box: row 1..6, flags bit0 enable bit1 tone, repeat bit i = day i. */
    public void editM105Alarm(int row, int hour, int minute, int flags, int repeat) {
        byte[] value = {(byte) hour, (byte) minute, (byte) flags, (byte) repeat};
        synchronized (this) {
            params.put(0x53 + row, value);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        record(out, 0x53 + row, value);
        sendReport((byte) 0, out.toByteArray());
    }

    /** An M11X alarm row edited on the box: hour, minute and switch records. */
    public void editM11XAlarm(int row, int hour, int minute, boolean on) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        synchronized (this) {
            params.put(0x60 + row, new byte[]{(byte) hour});
            params.put(0x70 + row, new byte[]{(byte) minute});
            params.put(0x80 + row, new byte[]{(byte) (on ? 1 : 0)});
        }
        record(out, 0x60 + row, new byte[]{(byte) hour});
        record(out, 0x70 + row, new byte[]{(byte) minute});
        record(out, 0x80 + row, new byte[]{(byte) (on ? 1 : 0)});
        sendReport((byte) 0, out.toByteArray());
    }

    /** Sends drug log records (10 bytes each, see drugLogM105 / drugLogM11X), one per frame. */
    public void reportDrugLogs(List<byte[]> records) {
        for (int i = 0; i < records.size(); i++) {
            byte[] value = records.get(i);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            record(out, 0xB0, value);
            sendReport((byte) (i < records.size() - 1 ? 1 : 0), out.toByteArray());
        }
    }

    /** M105 record: date, time taken, state (0 on time, 1 late, ...), row 0-based, alarm time. */
    public static byte[] drugLogM105(int year, int month, int day, int takenHour, int takenMinute,
                                     int state, int row, int alarmHour, int alarmMinute) {
        return new byte[]{(byte) year, (byte) (year >> 8), (byte) month, (byte) day,
                (byte) takenHour, (byte) takenMinute, (byte) state, (byte) row,
                (byte) alarmHour, (byte) alarmMinute};
    }

    /** M11X record: date, time taken, alarm time, on time (1) or not (0), ahead (0-based). */
    public static byte[] drugLogM11X(int year, int month, int day, int takenHour, int takenMinute,
                                     int alarmHour, int alarmMinute, int onTime, int ahead) {
        return new byte[]{(byte) year, (byte) (year >> 8), (byte) month, (byte) day,
                (byte) takenHour, (byte) takenMinute, (byte) alarmHour, (byte) alarmMinute,
                (byte) onTime, (byte) ahead};
    }

    // ---------------------------------------------------------------- what the box keeps

    public synchronized byte[] getParam(int tag) {
        byte[] v = params.get(tag);
        return v == null ? null : v.clone();
    }

    public synchronized void setParam(int tag, byte... value) {
        params.put(tag, value);
    }

    public synchronized byte[] getStatus(int tag) {
        byte[] v = status.get(tag);
        return v == null ? null : v.clone();
    }

    /** M105 alarm of row 1..6: hour, minute, flags, repeat mask (FF FF 00 7F = empty). */
    public byte[] getM105Alarm(int row) {
        return getParam(0x53 + row);
    }

    /** M11X alarm of row 1..9: hour, minute, switch. */
    public synchronized int[] getM11XAlarm(int row) {
        return new int[]{params.get(0x60 + row)[0] & 0xFF, params.get(0x70 + row)[0] & 0xFF, params.get(0x80 + row)[0] & 0xFF};
    }

    public synchronized void setFirmware(int major, int minor) {
        firmware = new byte[]{(byte) major, (byte) minor};
    }

    public synchronized void setRotationResult(int result) {
        rotationResult = result;
    }

    public synchronized byte[] getDeviceId() {
        return deviceId == null ? null : deviceId.clone();
    }

    /** The 8 time bytes of the last time sync (year as sent, month, day, hour, minute, second, weekday). */
    public synchronized byte[] getClock() {
        return clock == null ? null : clock.clone();
    }

    public synchronized int getRebootCount() {
        return rebootCount;
    }

    public synchronized int getResetCount() {
        return resetCount;
    }

    public synchronized int getFindCount() {
        return findCount;
    }

    public synchronized int getAdvanceCount() {
        return advanceCount;
    }

    /** Every well-formed frame the box has taken in, in order. */
    public synchronized List<byte[]> getReceivedFrames() {
        return new ArrayList<>(received);
    }
}
