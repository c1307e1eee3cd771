/*
 * Exercises the M105 Bluetooth pill box screens under Robolectric against a simulated PillBox
 * registered in BoxRegistry, which BleDeviceController reaches by the box's MAC. Before each test
 * the Bluetooth adapter is switched on and a fresh box registered; most tests then call openBox,
 * which signs in, binds SERIAL through the serial screen, reads the box's HomeDeviceBean from the
 * Home list into device and opens M105Activity. Tests seed bytes on the box with setParam, wait
 * with until and connected for link and server state, drive the settings, alarm, record, drug and
 * member screens, then check both the screens and the box's stored bytes.
 */
package com.dorrevik.jobs;

import android.app.Activity;
import android.app.Dialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import android.view.MotionEvent;
import android.widget.EditText;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.view.activity.M105AlarmEditDrugActivity;
import com.dorrevik.view.activity.ScanDrugNewActivity;
import com.dorrevik.view.activity.ScanDrugActivity;
import com.dorrevik.view.activity.CustomScanDrugActivity;
import com.google.zxing.client.android.Intents;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.view.activity.M105BoundUserActivity;
import android.widget.ToggleButton;
import com.dorrevik.view.activity.M105AlarmListActivity;
import static org.junit.Assert.assertArrayEquals;
import com.dorrevik.api.EquipmentApi2;
import com.dorrevik.bean.EquipmentBean;
import android.view.View;
import android.widget.TextView;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.fragment.BluetoothClockFragment;
import com.dorrevik.view.fragment.BluetoothRecordFragment;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.dorrevik.AppTest;
import com.dorrevik.R;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.view.activity.EditTextActivity;
import com.dorrevik.view.activity.InputDeviceSNActivity;
import com.dorrevik.view.activity.ListSelectActivity;
import com.dorrevik.view.activity.M105HandBookActivity;
import com.dorrevik.view.activity.M105ParameterSettingActivity;
import com.dorrevik.view.activity.M105SettingActivity;
import com.dorrevik.view.activity.UnbindM105SuccessActivity;
import android.webkit.WebView;
import org.robolectric.Shadows;
import com.dorrevik.api.BoundUserRequest;
import com.dorrevik.bean.M105ParamBean;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.dorrevik.view.activity.M105Activity;
import com.dorrevik.view.activity.MainAllActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

import boxsim.BoxRegistry;
import boxsim.PillBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class M105JobsTest extends AppTest {

    /**
     * The serial typed into the serial screen by bind().
     */
    private static final String SERIAL = "M105000000000000001";
    /**
     * The address the simulated box answers on; connected() and the out-of-range checks test for a
     * link to this address.
     */
    private static final String MAC = "A4:C1:38:00:00:01";

    /**
     * A new box per test, so counters such as find, reboot and reset start at zero.
     */
    private PillBox box;
    /**
     * Null until openBox runs; switchBoxOff only sends its request when it is set.
     */
    private HomeDeviceBean device;
    /** The account that bound the box first. */
    private String me;

    @Before
    public void switchBoxOn() {
        // The adapter is switched on first so the app's Bluetooth code can reach the registered
        // box.
        BluetoothAdapter.getDefaultAdapter().enable();
        box = new PillBox(MAC, PillBox.Model.M105);
        BoxRegistry.register(box);
    }

    @After
    public void switchBoxOff() throws Exception {
        // The link is dropped before the registry is cleared, so the next test starts unconnected.
        BleDeviceController.getInstance().disconnect2();
        BoxRegistry.clear();
        if (device != null) {
            // the admin leaves the box, so that the next test binds it as admin again
            Reply<M105ParamBean> left = new Reply<>();
            // left.get() waits for the answer, so the request finishes before the next test binds
            // the box again.
            new BoundUserRequest().getM105Param(device.getDevice_id(), 1, left);
            left.get();
        }
    }

    @Test
    public void openTheBoxFromHomeAndConnect() throws Exception {
        final M105Activity screen = openBox();
        connected();
        // A freshly registered box reports a full battery once connected.
        assertEquals("100%", text(screen, R.id.tv_battery));

        // Out of range the link drops and the battery line switches to the off text.
        box.setInRange(false);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen, R.id.tv_battery).equals(screen.getString(R.string.m105_device_off));
            }
        });

        // The bean is taken from the running screen's intent and given an address with no
        // separators and non-hex characters, which the box screen refuses.
        HomeDeviceBean badMac = (HomeDeviceBean) screen.getIntent().getSerializableExtra("data");
        badMac.setAddress("A4C1380000ZZ");
        Bundle extras = new Bundle();
        extras.putSerializable("data", badMac);
        // Cleared so only a toast from the new screen can match.
        ShadowToast.reset();
        launch(M105Activity.class, extras);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.unavailable_device)));
    }

    @Test
    public void setTheBoxVolumeOverBluetooth() throws Exception {
        openBox();
        connected();
        M105ParameterSettingActivity settings = settings();
        tap(settings, R.id.volume_rl);
        Intent next = nextScreen(settings);
        final ListSelectActivity picker = launch(ListSelectActivity.class, next.getExtras());
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.record_rv);
        // Lets the picker lay out its rows before the third one is clicked.
        idle(100);
        // The third row, index 2, is the value the box must hold afterwards: byte 2 at parameter
        // 0x52, shown as volume_high.
        rows.getChildAt(2).performClick();
        tapRight(picker);
        until(finished(picker));
        assertEquals(2, box.getParam(0x52)[0]);
        assertEquals(settings.getString(R.string.volume_high), text(settings, R.id.volume));

        // with the box gone, the screen says so
        box.setInRange(false);
        // Waits until the controller itself sees the link gone, so the tap below meets a
        // disconnected box.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !BleDeviceController.getInstance().isConnectedTo(MAC);
            }
        });
        ShadowToast.reset();
        tap(settings, R.id.volume_rl);
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.m105_device_not_connect)));
    }

    @Test
    public void findRebootAndResetTheBox() throws Exception {
        openBox();
        connected();
        M105ParameterSettingActivity settings = settings();
        // Find the box needs only the confirm; the box counts each find request.
        tap(settings, R.id.find_box);
        confirm();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return box.getFindCount() == 1;
            }
        });
        // Reboot returns to MainAllActivity and drops the link, so the screen is opened again
        // below before the reset.
        tap(settings, R.id.device_reboot);
        confirm();
        assertEquals(MainAllActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
        assertEquals(1, box.getRebootCount());
        assertFalse(BleDeviceController.getInstance().isConnectedTo(MAC));

        launch(M105Activity.class, deviceExtras());
        connected();
        // Set to 2 first, so the reset's effect of putting the byte back to 1 can be seen.
        box.setParam(0x52, (byte) 2);
        settings = settings();
        tap(settings, R.id.device_reset);
        confirm();
        assertEquals(MainAllActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
        assertEquals(1, box.getResetCount());
        assertEquals(1, box.getParam(0x52)[0]);
    }

    @Test
    public void renameTheBox() throws Exception {
        openBox();
        M105SettingActivity settings = launch(M105SettingActivity.class, deviceExtras());
        tap(settings, R.id.tv_device);
        final EditTextActivity edit = launch(EditTextActivity.class, nextScreen(settings).getExtras());
        // A name of spaces is refused, so the check is made on the trimmed text.
        type(edit, R.id.et_input, "  ");
        ShadowToast.reset();
        tapRight(edit);
        assertEquals(edit.getString(R.string.write_equipment_name), toast());
        type(edit, R.id.et_input, "Kitchen box");
        tapRight(edit);
        waitFor(finished(edit));
        // The rename screen finishes with result code 10000, and the new name is on the server
        // when Home is read.
        assertEquals(10000, Shadows.shadowOf(edit).getResultCode());
        assertEquals("Kitchen box", homeDevice().getDevice_name());
    }

    @Test
    public void readTheManualAndTheUnbindSuccessScreen() throws Exception {
        openBox();
        M105HandBookActivity manual = launch(M105HandBookActivity.class, deviceExtras());
        String url = Shadows.shadowOf((WebView) manual.findViewById(R.id.content_web)).getLastLoadedUrl();
        // The manual web view loads a page whose URL ends with id=14.
        assertTrue(url, url.endsWith("id=14"));

        UnbindM105SuccessActivity done = launch(UnbindM105SuccessActivity.class, null);
        tap(done, R.id.ok);
        Intent home = nextScreen(done);
        assertEquals(MainAllActivity.class.getName(), home.getComponent().getClassName());
        // The unbind success screen's OK returns to MainAllActivity on tab 0.
        assertEquals(0, home.getIntExtra("tab", -1));
    }

    @Test
    public void seeTodaysAlarmsBatteryAndLinkState() throws Exception {
        // the box holds one alarm, set on it before: row 1 at 08:30 every day, on, ringing
        box.setParam(0x54, (byte) 8, (byte) 30, (byte) 3, (byte) 0x7F);
        final M105Activity screen = openBox();
        connected();
        final View clockTab = tab(screen, BluetoothClockFragment.class);
        // the box's parameters reach the server, which then lists the box's alarm
        final String time = DateUtil.formatTime(screen, "08:30");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(clockTab, R.id.time).contains(time);
            }
        });
        // While the admin is linked, the battery icon shows and the reconnect text is hidden.
        assertEquals("100%", text(clockTab, R.id.tv_battery));
        assertEquals(View.VISIBLE, clockTab.findViewById(R.id.iv_battery).getVisibility());
        assertEquals(View.GONE, clockTab.findViewById(R.id.tv_reconnect).getVisibility());

        // another member opens the same box: the synced list, no link or battery
        BleDeviceController.getInstance().disconnect2();
        // Kept so the admin's session can be put back at the end.
        String[] adminSession = session();
        // A second sign-in followed by joinAsMember gives this account role 2 on the same box.
        signIn();
        joinAsMember();
        HomeDeviceBean member = homeDevice();
        assertEquals(2, member.getRole());
        Bundle extras = new Bundle();
        extras.putSerializable("data", member);
        ShadowToast.reset();
        M105Activity memberScreen = launch(M105Activity.class, extras);
        final View memberTab = tab(memberScreen, BluetoothClockFragment.class);
        // A member gets the alarm list from the server, announced by the synced toast, and never
        // links to the box.
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.synced)));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(memberTab, R.id.time).contains(time);
            }
        });
        assertEquals(View.GONE, memberTab.findViewById(R.id.iv_connect).getVisibility());
        assertEquals(View.GONE, memberTab.findViewById(R.id.tv_battery).getVisibility());
        assertFalse(BleDeviceController.getInstance().isConnectedTo(MAC));
        M105AlarmListActivity memberList = alarmList(extras);
        ShadowToast.reset();
        // A member changing a switch is refused with guest_no_right.
        toggle(row(memberList, 0));
        assertEquals(screen.getString(R.string.guest_no_right), toast());
        // The admin's session is restored so the teardown request is sent as the admin.
        resume(adminSession);
    }

    @Test
    public void seeTheBoxRecords() throws Exception {
        // Taken before the new log is reported, because doses from other tests stay on the server
        // and the new record must be found after them.
        int earlier = recordCount(openBox());
        connected();
        // the box tells of a dose taken on time today at 08:32 for the 08:30 alarm of row 1
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1.
        box.reportDrugLogs(Collections.singletonList(PillBox.drugLogM105(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 8, 32, 0, 0, 8, 30)));
        // A new box screen is opened so it asks the box for its logs.
        M105Activity screen = launch(M105Activity.class, deviceExtras());
        final View records = tab(screen, BluetoothRecordFragment.class);
        final RecyclerView rows = (RecyclerView) records.findViewById(R.id.record_rv);
        final int before = earlier;
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                reload(records);
                // Reloaded on each poll until exactly one record more than before appears.
                return rows.getChildCount() == before + 1;
            }
        });
        // The new record is appended after the earlier ones, at index before.
        TextView time = (TextView) rows.getChildAt(before).findViewById(R.id.time);
        assertTrue(time.getText().toString(), time.getText().toString().endsWith(DateUtil.formatTime(screen, "08:30")));
        rows.getChildAt(before).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        // The record's dialog shows it as taken and gives the 08:30 alarm time.
        assertEquals(screen.getString(R.string.done_medication), ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("08:30", ((TextView) detail.findViewById(R.id.alarm_sound_tv)).getText().toString());
        detail.findViewById(R.id.sure).performClick();
        assertFalse(detail.isShowing());
    }

    @Test
    public void turnAnAlarmOffAndClearIt() throws Exception {
        // row 1 at 08:30 on, row 2 at 08:30 off
        box.setParam(0x54, (byte) 8, (byte) 30, (byte) 3, (byte) 0x7F);
        box.setParam(0x55, (byte) 8, (byte) 30, (byte) 2, (byte) 0x7F);
        M105Activity screen = openBox();
        connected();
        // the box's rows have reached the server
        final View clockTab = tab(screen, BluetoothClockFragment.class);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The clock tab lists six rows once the box's alarms have reached the server.
                return rowTexts(clockTab, R.id.time).size() == 6;
            }
        });
        final M105AlarmListActivity list = alarmList(deviceExtras());

        // the alarm that is off opens off
        row(list, 1).performClick();
        com.dorrevik.view.activity.M105AlarmActivity off = launch(com.dorrevik.view.activity.M105AlarmActivity.class, nextScreen(list).getExtras());
        assertFalse(((ToggleButton) off.findViewById(R.id.open_alarm)).isChecked());

        // another alarm at 08:30 is on already
        ShadowToast.reset();
        // Turning row 1 on is refused with clock_time_repeats because row 0 is already on at the
        // same 08:30.
        toggle(row(list, 1));
        assertEquals(list.getString(R.string.clock_time_repeats), toast());

        // row 1 off, on the box and the server
        toggle(row(list, 0));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // row rebinds on each poll, so this reads the adapter's data rather than the view
                // that was flipped.
                return !((ToggleButton) row(list, 0).findViewById(R.id.open_alarm)).isChecked();
            }
        });
        // The third byte of alarm 1 becomes 2, the same value the off row was seeded with.
        assertEquals(2, box.getM105Alarm(1)[2]);

        // cleared
        row(list, 0).findViewById(R.id.clear).performClick();
        confirm();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "--:--".equals(((TextView) row(list, 0).findViewById(R.id.time)).getText().toString());
            }
        });
        // A cleared alarm is stored as 0xFF, 0xFF, then 0, keeping the repeat byte 0x7F, and its
        // row shows --:--.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF, 0, 0x7F}, box.getM105Alarm(1));

        // with the box gone the switch stays
        box.setInRange(false);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !BleDeviceController.getInstance().isConnectedTo(MAC);
            }
        });
        ShadowToast.reset();
        // With no link the change is refused with m105_device_not_connect and the adapter data
        // keeps the switch off.
        toggle(row(list, 1));
        assertEquals(list.getString(R.string.m105_device_not_connect), toast());
        assertFalse(((ToggleButton) row(list, 1).findViewById(R.id.open_alarm)).isChecked());
    }

    @Test
    public void manageThePeopleBoundToTheBox() throws Exception {
        openBox();
        // The session of the first account, the admin from openBox.
        String[] first = session();
        String second = signIn();
        joinAsMember();
        String[] secondSession = session();
        // Two more accounts join as members, so the admin sees three people; the admin's session
        // is then restored.
        String third = signIn();
        joinAsMember();
        resume(first);

        // the admin removes the third member and hands admin over to the second
        M105BoundUserActivity users = boundUsers(1, 3);
        userRow(users, third).findViewById(R.id.un_bound).performClick();
        confirm();
        // The removal must finish on the server before the list is loaded again with two people.
        waitForRequests();
        users = boundUsers(1, 2);
        // Handing admin to the second account sends the first back to MainAllActivity with role 2.
        userRow(users, second).findViewById(R.id.administrator).performClick();
        confirm();
        assertEquals(MainAllActivity.class.getName(), nextScreen(users).getComponent().getClassName());
        assertEquals(2, homeDevice().getRole());

        // now a member, the first user leaves the box
        users = boundUsers(2, 2);
        // me was recorded by openBox, so the first account finds its own row by name and leaves.
        userRow(users, me).findViewById(R.id.un_bound).performClick();
        confirm();
        assertEquals(MainAllActivity.class.getName(), nextScreen(users).getComponent().getClassName());
        resume(secondSession);
        // The second account, back in its own session, now holds role 1.
        assertEquals(1, homeDevice().getRole());
    }

    @Test
    public void theBoxReportsBatteryAndAMissedDoseOnItsOwn() throws Exception {
        // An alarm at 23:59 seeded the same way, so a known row appears in the clock tab.
        box.setParam(0x54, (byte) 23, (byte) 59, (byte) 3, (byte) 0x7F);
        M105Activity screen = openBox();
        connected();
        final View clockTab = tab(screen, BluetoothClockFragment.class);
        final String time = DateUtil.formatTime(screen, "23:59");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(clockTab, R.id.time).contains(time);
            }
        });
        // A battery report pushed by the box updates the tab to 45% without any request from the
        // app.
        box.reportBattery(45, 0);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(clockTab, R.id.tv_battery).equals("45%");
            }
        });

        // Counted before the report, as in seeTheBoxRecords.
        int earlier = recordCount(screen);
        Calendar now = Calendar.getInstance();
        box.reportDrugLogs(Collections.singletonList(PillBox.drugLogM105(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 9, 40, 1, 0, 8, 30)));
        final View records = tab(screen, BluetoothRecordFragment.class);
        final RecyclerView rows = (RecyclerView) records.findViewById(R.id.record_rv);
        final int before = earlier;
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                reload(records);
                return rows.getChildCount() == before + 1;
            }
        });
        rows.getChildAt(before).performClick();
        // This log opens as a missed dose.
        assertEquals(screen.getString(R.string.missed_medication),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void editADrugOfAnAlarm() throws Exception {
        signIn();
        DrugBean drug = new DrugBean();
        drug.setDrug_name("Aspirin");
        drug.setDrug_amount("1");
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        extras.putSerializable("drugs", drug);
        final M105AlarmEditDrugActivity edit = launch(M105AlarmEditDrugActivity.class, extras);
        // A name of one space is refused, so the name is trimmed before the check.
        type(edit, R.id.name, " ");
        tap(edit, R.id.save);
        assertEquals(edit.getString(R.string.Pleas_fill_in_medical_name), toast());
        type(edit, R.id.name, "Aspirin");
        // With the name filled, an empty quantity gives the quantity toast.
        type(edit, R.id.quantity, "");
        tap(edit, R.id.save);
        assertEquals(edit.getString(R.string.Please_fill_in_quantity_of_medicines), toast());

        // the scanner's code gives the drug's name
        EditText name = (EditText) edit.findViewById(R.id.name);
        // An ACTION_UP at x = width - 1, y = 1 lands on the field's right edge, which opens the
        // drug scanner.
        name.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, name.getWidth() - 1, 1, 0));
        Intent scan = nextScreen(edit);
        assertEquals(ScanDrugNewActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned code is looked up and replaces the name with the drug it belongs to.
        Shadows.shadowOf(edit).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("drug_sn", "6901234567908"));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(edit, R.id.name).equals("Metformin 500 mg");
            }
        });
        type(edit, R.id.quantity, "2");
        tap(edit, R.id.save);
        Intent result = Shadows.shadowOf(edit).getResultIntent();
        assertTrue(edit.isFinishing());
        // The result echoes the position it was opened with, so the caller knows which drug to
        // replace.
        assertEquals(0, result.getIntExtra("position", -1));
        DrugBean edited = (DrugBean) result.getSerializableExtra("drugs");
        assertEquals("Metformin 500 mg", edited.getDrug_name());
        assertEquals("2", edited.getDrug_amount());
    }

    @Test
    public void scanADrugBarcode() throws Exception {
        // the phone's speaker plays the beep
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
                return new ShadowMediaPlayer.MediaInfo();
            }
        });
        ScanDrugNewActivity scanner = launch(ScanDrugNewActivity.class, extrasType2());
        // the camera decodes the code
        scanner.onScanQRCodeSuccess("6901234567892");
        assertTrue(scanner.isFinishing());
        assertEquals("6901234567892", Shadows.shadowOf(scanner).getResultIntent().getStringExtra("drug_sn"));

        // the older scanner: the capture screen returns what the camera read
        ScanDrugActivity older = launch(ScanDrugActivity.class, null);
        Intent capture = nextScreen(older);
        assertEquals(CustomScanDrugActivity.class.getName(), capture.getComponent().getClassName());
        Shadows.shadowOf(older).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://drugs.example/code/6901234567908"));
        // From a URL result only the trailing code is returned as drug_sn.
        assertEquals("6901234567908", Shadows.shadowOf(older).getResultIntent().getStringExtra("drug_sn"));

        // nothing read
        older = launch(ScanDrugActivity.class, null);
        ShadowToast.reset();
        Shadows.shadowOf(older).receiveResult(nextScreen(older), Activity.RESULT_CANCELED, new Intent());
        // A cancelled capture gives scan_result_null and closes the scanner.
        assertEquals(older.getString(R.string.scan_result_null), toast());
        assertTrue(older.isFinishing());
    }

    @Test
    public void setAnAlarmWithRepeatDaysAndDrugs() throws Exception {
        final View clockTab = tab(openBox(), BluetoothClockFragment.class);
        connected();
        // the box's rows have reached the server
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowTexts(clockTab, R.id.time).size() == 6;
            }
        });
        final M105AlarmListActivity list = alarmList(deviceExtras());
        row(list, 0).performClick();
        final com.dorrevik.view.activity.M105AlarmActivity alarm = launch(com.dorrevik.view.activity.M105AlarmActivity.class, nextScreen(list).getExtras());
        ShadowToast.reset();
        tap(alarm, R.id.drug_history);
        // A box with no earlier drugs answers the history button with no_histoty_drug.
        assertEquals(alarm.getString(R.string.no_histoty_drug), toast());
        // twelve hours on: an hour no alarm of the box holds, as an empty one opens at the time it is now
        final int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;
        turn(alarm, R.id.options1, hour);
        turn(alarm, R.id.options2, 45);
        // Sunday and Monday off
        tap(alarm, R.id.ll_repeat);
        Intent repeat = nextScreen(alarm);
        ListSelectActivity days = launch(ListSelectActivity.class, repeat.getExtras());
        RecyclerView rows = (RecyclerView) days.findViewById(R.id.record_rv);
        // Clicking the first two day rows turns them off; 0x7F with its two lowest bits cleared is
        // the 0x7C asserted below.
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        tapRight(days);
        // The day picker's result is handed back with code 10000, the code the alarm screen takes
        // for the repeat result.
        Shadows.shadowOf(alarm).receiveResult(repeat, 10000, Shadows.shadowOf(days).getResultIntent());
        // the scanner's code names the drug
        EditText name = (EditText) alarm.findViewById(R.id.drug_name);
        name.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, name.getWidth() - 1, 1, 0));
        Shadows.shadowOf(alarm).receiveResult(nextScreen(alarm), Activity.RESULT_OK, new Intent().putExtra("drug_sn", "6901234567908"));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(alarm, R.id.drug_name).equals("Metformin 500 mg");
            }
        });
        // a drug added by its name
        tap(alarm, R.id.add_drug);
        // The add-drug screen's result is returned by hand, since Robolectric does not deliver it.
        Intent add = nextScreen(alarm);
        M105AlarmEditDrugActivity edit = launch(M105AlarmEditDrugActivity.class, add.getExtras());
        type(edit, R.id.name, "Aspirin");
        tap(edit, R.id.save);
        Shadows.shadowOf(alarm).receiveResult(add, Activity.RESULT_OK, Shadows.shadowOf(edit).getResultIntent());
        tapRight(alarm);
        until(finished(alarm));
        // Alarm 1 on the box holds the chosen hour, minute 45, on (3) and the repeat byte 0x7C.
        assertArrayEquals(new byte[]{(byte) hour, 45, 3, 0x7C}, box.getM105Alarm(1));
        // Two-digit hour and 45, formatted as the list shows times.
        final String time = DateUtil.formatTime(list, String.format("%02d:45", hour));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return time.equals(((TextView) row(list, 0).findViewById(R.id.time)).getText().toString());
            }
        });

        // the next alarm takes the drug from history, at a time that is taken already
        row(list, 1).performClick();
        final com.dorrevik.view.activity.M105AlarmActivity next = launch(com.dorrevik.view.activity.M105AlarmActivity.class, nextScreen(list).getExtras());
        // The first alarm's save must reach the server before the drug history is asked for.
        waitForRequests();
        tap(next, R.id.drug_history);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView drugs = ShadowDialog.getLatestDialog() == null ? null
                        : (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
                return drugs != null && drugs.getChildCount() > 0;
            }
        });
        RecyclerView history = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The drug added by name to the first alarm heads the history.
        assertEquals("Aspirin", ((TextView) history.getChildAt(0).findViewById(R.id.drug_name)).getText().toString());
        history.getChildAt(0).performClick();
        // The same hour and minute as alarm 1, so saving is refused with clock_time_repeats.
        turn(next, R.id.options1, hour);
        turn(next, R.id.options2, 45);
        ShadowToast.reset();
        tapRight(next);
        // Gives the save's check time to show its toast.
        idle(600);
        assertEquals(next.getString(R.string.clock_time_repeats), toast());
    }

    /**
     * Drags the given wheel of a screen, as a finger does, until it shows the given row; a wheel
     * already there (a new alarm starts at the current time) is left alone, as a touch that does
     * not move is a tap on another row.
     */
    private static void turn(Activity screen, int id, int to) {
        com.bigkoo.pickerview.lib.WheelView wheel = (com.bigkoo.pickerview.lib.WheelView) screen.findViewById(id);
        if (wheel.getCurrentItem() == to)
            return;
        // The drag starts low on the wheel and moves up 4 px per event; each move scrolls the
        // wheel until its current item equals to.
        float y = 1000;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        while (wheel.getCurrentItem() != to) {
            y -= 4;
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, y, 0));
        }
        // Releasing at the last position leaves the wheel on that row.
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
    }

    // ------------------------------------------------------------------ helpers

    private static Bundle extrasType2() {
        Bundle extras = new Bundle();
        // The scanner is opened with type 2.
        extras.putInt("type", 2);
        return extras;
    }

    private Bundle deviceExtras() {
        // Carries the bean openBox read from Home; empty of data before openBox runs.
        Bundle extras = new Bundle();
        extras.putSerializable("data", device);
        return extras;
    }

    /** The box's parameter screen, once it shows what the box holds. */
    private M105ParameterSettingActivity settings() throws Exception {
        final M105ParameterSettingActivity settings = launch(M105ParameterSettingActivity.class, deviceExtras());
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty timeout reminder means the box's parameters have been shown; the
                // extra idle lets the remaining values settle.
                return !text(settings, R.id.timeout_reminder).isEmpty();
            }
        });
        idle(1000);
        return settings;
    }

    /** The OK action a screen puts on the right of its toolbar. */
    private static void tapRight(Activity screen) {
        // The right-hand toolbar button is found by its tag, not by an id.
        screen.getWindow().getDecorView().findViewWithTag("toolbar_right").performClick();
    }

    /** Confirms the dialog on top. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    }

    /** The box as Home lists it now. */
    private static HomeDeviceBean homeDevice() throws Exception {
        Bundle tab = new Bundle();
        tab.putInt("tab", 0);
        // Tab 0 is the device list; the first row is taken, so the signed-in account must have
        // this box first on Home.
        MainAllActivity home = launch(MainAllActivity.class, tab);
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.record_rv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        list.getChildAt(0).performClick();
        // The row's click puts the box's bean in the data extra of the screen it starts.
        return (HomeDeviceBean) nextScreen(home).getSerializableExtra("data");
    }

    /** The people bound to the box, as the given role sees them, once all n are listed. */
    private M105BoundUserActivity boundUsers(int role, final int n) throws Exception {
        Bundle extras = deviceExtras();
        // The member screen needs the device id and the viewer's role besides the bean.
        extras.putString("device_id", device.getDevice_id());
        extras.putInt("role", role);
        final M105BoundUserActivity users = launch(M105BoundUserActivity.class, extras);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts the adapter's items, not laid-out children, so the list need not be on
                // screen.
                return userList(users).getAdapter().getItemCount() == n;
            }
        });
        return users;
    }

    private static RecyclerView userList(M105BoundUserActivity users) {
        return ((PullLoadMoreRecyclerView) users.findViewById(R.id.user_rv)).getRecyclerView();
    }

    /** The row of the given account, as the adapter draws it. */
    @SuppressWarnings("unchecked")
    private static View userRow(M105BoundUserActivity users, String account) {
        // Each position is bound into a fresh holder, so a row is found even when the list has
        // laid out none; its buttons carry the adapter's listeners.
        RecyclerView rows = userList(users);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (((TextView) row.itemView.findViewById(R.id.user_name)).getText().toString().contains(account))
                return row.itemView;
        }
        throw new AssertionError("no row of " + account);
    }

    /** The alarm list of the box, once it shows the box's rows. */
    private static M105AlarmListActivity alarmList(Bundle extras) throws Exception {
        final M105AlarmListActivity list = launch(M105AlarmListActivity.class, extras);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The alarm list is ready once its adapter holds the box's six rows.
                return ((RecyclerView) list.findViewById(R.id.record_rv)).getAdapter().getItemCount() == 6;
            }
        });
        return list;
    }

    /** Row i of a screen's list, as its adapter draws it now (the list may be off screen). */
    @SuppressWarnings("unchecked")
    private static View row(Activity screen, int i) {
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.record_rv);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        // A new holder bound to position i gives a detached view wired to the adapter's listeners
        // and data.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
        adapter.bindViewHolder(row, i);
        return row.itemView;
    }

    private static void toggle(View row) {
        ToggleButton button = (ToggleButton) row.findViewById(R.id.open_alarm);
        // Flipping the switch fires its change listener as a tap would.
        button.setChecked(!button.isChecked());
    }

    /** Asks the records tab for today's records again, as switching its day/week choice does. */
    private static void reload(View records) {
        ((android.widget.RadioButton) records.findViewById(R.id.rb_week)).setChecked(true);
        ((android.widget.RadioButton) records.findViewById(R.id.rb_day)).setChecked(true);
        idle(200);
    }

    /** How many records of today the records tab shows (other tests' doses stay on the server). */
    private static int recordCount(M105Activity screen) throws Exception {
        View records = tab(screen, BluetoothRecordFragment.class);
        reload(records);
        // Ten rounds of 100 ms sleep and 100 ms idle give the back end's answer real time to
        // arrive and the looper time to show it.
        for (int i = 0; i < 10; i++) {
            // lets the back end answer
            Thread.sleep(100);
            idle(100);
        }
        return ((RecyclerView) records.findViewById(R.id.record_rv)).getChildCount();
    }

    /** The root view of the given tab of the box screen. */
    private static View tab(M105Activity screen, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f))
                return f.getView();
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** The texts of the given view in each row of a list, as its adapter draws them (the list may be off screen). */
    @SuppressWarnings("unchecked")
    private static List<String> rowTexts(View tab, int id) {
        RecyclerView rows = (RecyclerView) tab.findViewById(R.id.record_rv);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            View v = row.itemView.findViewById(id);
            // Rows whose view with that id is missing or not a TextView are skipped, so the size
            // can be smaller than the item count.
            if (v instanceof TextView)
                texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * Binds the signed-in account to the box, which has its admin already, with the request the
     * serial screen sends for a free box (that screen only says "bound" for a box bound by another).
     */
    private static void joinAsMember() throws Exception {
        Reply<EquipmentBean> joined = new Reply<>();
        // The admin already holds the box, so this request binds the signed-in account as a
        // member; a null reply fails the assertion.
        new EquipmentApi2().bindEquipment(null, "PM10500000000000001", "Box 0001", joined);
        assertNotNull(joined.get());
    }

    /** The signed-in session as the app keeps it. */
    private static String[] session() {
        // Token and uid are kept in that order; resume writes them back the same way.
        return new String[]{PreferenceUtil.getInstance().get("access_token"), PreferenceUtil.getInstance().get("uid")};
    }

    /** Goes back to a session kept before (the other user's phone). */
    private static void resume(String[] session) {
        PreferenceUtil.getInstance().putString("access_token", session[0]);
        PreferenceUtil.getInstance().putString("uid", session[1]);
    }

    private static void connected() throws Exception {
        // Waits for the controller to report a link to this box's MAC.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BleDeviceController.getInstance().isConnectedTo(MAC);
            }
        });
    }

    /** Signs in, binds the box by its serial as the admin, and opens it from the Home list. */
    private M105Activity openBox() throws Exception {
        // The account is kept in me, which manageThePeopleBoundToTheBox uses to find its own row.
        me = signIn();
        bind();
        device = homeDevice();
        return launch(M105Activity.class, deviceExtras());
    }

    /** Binds the box by its serial for the signed-in account. */
    private static void bind() throws Exception {
        final InputDeviceSNActivity input = launch(InputDeviceSNActivity.class, null);
        type(input, R.id.tv_sn, SERIAL);
        tap(input, R.id.ok);
        // The serial screen finishes once the bind has been accepted.
        waitFor(finished(input));
    }
}
