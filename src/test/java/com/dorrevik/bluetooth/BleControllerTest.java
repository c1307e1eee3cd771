package com.dorrevik.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.clj.fastble.exception.BleException;
import com.dorrevik.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import boxsim.BoxRegistry;
import boxsim.PillBox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The app's controller connects to a box by MAC, sets an alarm through BleControllerImpl and reads it back. */
public class BleControllerTest extends AppTest {

    private final BleDeviceController controller = BleDeviceController.getInstance();
    private final List<byte[]> replies = new ArrayList<>();

    @After
    public void switchBoxesOff() {
        controller.disconnect2();
        BoxRegistry.clear();
    }

    @Test
    public void setsAnM105AndAnM11XAlarmAndReadsThemBack() throws Exception {
        BluetoothAdapter.getDefaultAdapter().enable();
        PillBox m105 = new PillBox("A4:C1:38:00:00:01", PillBox.Model.M105);
        PillBox m11x = new PillBox("A4:C1:38:00:00:04", PillBox.Model.M11X);
        BoxRegistry.register(m105);
        BoxRegistry.register(m11x);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        connect("A4:C1:38:00:00:01");
        // row 3 at 08:15, on, Monday to Friday
        controller.getDeviceInfo().sendScheduleCommand(screen, 3, "08:15", true, new int[]{0, 1, 1, 1, 1, 1, 0}, data());
        reply();
        assertArrayEquals(new byte[]{8, 15, 0x03, 0x3E}, m105.getM105Alarm(3));
        byte[] read = query(screen, 0x56, 4);
        assertArrayEquals(new byte[]{0x56, 4, 8, 15, 0x03, 0x3E}, Arrays.copyOfRange(read, 7, 13));

        connect("A4:C1:38:00:00:04");
        // row 2 at 21:40, switched on
        List<Map<String, Object>> alarm = new ArrayList<>();
        alarm.add(record(0x62, 21));
        alarm.add(record(0x72, 40));
        alarm.add(record(0x82, 1));
        controller.getDeviceInfo().sendListCommand(screen, alarm, false, response());
        reply();
        assertArrayEquals(new int[]{21, 40, 1}, m11x.getM11XAlarm(2));
        read = query(screen, 0x72, 1);
        assertEquals(40, read[9]);
    }

    private void connect(final String mac) throws Exception {
        controller.connectDevice(1, "", "2001", mac);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                idle(100);
                return controller.isConnectedTo(mac);
            }
        });
    }

    private byte[] query(Activity screen, int tag, int size) throws Exception {
        List<Map<String, Object>> asked = new ArrayList<>();
        Map<String, Object> r = new HashMap<>();
        r.put("tag", (byte) tag);
        r.put("size", (byte) size);
        r.put("parameters", new byte[size]);
        asked.add(r);
        controller.getDeviceInfo().sendStatusList(screen, asked, false, response());
        return reply();
    }

    private static Map<String, Object> record(int tag, int value) {
        Map<String, Object> r = new HashMap<>();
        r.put("tag", (byte) tag);
        r.put("size", (byte) 1);
        r.put("parameters", new byte[]{(byte) value});
        return r;
    }

    private byte[] reply() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                idle(100);
                return !replies.isEmpty();
            }
        });
        byte[] frame = replies.remove(0);
        assertEquals("box accepted every record", 0x00, frame[5]);
        return frame;
    }

    private DataCallback<byte[]> data() {
        return new DataCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                replies.add(data);
            }

            @Override
            public void onFailure(BleException exception) {
                throw new AssertionError(exception.getDescription());
            }
        };
    }

    private ResponseCallback<byte[]> response() {
        return new ResponseCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                replies.add(data);
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(message);
            }
        };
    }
}
