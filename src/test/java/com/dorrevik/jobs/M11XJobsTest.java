/*
 * Robolectric tests drive the app's M11X pill-box screens against a simulated box from boxsim,
 * which is registered under a fixed MAC address before each test and removed after it, with the
 * back-end binding released. Most tests start from openBox: it signs in, binds the box by its
 * serial, opens the box from Home and waits for the Bluetooth link, and it keeps Home's bean in
 * the device field for later screens through deviceExtras. Screens are launched one at a time, so
 * each next intent and each activity result is passed along by hand. Replies and Bluetooth events
 * arrive after the action that caused them, so checks poll through until, settle and the live
 * helpers rather than asserting at once.
 */
package com.dorrevik.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.AppTest;
import com.dorrevik.R;
import com.dorrevik.api.BaseRequest;
import com.dorrevik.network.ApiClient;
import com.dorrevik.service.DeviceApi;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bluetooth.BleDeviceController;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.BluetoothConnectHelpActivity;
import com.dorrevik.view.activity.EditTextActivity;
import com.dorrevik.view.activity.InputDeviceSNActivity;
import com.dorrevik.view.activity.ListSelectActivity;
import com.dorrevik.view.activity.M11XActivity;
import com.dorrevik.view.activity.M11XAlarmActivity;
import com.dorrevik.view.activity.M11XAlarmEditDrugActivity;
import com.dorrevik.view.activity.M11XAlarmListActivity;
import com.dorrevik.view.activity.M11XBoundUserActivity;
import com.dorrevik.view.activity.M11XHandBookActivity;
import com.dorrevik.view.activity.M11XParameterSettingActivity;
import com.dorrevik.view.activity.M11XSettingActivity;
import com.dorrevik.view.activity.MainAllActivity;
import com.dorrevik.view.fragment.M11XBluetoothClockFragment;
import com.dorrevik.view.fragment.M11XBluetoothRecordFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import boxsim.BoxRegistry;
import boxsim.PillBox;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 48–52: an M11X box over Bluetooth. */
public class M11XJobsTest extends AppTest {

    /**
     * Serial typed on the add-device screen in openBox.
     */
    private static final String SN = "M112000000000000002";
    /**
     * Device id that the teardown sends, as a string, to relieveKangDeviceByType.
     */
    private static final int DEVICE_ID = 2005;
    /**
     * Address the simulated box is created with; connection checks ask BleDeviceController about
     * this same address, so the two must match.
     */
    private static final String MAC = "A4:C1:38:00:00:05";

    /**
     * A new box is made for each test, so counters such as getAdvanceCount, getFindCount and
     * getRebootCount start from zero every time.
     */
    private PillBox box;
    /**
     * Home's bean as read by openBox; it stays null in a test that never calls openBox.
     * deviceExtras hands on this same object, so a setRole on it reaches every screen launched
     * afterwards.
     */
    private HomeDeviceBean device;

    @Before
    public void switchBoxOn() {
        box = new PillBox(MAC, PillBox.Model.M11X);
        BoxRegistry.register(box);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    @After
    public void leaveBox() throws Exception {
        // The link is dropped and the registry emptied before any back-end call, so a release
        // request that fails still leaves no connection or box behind for the next test.
        BleDeviceController.getInstance().disconnect2();
        BoxRegistry.clear();
        // The box is shared by the tests: whoever bound it lets it go again, as the bound-users
        // screen does.
        if (PreferenceUtil.getInstance().getString("access_token").isEmpty())
            return;
        // The constructor runs before BaseRequest's static accessToken and uid are read for the
        // call. toBlocking().first() holds the teardown until the release reply is in.
        new BaseRequest();
        ApiClient.getInstance().createService(DeviceApi.class).relieveKangDeviceByType(String.valueOf(DEVICE_ID), 1,
                BaseRequest.accessToken, BaseRequest.uid).toBlocking().first();
    }

    /** The box is switched on near the phone; the user signs in, adds it by its serial and opens it from Home. */
    private M11XActivity openBox() throws Exception {
        // The account name signIn returns is not needed here; only the stored session matters.
        signIn();
        InputDeviceSNActivity input = launch(InputDeviceSNActivity.class, null);
        type(input, R.id.tv_sn, SN);
        // The queue is emptied first so that an older toast cannot pass for the become_watchdog
        // toast, which is the sign that the bind went through.
        ShadowToast.reset();
        tap(input, R.id.ok);
        assertEquals(input.getString(R.string.become_watchdog), toast());
        Intent open = boxFromHome();
        assertEquals(M11XActivity.class.getName(), open.getComponent().getClassName());
        // Kept for deviceExtras, which puts it back under the same "data" key when later screens
        // are launched.
        device = (HomeDeviceBean) open.getSerializableExtra("data");
        final M11XActivity screen = launch(M11XActivity.class, open.getExtras());
        // The link comes up after launch, so the status text is polled until it reads
        // m11x_device_connected; the later steps that talk to the box depend on that link.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.getString(R.string.m11x_device_connected).equals(text(screen, R.id.tv_connect));
            }
        });
        return screen;
    }

    /**
     * Runs the main looper until the list has not been refilled, and no request to the back end
     * has been under way, for a while (a reply that is still coming would refill it).
     */
    private static void settle(RecyclerView list) throws Exception {
        // A one-element array lets the anonymous observer count onChanged calls in a counter that
        // the loop below can also read.
        final int[] changes = new int[1];
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        list.getAdapter().registerAdapterDataObserver(observer);
        // seen starts at -1, which no count can equal, so the first round is never counted as
        // quiet.
        int seen = -1;
        int quiet = 0;
        // Twenty quiet rounds in a row are needed. Example: a refill seen at round 5 sets quiet
        // back to 0, rounds 6 to 25 then bring it to 20, and the loop ends after round 25; a
        // running request resets it in the same way.
        while (quiet < 20) {
            idle(100);
            // The real sleep gives work on other threads, such as calls held by OkHttp's
            // dispatcher, time to move on between rounds.
            Thread.sleep(20);
            // A round is quiet only when no onChanged came since the round before and no call is
            // running. Item-range notifications do not reach onChanged and are not counted.
            quiet = changes[0] == seen && requestsUnderWay() == 0 ? quiet + 1 : 0;
            seen = changes[0];
        }
        list.getAdapter().unregisterAdapterDataObserver(observer);
    }

    /** How many of the app's requests to the back end are under way now. */
    private static int requestsUnderWay() throws Exception {
        // The private retrofit field of the ApiClient singleton is read by reflection. Renaming
        // that field, or using a call factory that is not an OkHttpClient, makes this throw.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // runningCallsCount adds running synchronous calls to running enqueued ones. Calls still
        // waiting in the dispatcher's ready queue are left out.
        return ((OkHttpClient) ((Retrofit) retrofit.get(ApiClient.getInstance())).callFactory()).dispatcher()
                .runningCallsCount();
    }

    /** The view of the screen's alarm page. */
    private static View clockPage(M11XActivity screen) {
        // The first fragment of type M11XBluetoothClockFragment is used; its view is null if that
        // fragment has not created one yet.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof M11XBluetoothClockFragment)
                return f.getView();
        throw new AssertionError("no alarm page");
    }

    /** The times the list shows, after laying it out. */
    private static List<String> times(RecyclerView list) {
        // measure(0, 0) passes UNSPECIFIED specs, and the 1000 by 8000 layout gives the list room
        // to bind its rows. Only bound children are read, so rows lying past 8000 pixels would be
        // left out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 8000);
        List<String> times = new ArrayList<>();
        // Each row needs a TextView with id R.id.time. Empty slots show "--:--" here, as the
        // alarm-list test checks.
        for (int i = 0; i < list.getChildCount(); i++)
            times.add(((TextView) list.getChildAt(i).findViewById(R.id.time)).getText().toString());
        return times;
    }

    /** The box has a dose at 23:59 set on the box itself; the screen is open and lists it. */
    private M11XActivity openBoxWithDoseToday() throws Exception {
        // The alarm is written on the box before openBox, so it is already stored when the screen
        // connects. Slot 1 is the first row of the alarm list, as setTurnOffAndClearAlarms shows.
        box.editM11XAlarm(1, 23, 59, true);
        M11XActivity screen = openBox();
        final RecyclerView today = (RecyclerView) clockPage(screen).findViewById(R.id.record_rv);
        // Today's list fills in only after the link is up, so it is polled until the 23:59 row
        // appears.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return times(today).contains("23:59");
            }
        });
        return screen;
    }

    private static String dialogText() {
        // Reads the content text of the latest dialog; if no dialog has been shown, or it has no
        // R.id.content, this fails with a NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void openBoxConnectsAndShowsTodaysDosesAndState() throws Exception {
        final M11XActivity screen = openBoxWithDoseToday();
        View page = clockPage(screen);
        // With a dose listed, the page starts with the normal battery text and with the noAlarm
        // view hidden.
        assertEquals(screen.getString(R.string.battery_is_normal), ((TextView) page.findViewById(R.id.tv_battery)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.noAlarm).getVisibility());
        // the box runs low
        box.reportBattery(10, 1);
        final TextView battery = (TextView) page.findViewById(R.id.tv_battery);
        // The battery report comes in over the simulated link, so the text is polled until it
        // turns to battery_is_low.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.getString(R.string.battery_is_low).equals(battery.getText().toString());
            }
        });
    }

    @Test
    public void takeTheNextDoseEarly() throws Exception {
        final M11XActivity screen = openBoxWithDoseToday();
        View page = clockPage(screen);
        // The tap only asks first. The command goes out on sure, and the rotation result then
        // replaces the question as the latest dialog.
        page.findViewById(R.id.take_medicine_advance).performClick();
        assertEquals(screen.getString(R.string.ask_pre_take), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.getString(R.string.medicine_box_rotation_normal).equals(dialogText());
            }
        });
        // The one confirmed tap reached the box as exactly one advance.
        assertEquals(1, box.getAdvanceCount());

        // the tray sticks the next time
        box.setRotationResult(1);
        Thread.sleep(1000); // the button takes one tap a second
        page.findViewById(R.id.take_medicine_advance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // With the rotation result set to 1, the box's answer makes the dialog read
        // medicine_box_rotation_fault.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.getString(R.string.medicine_box_rotation_fault).equals(dialogText());
            }
        });

        // out of reach: not connected (once the list no longer reloads; a reload without the
        // link leaves nothing pending)
        settle((RecyclerView) page.findViewById(R.id.record_rv));
        // Going out of range is checked on the controller, not on the screen text, before the next
        // tap is made.
        box.setInRange(false);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !BleDeviceController.getInstance().isConnectedTo(MAC);
            }
        });
        // The one-tap-a-second wait is kept here too, so the toast that follows comes from the
        // lost link and not from a tap made too soon.
        Thread.sleep(1000);
        page.findViewById(R.id.take_medicine_advance).performClick();
        assertEquals(screen.getString(R.string.m105_device_not_connect), toast());
        box.setInRange(true);
        Thread.sleep(1000);
        // Reconnecting is started by hand with tv_reconnect, and the controller is polled until
        // the link is back.
        page.findViewById(R.id.tv_reconnect).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BleDeviceController.getInstance().isConnectedTo(MAC);
            }
        });

        // the dose is taken from compartment 1: nothing is pending today
        box.reportStatus(0x21, 1);
        final RecyclerView today = (RecyclerView) page.findViewById(R.id.record_rv);
        // An empty list means the 23:59 dose no longer shows as pending for today.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return times(today).isEmpty();
            }
        });
        // The pause keeps this tap outside the one-second limit, and the reset keeps an earlier
        // toast from being read.
        Thread.sleep(1000);
        ShadowToast.reset();
        page.findViewById(R.id.take_medicine_advance).performClick();
        assertEquals(screen.getString(R.string.today_medicine_has_been_taken), toast());

        // a member who is not the box's admin
        device.setRole(2);
        // Role 2 is set on the same bean openBox read from Home, and deviceExtras carries it into
        // a second box screen that behaves as a plain member's.
        M11XActivity member = launch(M11XActivity.class, deviceExtras());
        ShadowToast.reset();
        clockPage(member).findViewById(R.id.take_medicine_advance).performClick();
        // The first screen's getString works here because both screens read the same app
        // resources.
        assertEquals(screen.getString(R.string.guest_no_right), toast());
    }

    @Test
    public void setTurnOffAndClearAlarms() throws Exception {
        final M11XActivity screen = openBoxWithDoseToday();
        // ll_add_clock opens the alarm list; its intent is taken with nextScreen and launched by
        // hand.
        clockPage(screen).findViewById(R.id.ll_add_clock).performClick();
        final M11XAlarmListActivity list = launch(M11XAlarmListActivity.class, nextScreen(screen).getExtras());
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.record_rv);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled until nine rows are bound; at this point only the first row holds a time.
                return times(rows).size() == 9;
            }
        });
        assertEquals(Arrays.asList("23:59", "--:--"), times(rows).subList(0, 2));

        // row 2: first the time of row 1, then 08:30 on weekdays with one drug
        rows.getChildAt(1).performClick();
        final M11XAlarmActivity alarm = launch(M11XAlarmActivity.class, nextScreen(list).getExtras());
        // Wheel item indexes equal the values they stand for: items 23 and 59 give 23:59, which is
        // row 1's time, so save must refuse with clock_time_repeats.
        spin(alarm, R.id.options1, 23);
        spin(alarm, R.id.options2, 59);
        ShadowToast.reset();
        find(alarm, R.id.save).performClick();
        assertEquals(alarm.getString(R.string.clock_time_repeats), liveToast());
        spin(alarm, R.id.options1, 8);
        spin(alarm, R.id.options2, 30);

        find(alarm, R.id.ll_repeat).performClick();
        Intent repeat = nextScreen(alarm);
        ListSelectActivity days = launch(ListSelectActivity.class, repeat.getExtras());
        RecyclerView dayRows = (RecyclerView) find(days, R.id.record_rv);
        // every day is ticked: untick the weekend
        dayRows.getChildAt(0).performClick();
        dayRows.getChildAt(6).performClick();
        // The picker's right toolbar button, found by its tag, confirms the days. Its result is
        // then handed to the alarm screen with receiveResult, because the screens are launched
        // separately and nothing passes it along.
        days.getWindow().getDecorView().findViewWithTag("toolbar_right").performClick();
        Shadows.shadowOf(alarm).receiveResult(repeat, Shadows.shadowOf(days).getResultCode(), Shadows.shadowOf(days).getResultIntent());

        find(alarm, R.id.add_drug).performClick();
        Intent add = nextScreen(alarm);
        M11XAlarmEditDrugActivity drug = launch(M11XAlarmEditDrugActivity.class, add.getExtras());
        ShadowToast.reset();
        // Saving a drug with no name first fails with the Pleas_fill_in_medical_name toast.
        tap(drug, R.id.save);
        assertEquals(drug.getString(R.string.Pleas_fill_in_medical_name), toast());
        type(drug, R.id.name, "Aspirin 100 mg");
        tap(drug, R.id.save);
        // The result is matched to the same intent the alarm screen sent out from add_drug, so the
        // screen takes it as the reply to that request.
        Shadows.shadowOf(alarm).receiveResult(add, Shadows.shadowOf(drug).getResultCode(), Shadows.shadowOf(drug).getResultIntent());

        ShadowToast.reset();
        find(alarm, R.id.save).performClick();
        assertEquals(alarm.getString(R.string.save_alarm_success), liveToast());
        // Items 8 and 30 arrive on the box as 8 and 30. The third value is 1 for an alarm that is
        // switched on, and slot 2 is row 2 of the list.
        assertArrayEquals(new int[]{8, 30, 1}, box.getM11XAlarm(2));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return times(rows).get(1).equals("08:30");
            }
        });
        // work_day is the repeat text for the five days left after unticking the weekend. The
        // row's inner drug list holds the one drug that was added.
        assertEquals(list.getString(R.string.work_day), ((TextView) rows.getChildAt(1).findViewById(R.id.repeat)).getText().toString());
        assertEquals(1, ((RecyclerView) rows.getChildAt(1).findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // row 1 off
        rows.getChildAt(0).findViewById(R.id.open_alarm).performClick();
        // Turning row 1 off must reach the box, where the third value of slot 1 becomes 0, and the
        // switch must also show as unchecked.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return box.getM11XAlarm(1)[2] == 0 && !((CompoundButton) rows.getChildAt(0).findViewById(R.id.open_alarm)).isChecked();
            }
        });
        // the reloads the switch sets off, one of them 200 ms later, have come back
        idle(300);
        waitForRequests();

        // row 2 cleared
        rows.getChildAt(1).findViewById(R.id.clear).performClick();
        // Clearing asks first; after sure, row 2 is polled until it shows "--:--" again.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return times(rows).get(1).equals("--:--");
            }
        });
        // A cleared slot holds 0xFF in its hour and minute places and 0 in its on flag.
        assertArrayEquals(new int[]{0xFF, 0xFF, 0}, box.getM11XAlarm(2));

        // not connected: the switch stays as it was
        box.setInRange(false);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !BleDeviceController.getInstance().isConnectedTo(MAC);
            }
        });
        ShadowToast.reset();
        rows.getChildAt(0).findViewById(R.id.open_alarm).performClick();
        assertEquals(list.getString(R.string.m105_device_not_connect), toast());
        // Row 1's switch, turned off earlier, must still be off after the refused tap.
        assertFalse(((CompoundButton) rows.getChildAt(0).findViewById(R.id.open_alarm)).isChecked());

        // a member who is not the admin
        device.setRole(2);
        // A new alarm list is opened on the same bean, now with role 2, and polled for its nine
        // rows before its switch is tried.
        M11XAlarmListActivity memberList = launch(M11XAlarmListActivity.class, deviceExtras());
        final RecyclerView memberRows = (RecyclerView) memberList.findViewById(R.id.record_rv);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return times(memberRows).size() == 9;
            }
        });
        ShadowToast.reset();
        memberRows.getChildAt(0).findViewById(R.id.open_alarm).performClick();
        assertEquals(list.getString(R.string.guest_no_right), toast());
    }

    @Test
    public void setParametersFindRebootAndResetTheBox() throws Exception {
        // openBox is needed here for the link and for the device bean; the screen it returns is
        // not read.
        M11XActivity screen = openBox();
        M11XSettingActivity settings = launch(M11XSettingActivity.class, deviceExtras());
        tap(settings, R.id.tv_params);
        final M11XParameterSettingActivity params = launch(M11XParameterSettingActivity.class, nextScreen(settings).getExtras());
        // the box's volume is read from it; choose the next one
        final String[] volumes = {"", ""};
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                volumes[0] = text(params, R.id.volume);
                return !volumes[0].isEmpty();
            }
        });
        tap(params, R.id.volume_rl);
        final ListSelectActivity picker = launch(ListSelectActivity.class, nextScreen(params).getExtras());
        RecyclerView options = (RecyclerView) find(picker, R.id.record_rv);
        // The label at position 2 is kept, so that the reopened screen can be checked against it
        // after the reboot.
        volumes[1] = ((TextView) options.getChildAt(2).findViewById(R.id.tv_name)).getText().toString();
        options.getChildAt(2).performClick();
        picker.getWindow().getDecorView().findViewWithTag("toolbar_right").performClick();
        until(finished(picker));
        // The picked position, 2, is what the box now stores as the first value of parameter 0x52.
        assertEquals(2, box.getParam(0x52)[0]);

        tap(params, R.id.find_box);
        // Find asks first; the box's counter shows that exactly one find command went out.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return box.getFindCount() == 1;
            }
        });

        tap(params, R.id.device_reboot);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // After a reboot the app returns to Home, and liveNext waits for that intent to appear.
        assertEquals(MainAllActivity.class.getName(), liveNext(params).getComponent().getClassName());
        assertEquals(1, box.getRebootCount());
        // the link is dropped: nothing more until the box is connected again
        ShadowToast.reset();
        // The reboot dropped the link, so find is now refused with the not-connected toast.
        tap(params, R.id.find_box);
        assertEquals(params.getString(R.string.m105_device_not_connect), toast());

        // Launching the box screen again with the same bean brings the link back.
        screen = launch(M11XActivity.class, deviceExtras());
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BleDeviceController.getInstance().isConnectedTo(MAC);
            }
        });
        // A new parameter screen reads the volume from the box again and must show the label that
        // was picked before the reboot.
        final M11XParameterSettingActivity params2 = launch(M11XParameterSettingActivity.class, deviceExtras());
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(params2, R.id.volume).equals(volumes[1]);
            }
        });
        tap(params2, R.id.device_reset);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Reset also sends the app back to Home, and the box's parameter 0x52 is back to 1.
        assertEquals(MainAllActivity.class.getName(), liveNext(params2).getComponent().getClassName());
        assertEquals(1, box.getResetCount());
        assertEquals(1, box.getParam(0x52)[0]);
    }

    @Test
    public void renameReadTheHelpAndLeaveTheBox() throws Exception {
        openBox();
        M11XSettingActivity settings = launch(M11XSettingActivity.class, deviceExtras());

        tap(settings, R.id.tv_device);
        Intent rename = nextScreen(settings);
        final EditTextActivity edit = launch(EditTextActivity.class, rename.getExtras());
        // A name made only of spaces is refused with write_equipment_name.
        type(edit, R.id.et_input, "  ");
        ShadowToast.reset();
        edit.getWindow().getDecorView().findViewWithTag("toolbar_right").performClick();
        assertEquals(edit.getString(R.string.write_equipment_name), toast());
        type(edit, R.id.et_input, "Kitchen box");
        edit.getWindow().getDecorView().findViewWithTag("toolbar_right").performClick();
        until(finished(edit));
        // The new name reaches settings through the result, and settings then shows it in
        // tv_device.
        Shadows.shadowOf(settings).receiveResult(rename, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        assertEquals("Kitchen box", text(settings, R.id.tv_device));

        tap(settings, R.id.tv_manual);
        M11XHandBookActivity manual = launch(M11XHandBookActivity.class, nextScreen(settings).getExtras());
        // The manual is loaded in a WebView, and the URL it loaded last must end in id=19.
        String page = Shadows.shadowOf((WebView) manual.findViewById(R.id.content_web)).getLastLoadedUrl();
        assertTrue(page, page.endsWith("id=19"));
        tap(settings, R.id.tv_help);
        assertEquals(BluetoothConnectHelpActivity.class.getName(), nextScreen(settings).getComponent().getClassName());

        // the admin is the only member; leaving lets the box go
        tap(settings, R.id.tv_unbind);
        final M11XBoundUserActivity users = launch(M11XBoundUserActivity.class, nextScreen(settings).getExtras());
        // The user list arrives from the back end, so the test waits until an un_bound view
        // exists.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return users.findViewById(R.id.un_bound) != null;
            }
        });
        find(users, R.id.un_bound).performClick();
        // As the only member and the admin, the user gets the sure_clean_admin text when leaving.
        assertEquals(users.getString(R.string.sure_clean_admin), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent home = liveNext(users);
        assertEquals(MainAllActivity.class.getName(), home.getComponent().getClassName());
        // Leaving also ends the Bluetooth link to the box.
        assertFalse(BleDeviceController.getInstance().isConnectedTo(MAC));
        // Home loads its device list again, so ll_hint is polled rather than checked once.
        final MainAllActivity main = launch(MainAllActivity.class, home.getExtras());
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.ll_hint).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void handAdminOverAndRemoveAMember() throws Exception {
        // openBox signs in the first user, who binds the box and becomes its admin.
        openBox();
        // A session is the pair of access_token and uid; saving it lets the test switch users as
        // if they were on different phones.
        String[] admin = session();
        // signIn returns the account, which member later looks for in the user names.
        String second = signIn();
        join();
        String[] secondSession = session();
        String third = signIn();
        join();
        resume(admin);

        M11XSettingActivity settings = launch(M11XSettingActivity.class, deviceExtras());
        tap(settings, R.id.tv_unbind);
        final M11XBoundUserActivity users = launch(M11XBoundUserActivity.class, nextScreen(settings).getExtras());
        // The rows sit inside the PullLoadMoreRecyclerView; the three items are the admin and the
        // two users who joined.
        final RecyclerView rows = ((com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView) find(users, R.id.user_rv)).getRecyclerView();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 3;
            }
        });
        // the admin removes the third member; the list is read again
        member(users, third).findViewById(R.id.un_bound).performClick();
        // Removing a member asks with sure_unbunding, not with the sure_clean_admin text shown
        // when the admin leaves.
        assertEquals(users.getString(R.string.sure_unbunding), dialogText());
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // After success the list is fetched again and must drop to two items.
        assertEquals(users.getString(R.string.success), liveToast());
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getItemCount() == 2;
            }
        });
        // and hands admin over to the second
        member(users, second).findViewById(R.id.administrator).performClick();
        assertEquals(users.getString(R.string.sure_admin), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Handing admin over also sends the app back to Home.
        assertEquals(MainAllActivity.class.getName(), liveNext(users).getComponent().getClassName());

        // Home: the first user is a member now, the second the admin
        assertEquals(2, roleOnHome());
        resume(secondSession);
        // Under the second user's session Home gives role 1, the admin's role; role 2 above is a
        // plain member's, as in the guest checks.
        assertEquals(1, roleOnHome());
    }

    /** Binds the signed-in account to the box, which has its admin, with the request the serial screen sends. */
    private static void join() {
        // Built before its static accessToken and uid are read, so the bind is sent for whichever
        // session is stored at that moment; toBlocking().first() waits for the reply.
        new BaseRequest();
        ApiClient.getInstance().createService(DeviceApi.class).bindKangDevice(null, "PM11200000000000002", "Box 0002",
                BaseRequest.accessToken, BaseRequest.uid).toBlocking().first();
    }

    private static String[] session() {
        // Reads the same two keys that resume writes back, in the same order.
        return new String[]{PreferenceUtil.getInstance().get("access_token"), PreferenceUtil.getInstance().get("uid")};
    }

    /** Back to the session of another user's phone. */
    private static void resume(String[] session) {
        PreferenceUtil.getInstance().putString("access_token", session[0]);
        PreferenceUtil.getInstance().putString("uid", session[1]);
    }

    /** The row the bound-users screen shows for the account. */
    private static View member(M11XBoundUserActivity users, String account) {
        // The first bound row whose user_name contains the account is returned; rows that are not
        // bound are not searched.
        RecyclerView rows = ((com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView) find(users, R.id.user_rv)).getRecyclerView();
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i).findViewById(R.id.user_name)).getText().toString().contains(account))
                return rows.getChildAt(i);
        throw new AssertionError("no row of " + account);
    }

    /** The signed-in user's role on the box, as Home hands it to the box screen. */
    private static int roleOnHome() throws Exception {
        // Home is opened afresh on each call, so the role follows the session stored at that
        // moment.
        return ((HomeDeviceBean) boxFromHome().getSerializableExtra("data")).getRole();
    }

    /** Taps the box on Home; gives the screen that opens. */
    private static Intent boxFromHome() throws Exception {
        // Home is launched without extras and polled until its device list binds a row.
        final MainAllActivity main = launch(MainAllActivity.class, null);
        final RecyclerView devices = (RecyclerView) main.findViewById(R.id.record_rv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                devices.measure(0, 0);
                // The list is measured and laid out inside the poll because rows exist as children
                // only after a layout.
                devices.layout(0, 0, 1000, 2000);
                return devices.getChildCount() > 0;
            }
        });
        // The first row is tapped, so the box has to be the first device that Home lists.
        devices.getChildAt(0).performClick();
        return nextScreen(main);
    }

    @Test
    public void seeTheBoxsMedicationRecords() throws Exception {
        M11XActivity screen = openBox();
        // the box tells what was taken today: the 08:00 dose, on time at 08:05
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, hence the + 1; the log is dated today.
        box.reportDrugLogs(Collections.singletonList(PillBox.drugLogM11X(now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 8, 5, 8, 0, 1, 0)));
        View page = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof M11XBluetoothRecordFragment)
                page = f.getView();
        assertNotNull(page);
        final RecyclerView records = (RecyclerView) page.findViewById(R.id.record_rv);
        final RadioButton week = (RadioButton) page.findViewById(R.id.rb_week);
        // Each poll clicks whichever of week and day is not checked, switching between the two, so
        // every poll starts a new load of the list.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // pull the list again (by the week) until the upload is in
                if (!week.isChecked())
                    week.performClick();
                else
                    ((RadioButton) records.getRootView().findViewById(R.id.rb_day)).performClick();
                // Laid out inside the poll, as in times, so the rows exist to be counted; exactly
                // one row means the one uploaded log.
                records.measure(0, 0);
                records.layout(0, 0, 1000, 8000);
                return records.getChildCount() == 1;
            }
        });
        records.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The row's dialog is titled done_medication, and its alarm_sound_tv shows the planned
        // 08:00, not the 08:05 when the dose was taken.
        assertEquals(screen.getString(R.string.done_medication), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("08:00", ((TextView) dialog.findViewById(R.id.alarm_sound_tv)).getText().toString());
    }

    /** As nextScreen(), with the clock moving. */
    private static Intent liveNext(Activity from) throws Exception {
        until(opened(from));
        return nextScreen(from);
    }

    /** As toast(), with the clock moving. */
    private static String liveToast() throws Exception {
        until(toastShown());
        return toast();
    }

    /** A view of the screen after laying it out on a tall screen. */
    private static View find(Activity screen, int id) {
        // The exact 1080 by 6000 specs give every view a size and a place, and spin relies on that
        // when it reads the wheel's height.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 6000);
        View view = decor.findViewById(id);
        // A missing id fails the test here instead of failing later at the caller.
        assertNotNull(view);
        return view;
    }

    /** Turns a picker wheel to the item and lets go of it. */
    private static void spin(Activity screen, int wheelId, int item) {
        WheelView wheel = (WheelView) find(screen, wheelId);
        // Item indexes equal the values on these wheels: items 8 and 30 give 08:30.
        wheel.setCurrentItem(item);
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        // DOWN and UP share one time and one point, at the wheel's vertical middle, so there is no
        // drag; the pair only ends a touch on the item already set.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private Bundle deviceExtras() {
        // The "data" key is the one Home's intent uses for the bean, as read in openBox.
        Bundle extras = new Bundle();
        extras.putSerializable("data", device);
        return extras;
    }
}
