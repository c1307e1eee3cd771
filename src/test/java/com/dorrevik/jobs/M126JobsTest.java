/*
 * Robolectric tests that walk the app's screens for one networked pill box and its medication plan
 * held on the server. openBox signs in, adds the box by its serial, names the new member and opens
 * the box from Home. Each later screen is launched with the Intent the previous screen recorded as
 * started, so the tests follow the same path a user's taps would. The helpers below stand in for a
 * user: they tap the toolbar's right button, pick list rows, turn picker wheels, confirm the
 * latest dialog, and lay a screen out so its list rows exist. Across tests the box's serial and
 * id, the sign-in token and uid kept in the preferences, and the inherited server's online switch
 * are shared. The @After method releases the box and switches it back on, so every test starts
 * with a free, online box.
 */
package com.dorrevik.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrevik.AppTest;
import com.dorrevik.R;
import com.dorrevik.api.BaseRequest;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.ListSelectBean;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.bean.NotDisturbBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.service.DeviceApi;
import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.util.DateUtil;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.ListSelectActivity;
import com.dorrevik.view.activity.M126AlarmListActivity;
import com.dorrevik.bean.TimeSimpleBean;
import com.dorrevik.view.activity.AddAlarmActivity;
import com.dorrevik.view.activity.AlarmEditDrugActivity;
import com.dorrevik.view.activity.AssociatedApparatusActivity;
import com.dorrevik.view.activity.DeviceStatusActivity;
import com.dorrevik.view.activity.DeviceNotDisturbActivity;
import com.dorrevik.view.activity.EditContactsActivity;
import com.dorrevik.view.activity.EmergencyCallActivity;
import com.dorrevik.view.activity.AlarmSettingActivity;
import com.dorrevik.view.activity.DateSelectActivity;
import com.dorrevik.view.activity.AddDrugsActivity;
import com.dorrevik.view.activity.BoundUserActivity;
import com.dorrevik.view.activity.InputDeviceSNActivity;
import com.dorrevik.view.activity.KitDetailsActivity;
import com.dorrevik.view.activity.LoginActivity;
import com.dorrevik.view.activity.MedicationPlanActivity;
import com.dorrevik.view.activity.SetMedicationPlanActivity;
import com.dorrevik.view.activity.TimeAdjustActivity;
import com.dorrevik.view.activity.ParameterSettingActivity;
import com.dorrevik.view.activity.TimeSelectSimpleActivity;
import com.dorrevik.view.activity.M126SettingActivity;
import com.dorrevik.view.activity.M126Activity;
import com.dorrevik.view.activity.MainAllActivity;
import com.dorrevik.view.activity.NewEquipmentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 53–66: an M126 network box with its medication plan on the server. */
public class M126JobsTest extends AppTest {

    /**
     * The serial typed into the add-device screen and read back on the device management hub;
     * every test uses this same box.
     */
    private static final String SN = "M126000000000001260";
    /**
     * The box's id on the server. Screens launched directly, rather than from the box, get it as
     * their "device_id" extra, and leave releases it, so it has to be the id the server gives the
     * box with SN.
     */
    private static final int DEVICE_ID = 1260;

    @After
    public void leaveBox() {
        // The box is shared by the tests: whoever bound it lets it go again (the admin leaving
        // resets it), as the bound-users screen does, and switches it on again.
        leave();
        // This undoes switchBox(SN, false) in editPlanCellsAndValidityFromTheAlarmList; left off,
        // later tests would meet the box as not connected.
        server.switchBox(SN, true);
    }

    /**
     * The signed-in account lets the box go through the app's service, which sends the token and
     * uid BaseRequest takes from the preferences; a refusal (it holds the box no more) is fine.
     */
    private static void leave() {
        // The instance is thrown away and is built only for its effect on the static fields read
        // next, so the release uses whichever account the preferences hold now, including one put
        // back by boundUsersHandOverAdminAndLeave.
        new BaseRequest();
        // An empty token means no one is signed in (for example, a test stopped before signIn), so
        // no request is sent; toBlocking().first() waits for the reply before the method returns.
        if (!BaseRequest.accessToken.isEmpty())
            ApiClient.getInstance().createService(DeviceApi.class)
                    .relieveDevice(DEVICE_ID, BaseRequest.accessToken, BaseRequest.uid).toBlocking().first();
    }

    /** Signs in, adds the box by its serial for a new member and opens it from Home. */
    private M126Activity openBox() throws Exception {
        signIn();
        // The serial screen starts with no extras; the serial is typed and ok is tapped as a user
        // would.
        InputDeviceSNActivity input = launch(InputDeviceSNActivity.class, null);
        type(input, R.id.tv_sn, SN);
        tap(input, R.id.ok);
        // The Intent the serial screen started carries the box in its extras; the naming screen is
        // started with them so it saves the member against that box.
        Intent added = nextScreen(input);
        NewEquipmentActivity name = launch(NewEquipmentActivity.class, added.getExtras());
        // The naming screen is laid out before typing, as layout does for every screen whose views
        // are used.
        layout(name);
        type(name, R.id.user_name_ev, "Grandma");
        // The gender field is filled with the app's own localized word, so the test runs under any
        // locale.
        type(name, R.id.gender_tv, name.getString(R.string.women));
        tap(name, R.id.save);
        Intent home = nextScreen(name);
        // Saving is expected to return to Home; otherwise the test fails here with both class
        // names.
        assertEquals(MainAllActivity.class.getName(), home.getComponent().getClassName());
        final MainAllActivity main = launch(MainAllActivity.class, home.getExtras());
        final RecyclerView devices = (RecyclerView) main.findViewById(R.id.record_rv);
        // Home fills its device list from a request, so each poll lays it out again; RecyclerView
        // only creates child rows during layout.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(main);
                return devices.getChildCount() > 0;
            }
        });
        // The row at index 0 is opened; for the account just signed in, the box just added is
        // expected there.
        devices.getChildAt(0).performClick();
        Intent open = nextScreen(main);
        assertEquals(M126Activity.class.getName(), open.getComponent().getClassName());
        return launch(M126Activity.class, open.getExtras());
    }

    @Test
    public void openBoxShowsNextDoseCellsStatusAndValidity() throws Exception {
        final M126Activity box = openBox();
        // The battery pop-up tells the level once the box's status has arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tap is repeated inside the poll because the pop-up only shows the level
                // after the status reply; popupText closes each pop-up and returns "" while none
                // is shown, so the loop keeps trying.
                tap(box, R.id.iv_battery);
                return popupText().equals("100%");
            }
        });
        // Remaining doses, next time and validity are filled by requests, so those have to finish
        // before the texts are read.
        waitForRequests();
        // A freshly added box has an empty plan: zero doses remain, no next time, and the plan is
        // valid with no date range.
        assertEquals("0", text(box, R.id.number_remaining));
        assertEquals(box.getString(R.string.none), text(box, R.id.time));
        assertEquals(box.getString(R.string.alarm_always_effective), text(box, R.id.tv_validate));
        tap(box, R.id.iv_warn);
        assertEquals(box.getString(R.string.insufficient_medicines), popupText());
        tap(box, R.id.iv_power);
        assertEquals(box.getString(R.string.charger_connected), popupText());

        // The permission is granted before the tap so the call button can start an ACTION_CALL
        // Intent with a tel: address, which is read back as the next screen.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        layout(box);
        tap(box, R.id.call);
        Intent call = nextScreen(box);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
    }

    /** The box's plan: its alarm list, opened from the box board once the plan has loaded. */
    private M126AlarmListActivity openAlarmList() throws Exception {
        M126Activity box = openBox();
        tap(box, R.id.box_board);
        // open checks that the board led to the alarm list and starts it with the same extras,
        // including the box as "data".
        final M126AlarmListActivity list = open(box, M126AlarmListActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(list);
                // A cell count of "0" is taken as the sign that the plan has loaded; the count is
                // empty before that.
                return "0".equals(text(list, R.id.tv_box_count));
            }
        });
        return list;
    }

    @Test
    public void editPlanCellsAndValidityFromTheAlarmList() throws Exception {
        final M126AlarmListActivity list = openAlarmList();
        tap(list, R.id.tv_box_count);
        ListSelectActivity cells = open(list, ListSelectActivity.class);
        // Confirming with no row chosen is refused with the "select" toast and the screen stays
        // open.
        tapRight(cells);
        assertEquals(cells.getString(R.string.select), toast());
        // Row index 1 is the second option; the list below is then expected to show "2" cells, one
        // more than the index.
        pick(cells, 1);
        tapRight(cells);
        // No result is handed back to the list here, so the list's count of "2" has to come from
        // the list's own update after the picker has finished.
        waitFor(finished(cells));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(text(list, R.id.tv_box_count));
            }
        });
        // The plan is switched to a date range starting and ending today.
        ((CompoundButton) list.findViewById(R.id.open)).setChecked(true);
        // The list shows the range as "start/end" in DateUtil's date format, so today's date
        // formatted the same way is compared as "today/today".
        final String today = DateUtil.formatDate(new Date());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (today + "/" + today).equals(text(list, R.id.effect_clock_tv));
            }
        });
        // Read back through a fresh list, the box switched off: the plan is shown but not changed.
        server.switchBox(SN, false);
        // A fresh list with the same extras reloads the plan from the server, so count "2" and the
        // checked switch show that both changes were stored.
        final M126AlarmListActivity again = launch(M126AlarmListActivity.class, list.getIntent().getExtras());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(again);
                return "2".equals(text(again, R.id.tv_box_count))
                        && ((CompoundButton) again.findViewById(R.id.open)).isChecked();
            }
        });
        // With the box off, trying to change the cells is refused with the not-connected toast,
        // although the stored plan still shows.
        tap(again, R.id.tv_box_count);
        assertEquals(again.getString(R.string.device_not_connect), toast());

        // A member may not change the plan.
        HomeDeviceBean watched = (HomeDeviceBean) list.getIntent().getSerializableExtra("data");
        // The bean comes from the first list's Intent; setting role 2 makes the signed-in user a
        // member on the list started with it.
        watched.setRole(2);
        Bundle member = new Bundle();
        member.putSerializable("data", watched);
        final M126AlarmListActivity theirs = launch(M126AlarmListActivity.class, member);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(theirs);
                // The test waits for the stored state (switch on) first, so that turning the
                // switch off is a user's change and not the load.
                return ((CompoundButton) theirs.findViewById(R.id.open)).isChecked();
            }
        });
        ((CompoundButton) theirs.findViewById(R.id.open)).setChecked(false);
        assertEquals(theirs.getString(R.string.guest_no_right), toast());
    }

    @Test
    public void addAnAlarmWithDrugsAndSeeTheBoxContents() throws Exception {
        M126Activity box = openBox();
        HomeDeviceBean device = (HomeDeviceBean) box.getIntent().getSerializableExtra("data");
        // As the alarm list's add button starts it.
        Bundle extras = new Bundle();
        // These are the extras the alarm list's add button passes; the patient id is stored as
        // text and parsed, so a non-numeric id would throw NumberFormatException here. Plan id 0
        // is given for the new alarm.
        extras.putInt("cid", Integer.parseInt(device.getPatient_id()));
        extras.putInt("device_id", DEVICE_ID);
        extras.putInt("plan_id", 0);
        final AddAlarmActivity add = launch(AddAlarmActivity.class, extras);
        layout(add);
        // A new box has no drug history, so tapping history only shows a toast and starts nothing.
        tap(add, R.id.drug_history);
        assertEquals(add.getString(R.string.no_histoty_drug), toast());

        // A drug typed in the drug editor.
        tap(add, R.id.add_drug);
        Intent edit = nextScreen(add);
        AlarmEditDrugActivity drug = launch(AlarmEditDrugActivity.class, edit.getExtras());
        // Saving with no name is refused first; the same editor is then saved with a name typed
        // in.
        tap(drug, R.id.save);
        assertEquals(drug.getString(R.string.Pleas_fill_in_medical_name), toast());
        type(drug, R.id.name, "Vitamin D");
        tap(drug, R.id.save);
        // The editor's result code and Intent are handed to the add screen as its activity result,
        // standing in for the framework's return.
        Shadows.shadowOf(add).receiveResult(edit, Shadows.shadowOf(drug).getResultCode(), Shadows.shadowOf(drug).getResultIntent());

        // A drug's barcode, as the scanner hands it back, fills in the drug's name.
        View name = add.findViewById(R.id.drug_name);
        // An ACTION_UP at x = width − 1 and y = 1 lands at the right end of the drug field; the
        // test expects that touch to start the scanner screen, read next.
        name.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, name.getWidth() - 1, 1, 0));
        Intent scan = nextScreen(add);
        // The scanner's answer is given as RESULT_OK with the code under "drug_sn". The add screen
        // looks the code up, so its name arrives later and is polled.
        Shadows.shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("drug_sn", "6901234567892"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Aspirin 100 mg".equals(text(add, R.id.drug_name));
            }
        });
        // Back asks once whether to save.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Both DOWN and UP are sent, as a real key press delivers them.
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Exactly one dialog more means one prompt for this press.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // The prompt is dismissed without an answer, and the alarm is then saved through the
        // toolbar's right button.
        ShadowDialog.getLatestDialog().dismiss();
        tapRight(add);
        assertEquals(add.getString(R.string.save_alarm_success), toast());
        // RESULT_OK is what the alarm list would receive from the add screen.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());

        // The alarm list shows the saved alarm with its drug.
        Bundle listExtras = new Bundle();
        listExtras.putSerializable("data", device);
        // A new list is started from the box's bean, and the saved alarm is polled for by its drug
        // name.
        final M126AlarmListActivity list = launch(M126AlarmListActivity.class, listExtras);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(list);
                return shows(list, "Vitamin D");
            }
        });

        // Two cells filled: the box contents list the next two doses.
        tap(list, R.id.tv_box_count);
        ListSelectActivity cells = open(list, ListSelectActivity.class);
        // Row 1 again means two cells, so the contents screen is expected to list the next two
        // doses.
        pick(cells, 1);
        tapRight(cells);
        waitFor(finished(cells));
        Bundle kit = new Bundle();
        kit.putInt("device_id", DEVICE_ID);
        final KitDetailsActivity contents = launch(KitDetailsActivity.class, kit);
        // PullLoadMoreRecyclerView wraps a RecyclerView; the rows are counted on the inner one.
        final RecyclerView rows = ((PullLoadMoreRecyclerView) contents.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(contents);
                // Two rows are expected, one per filled cell.
                return rows.getChildCount() == 2;
            }
        });
        assertTrue(shows(contents, "Vitamin D"));
        // The doses are expected to be shown as not yet taken.
        assertTrue(shows(contents, contents.getString(R.string.not_take_medicine)));
    }

    @Test
    public void deviceManagementHubAndStatusDetails() throws Exception {
        M126SettingActivity hub = openSettings(openBox());
        assertEquals(SN, text(hub, R.id.tv_serial));
        // The hub shows the box's serial and this count text once it has loaded.
        assertEquals("28", text(hub, R.id.tv_count));

        tap(hub, R.id.reduction_plate);
        // confirm clears old toasts and taps the dialog's confirm button, so the toast read next
        // is the reply to this action.
        confirm();
        assertEquals(hub.getString(R.string.success), toast());

        tap(hub, R.id.tv_unbind);
        // Each of these taps only starts a screen; checking the started Intent is enough, and none
        // of them is launched.
        assertEquals(BoundUserActivity.class.getName(), nextScreen(hub).getComponent().getClassName());
        tap(hub, R.id.tv_help);
        // The help screen is told which page to show through the "type" extra; 1 is expected here.
        assertEquals(1, nextScreen(hub).getIntExtra("type", 0));
        tapRight(hub);
        assertEquals(AssociatedApparatusActivity.class.getName(), nextScreen(hub).getComponent().getClassName());

        tap(hub, R.id.status_details);
        final DeviceStatusActivity status = open(hub, DeviceStatusActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The status fields are read once the battery text has arrived from the status
                // request.
                return "100".equals(text(status, R.id.battery_power));
            }
        });
        assertEquals(View.VISIBLE, status.findViewById(R.id.battery_power_rl).getVisibility());
        assertEquals(status.getString(R.string.close), text(status, R.id.open_state));
        assertEquals(status.getString(R.string.dc_power_supply), text(status, R.id.dc_power_status));
        assertEquals("1.0", text(status, R.id.version));
    }

    @Test
    public void setBoxParametersAndDoNotDisturb() throws Exception {
        final M126SettingActivity hub = openSettings(openBox());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // As in openSettings, the tap is retried until the hub starts a screen;
                // peekNextStartedActivity leaves the Intent in place for open to take.
                tap(hub, R.id.tv_params);
                return Shadows.shadowOf(hub).peekNextStartedActivity() != null;
            }
        });
        final ParameterSettingActivity params = open(hub, ParameterSettingActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty overdue-reminder text is taken as the sign that the parameters have
                // loaded.
                return !text(params, R.id.timeout_reminder).isEmpty();
            }
        });

        tap(params, R.id.volume_rl);
        ListSelectActivity volume = open(params, ListSelectActivity.class);
        // Row 2 of the volume list is expected to show as low volume, and row 0 of the keypad list
        // as off.
        pick(volume, 2);
        tapRight(volume);
        waitFor(finished(volume));
        waitFor(shown(params, R.id.volume, params.getString(R.string.volume_low)));

        tap(params, R.id.keypad_tone_rl);
        ListSelectActivity keypad = open(params, ListSelectActivity.class);
        pick(keypad, 0);
        tapRight(keypad);
        waitFor(finished(keypad));
        waitFor(shown(params, R.id.keypad_tone, params.getString(R.string.off)));

        // The overdue reminder must come before the missed-dose one (1 hour).
        tap(params, R.id.timeout_reminder_rl);
        TimeSelectSimpleActivity timeout = open(params, TimeSelectSimpleActivity.class);
        // Row 2 of the first wheel makes the overdue time not earlier than the one-hour
        // missed-dose time; the refusal toast ends with that bound as "01:00".
        turn(timeout, R.id.options1, 2);
        tapRight(timeout);
        assertEquals(timeout.getString(R.string.time_invalid_1) + "01:00", toast());
        // First wheel 0 and second wheel row 3 are expected to give 20 minutes, which is under the
        // hour and is accepted.
        turn(timeout, R.id.options1, 0);
        turn(timeout, R.id.options2, 3);
        tapRight(timeout);
        waitFor(finished(timeout));
        waitFor(shown(params, R.id.timeout_reminder, "20" + params.getString(R.string.minute)));

        // Do-not-disturb switched off.
        tap(params, R.id.not_disturb_rl);
        DeviceNotDisturbActivity quiet = open(params, DeviceNotDisturbActivity.class);
        ((CompoundButton) quiet.findViewById(R.id.open)).setChecked(false);
        tap(quiet, R.id.save);
        assertEquals(quiet.getString(R.string.save_not_disturb_success), toast());
        waitFor(shown(params, R.id.not_disturb_reminder, params.getString(R.string.close)));
    }

    @Test
    public void doNotDisturbIsReadOnlyForAMember() throws Exception {
        // The hours are built here and passed as "data", so no request is needed to show them;
        // role 2 makes the viewer a member.
        NotDisturbBean hours = new NotDisturbBean();
        hours.setOpen(true);
        hours.setStart("22:00");
        hours.setEnd("07:00");
        Bundle extras = new Bundle();
        extras.putInt("device_id", DEVICE_ID);
        extras.putInt("role", 2);
        extras.putSerializable("data", hours);
        DeviceNotDisturbActivity quiet = launch(DeviceNotDisturbActivity.class, extras);
        assertEquals("22:00", text(quiet, R.id.start_date_tv));
        // For a member the save button is hidden, the switch is disabled, and tapping the start
        // time starts no screen.
        assertEquals(View.GONE, quiet.findViewById(R.id.save).getVisibility());
        assertFalse(quiet.findViewById(R.id.open).isEnabled());
        tap(quiet, R.id.start_date_rl);
        assertNull(Shadows.shadowOf(quiet).getNextStartedActivity());
    }

    @Test
    public void calibrateTheBoxClockAndPickItsTimeZone() throws Exception {
        // openBox is used only to sign in and bind the box; the clock screen is launched directly
        // with the box's id.
        openBox();
        Bundle extras = new Bundle();
        extras.putInt("device_id", DEVICE_ID);
        final TimeAdjustActivity clock = launch(TimeAdjustActivity.class, extras);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty time zone is taken as the sign that the clock settings have loaded.
                return !text(clock, R.id.time_zone).isEmpty();
            }
        });
        tap(clock, R.id.manual_calibration_rl);
        confirm();
        // After calibration the toast is expected to carry a timestamp shaped "yyyy-MM-dd
        // HH:mm:ss"; only its shape is checked.
        assertTrue(toast().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        tap(clock, R.id.timt_zone_rl);
        ListSelectActivity zones = open(clock, ListSelectActivity.class);
        // The first zone's name is read from the list the picker was handed, so the test does not
        // depend on which zones exist.
        String zone = ((ListSelectBean) zones.getIntent().getSerializableExtra("data")).getSelectBeanList().get(0).getName();
        pick(zones, 0);
        tapRight(zones);
        waitFor(finished(zones));
        // A fresh clock screen reloads from the server, so showing the picked zone proves it was
        // stored.
        final TimeAdjustActivity again = launch(TimeAdjustActivity.class, extras);
        waitFor(shown(again, R.id.time_zone, zone));
    }

    @Test
    public void emergencyCallTimeAndContacts() throws Exception {
        openBox();
        Bundle extras = new Bundle();
        extras.putInt("device_id", DEVICE_ID);
        final EmergencyCallActivity call = launch(EmergencyCallActivity.class, extras);
        final RecyclerView contacts = ((PullLoadMoreRecyclerView) call.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(call);
                // The box starts with exactly one row in its contact list.
                return contacts.getChildCount() == 1;
            }
        });
        // Switched on, once the stored settings have loaded: the box calls after 10 s.
        waitForRequests();
        ((CompoundButton) call.findViewById(R.id.open_emergency_call)).setChecked(true);
        waitFor(shown(call, R.id.emergency_call_time, "10"));
        // A time not after the stored one is refused; a later one is sent.
        tap(call, R.id.emergency_call_time_rl);
        TimeSelectSimpleActivity time = open(call, TimeSelectSimpleActivity.class);
        // The time picker is handed the stored value, 10, as its second option.
        assertEquals(10, ((TimeSimpleBean) time.getIntent().getSerializableExtra("data")).getSelectOption2());
        // 0 and 5 give 5 seconds, not after the stored 10, and are refused with a toast ending in
        // "00:10"; 0 and 30 give 30 seconds, which is accepted.
        turn(time, R.id.options1, 0);
        turn(time, R.id.options2, 5);
        tapRight(time);
        assertEquals(time.getString(R.string.emergency_call_invalid) + "00:10", toast());
        turn(time, R.id.options1, 0);
        turn(time, R.id.options2, 30);
        tapRight(time);
        waitFor(finished(time));
        // A fresh screen reloads the time, so "30" shows that it was stored.
        final EmergencyCallActivity screen = launch(EmergencyCallActivity.class, extras);
        waitFor(shown(screen, R.id.emergency_call_time, "30"));

        // Add a contact, with the checks the screen makes.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(screen);
                return screen.findViewById(R.id.add_member) != null;
            }
        });
        screen.findViewById(R.id.add_member).performClick();
        EditContactsActivity add = open(screen, EditContactsActivity.class);
        // The editor checks in order: a name, then a phone, then a well-formed phone. "12" passes
        // the first two checks and fails the third.
        tap(add, R.id.save);
        assertEquals(add.getString(R.string.input_name), toast());
        type(add, R.id.name_et, "Anna");
        tap(add, R.id.save);
        assertEquals(add.getString(R.string.input_phone), toast());
        type(add, R.id.phone_et, "12");
        tap(add, R.id.save);
        assertEquals(add.getString(R.string.correct_phone_no), toast());
        type(add, R.id.phone_et, "+46 70 123 45 67");
        tap(add, R.id.save);
        waitFor(finished(add));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // idle(300) lets delayed refreshes run before each layout and search for the new
                // contact's name.
                idle(300);
                layout(screen);
                return shows(screen, "Anna");
            }
        });
        // The same phone again is refused; the contact is edited instead.
        screen.findViewById(R.id.add_member).performClick();
        EditContactsActivity again = open(screen, EditContactsActivity.class);
        // A suggestion fills in its whole name and number.
        ((AutoCompleteTextView) again.findViewById(R.id.name_et)).getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("+46 70 123 45 67", text(again, R.id.phone_et));
        type(again, R.id.name_et, "Bo");
        // A different name with the same phone is refused with contact_exists, so phones are
        // expected to be unique per box.
        type(again, R.id.phone_et, "+46 70 123 45 67");
        tap(again, R.id.save);
        assertEquals(again.getString(R.string.contact_exists), toast());
        // Tapping the contact row opens the editor on that contact; saving a changed name updates
        // it instead of adding a second one.
        screen.findViewById(R.id.rl).performClick();
        EditContactsActivity edit = open(screen, EditContactsActivity.class);
        type(edit, R.id.name_et, "Anna B");
        tap(edit, R.id.save);
        waitFor(finished(edit));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                idle(300);
                layout(screen);
                return shows(screen, "Anna B");
            }
        });
    }

    @Test
    public void setThePlansValidityWithTheUnsavedChangesPrompt() throws Exception {
        final M126AlarmListActivity list = openAlarmList();
        tap(list, R.id.effect_clock_ll);
        AlarmSettingActivity validity = open(list, AlarmSettingActivity.class);
        // it shows the plan it was handed and loads it again: changes wait until loading is done
        final Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        ((CompoundButton) validity.findViewById(R.id.open)).setChecked(true);
        String today = DateUtil.formatDate(new Date());
        assertEquals(today, text(validity, R.id.end_date_tv));

        tap(validity, R.id.end_date_rl);
        Intent pickDate = nextScreen(validity);
        DateSelectActivity date = launch(DateSelectActivity.class, pickDate.getExtras());
        WheelView year = (WheelView) date.findViewById(R.id.year);
        // The year wheel is turned one row on from its current row, so the end date moves one year
        // later.
        turn(date, R.id.year, year.getCurrentItem() + 1);
        tapRight(date);
        // The date screen's result is handed back to the validity screen as its activity result.
        Shadows.shadowOf(validity).receiveResult(pickDate, Shadows.shadowOf(date).getResultCode(), Shadows.shadowOf(date).getResultIntent());
        final String end = text(validity, R.id.end_date_tv);
        // The year is read as the first four characters; today starting with year Y means the end
        // must start with Y + 1.
        assertEquals(Integer.parseInt(today.substring(0, 4)) + 1, Integer.parseInt(end.substring(0, 4)));

        // Leaving asks to save the changes; yes saves them.
        validity.onBackPressed();
        confirm();
        assertEquals(validity.getString(R.string.save_alarm_setting_success), toast());
        final M126AlarmListActivity again = launch(M126AlarmListActivity.class, list.getIntent().getExtras());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(again);
                // The list shows "start/end", so only the ending "/" plus the new end date is
                // checked.
                return text(again, R.id.effect_clock_tv).endsWith("/" + end);
            }
        });
    }

    @Test
    public void editThePlanInThePlanEditor() throws Exception {
        openBox();
        Bundle extras = new Bundle();
        extras.putInt("device_id", DEVICE_ID);
        final MedicationPlanActivity plans = launch(MedicationPlanActivity.class, extras);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(plans);
                // The plan screen fills its date range from a request; non-empty text is taken as
                // loaded.
                return !text(plans, R.id.time_quantum).isEmpty();
            }
        });
        tapRight(plans);
        final SetMedicationPlanActivity editor = open(plans, SetMedicationPlanActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(editor);
                // A cell count of "0" is taken as the sign that the editor has loaded the plan.
                return "0".equals(text(editor, R.id.drug_tv));
            }
        });
        // Three cells, from the picker.
        tap(editor, R.id.drug_rl);
        // Row 2 of the picker's options1 wheel is expected to give "3" cells, one more than the
        // row.
        picker("options1", 2);
        assertEquals("3", text(editor, R.id.drug_tv));
        // The end date: the picker starts at the start date; a year later is picked.
        tap(editor, R.id.end_date_rl);
        // The picker is a dialog whose wheels are found by tag; its year wheel starts at the start
        // date's year.
        WheelView year = (WheelView) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("year");
        picker("year", year.getCurrentItem() + 1);
        final String end = text(editor, R.id.end_date_tv);
        tapRight(editor);
        waitFor(finished(editor));
        final MedicationPlanActivity again = launch(MedicationPlanActivity.class, extras);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(again);
                // The editor shows dates with dashes and the plan screen with dots, so "Y-MM-DD"
                // is compared as "Y.MM.DD" at the end of the range.
                return text(again, R.id.time_quantum).endsWith(end.replace("-", "."));
            }
        });

        // A drug needs its name.
        Bundle drug = new Bundle();
        // An empty DrugBean has no name, so confirming is refused with complete_info.
        drug.putSerializable("value", new DrugBean());
        drug.putInt("cid", DEVICE_ID);
        AddDrugsActivity add = launch(AddDrugsActivity.class, drug);
        tapRight(add);
        assertEquals(add.getString(R.string.complete_info), toast());
    }

    @Test
    public void boundUsersHandOverAdminAndLeave() throws Exception {
        openBox();
        // The box's requests are allowed to finish before the account changes; the first account's
        // uid and account name are kept to sign it back in.
        waitForRequests();
        String admin = PreferenceUtil.getInstance().getString("uid");
        String adminAccount = PreferenceUtil.getInstance().getString("account");
        // A second account adds the same box and becomes a watcher.
        signIn();
        // The second account's token and uid are kept so they can be put back before leaveBox
        // releases the box for that account.
        String memberToken = PreferenceUtil.getInstance().getString("access_token");
        String memberUid = PreferenceUtil.getInstance().getString("uid");
        InputDeviceSNActivity input = launch(InputDeviceSNActivity.class, null);
        type(input, R.id.tv_sn, SN);
        tap(input, R.id.ok);
        // Adding a box that is already bound asks in a dialog whether to join; the test waits for
        // it to show.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ShadowToast.reset();
        confirm();
        assertEquals(input.getString(R.string.become_watchdog), toast());
        try {
            // Signing the first account back in replaces the token and uid in the preferences; the
            // uid check shows the switch worked.
            logIn(adminAccount);
            assertEquals(admin, PreferenceUtil.getInstance().getString("uid"));
            // Role 1 with two rows: the admin sees both accounts, and row 1, the second account,
            // is made admin.
            BoundUserActivity users = boundUsers(1, 2);
            userRows(users).getChildAt(1).findViewById(R.id.administrator).performClick();
            confirm();
            assertEquals(users.getString(R.string.success), toast());

            // Now a member, the first account leaves the box.
            BoundUserActivity again = boundUsers(2, 2);
            userRows(again).getChildAt(0).findViewById(R.id.un_bound).performClick();
            confirm();
            assertEquals(M126Activity.class.getName(), nextScreen(again).getComponent().getClassName());
        } finally {
            // The first account lets the box go; then the second, its sign-in put back, in leaveBox.
            leave();
            PreferenceUtil.getInstance().putString("access_token", memberToken);
            PreferenceUtil.getInstance().putString("uid", memberUid);
        }
    }

    @Test
    public void adminLeavingTheBoxEndsWithoutItAndWithoutAnError() throws Exception {
        M126Activity box = openBox();
        // The hub is opened so its requests are in flight when the admin leaves, as when a user
        // leaves seconds after opening.
        openSettings(box);
        // a user leaves seconds after opening the box: its screens' requests have answered
        waitForRequests();
        // As admin and the only user, the box has one row, and that row is left.
        BoundUserActivity users = boundUsers(1, 1);
        userRows(users).getChildAt(0).findViewById(R.id.un_bound).performClick();
        confirm();
        Intent next = nextScreen(users);
        waitForRequests();
        // The latest toast is compared with the string the test expects after leaving.
        assertEquals(users.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        // After leaving, the open box screen is finishing, and a box screen started with the next
        // screen's extras finishes at once.
        assertTrue(box.isFinishing());
        assertTrue(launch(M126Activity.class, next.getExtras()).isFinishing());
        MainAllActivity home = launch(MainAllActivity.class, null);
        waitForRequests();
        layout(home);
        // Home, loaded again, lists no devices.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.record_rv)).getChildCount());
    }

    /** Opens the box's bound users as the given role and waits for the given number of rows. */
    private static BoundUserActivity boundUsers(int role, final int count) throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("device_id", DEVICE_ID);
        extras.putInt("role", role);
        // The role goes in as the "role" extra; the screen's rows come from a request, so the
        // count is polled.
        final BoundUserActivity users = launch(BoundUserActivity.class, extras);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(users);
                // Each poll lays the screen out first, since list rows only exist after layout.
                return userRows(users).getChildCount() == count;
            }
        });
        return users;
    }

    private static RecyclerView userRows(Activity users) {
        return ((PullLoadMoreRecyclerView) users.findViewById(R.id.user_rv)).getRecyclerView();
    }

    /** The box's device management, from the box screen's "setting" button. */
    private static M126SettingActivity openSettings(final M126Activity box) throws Exception {
        // The button waits for the clock page to have loaded the box.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tap is repeated until the box screen starts something;
                // peekNextStartedActivity leaves the Intent for open to take.
                tapRight(box);
                return Shadows.shadowOf(box).peekNextStartedActivity() != null;
            }
        });
        return open(box, M126SettingActivity.class);
    }

    /** Turns the picker wheel of the screen to the given row, as a user settles it there. */
    private static void turn(Activity screen, int wheel, int row) {
        View view = screen.findViewById(wheel);
        ((WheelView) view).setCurrentItem(row);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, view.getHeight() / 2f, 0));
    }

    private static Callable<Boolean> shown(final Activity screen, final int id, final String value) {
        // It returns a check for waitFor, not a result; value.equals makes a null text count as
        // not shown.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                idle(100);  // lets delayed re-queries run
                return value.equals(text(screen, id));
            }
        };
    }

    /** Turns the given wheel of the picker shown last and confirms it. */
    private static void picker(String wheel, int row) {
        // The dialog shown last has to be the picker: its wheels and its "submit" button are found
        // by tag in its window.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView view = (WheelView) picker.findViewWithTag(wheel);
        view.setCurrentItem(row);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, view.getHeight() / 2f, 0));
        picker.findViewWithTag("submit").performClick();
    }

    /** Logs in again with an account registered before: the login screen logs the saved account in. */
    private static void logIn(String account) throws Exception {
        // The login screen is expected to log in with the saved account, password and login type;
        // it is done once it has started its next screen.
        PreferenceUtil.getInstance().putString("account", account);
        PreferenceUtil.getInstance().putString("password", "secret1");
        PreferenceUtil.getInstance().putInt("login_type", 2);
        LoginActivity login = launch(LoginActivity.class, null);
        nextScreen(login);
    }

    /** Confirms the dialog shown last. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Toasts are cleared before the click, so a toast read afterwards can only come from this
        // click.
        ShadowToast.reset();
        dialog.findViewById(R.id.sure).performClick();
    }

    /** The screen the given one opened, started with the extras it was given. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        Intent next = nextScreen(from);
        // A wrong screen fails here with both class names instead of later on a missing view.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return launch(screen, next.getExtras());
    }

    /** Taps the text button at the right of the screen's toolbar. */
    private static void tapRight(Activity screen) {
        // The button is found by its tag inside the toolbar; assertNotNull makes a screen without
        // one fail clearly.
        View right = screen.findViewById(R.id.toolbar).findViewWithTag("toolbar_right");
        assertNotNull(right);
        right.performClick();
    }

    /** Taps the given row of the screen's list. */
    private static void pick(Activity screen, int row) {
        // Scrolling takes effect only at the next layout, and findViewHolderForAdapterPosition
        // returns null for rows not laid out, hence layout, scroll and layout again.
        layout(screen);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.record_rv);
        rows.scrollToPosition(row);
        layout(screen);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Whether some text on the screen reads so. */
    private static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    /**
     * Searches the tree depth first and stops at the first match; only visible TextViews (buttons
     * included) whose whole text equals the given text count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Lays the screen out on a phone-sized window, so that list rows exist. */
    private static void layout(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // Measured exactly at 1080 × 1920 and laid out at the origin, so lists get a phone-sized
        // height and create rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The text of the pop-up shown last, which is then closed. */
    private static String popupText() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // No pop-up yields "", which lets polling loops try again rather than fail.
        if (popup == null)
            return "";
        // Closed before reading, so pop-ups from repeated taps in a polling loop do not stay open;
        // the status text is read from the closed pop-up's content view.
        popup.dismiss();
        return ((TextView) popup.getContentView().findViewById(R.id.status)).getText().toString();
    }
}
