/*
 * Robolectric tests that drive the device screens of the app end to end, through the shared
 * AppTest helpers and a live backend. The @Before binds two boxes to one account once, keeping
 * that account in a static field, and on every later test only logs in again. The @After runs
 * whatever the last tap posted. Each test launches a screen with extras shaped like the ones the
 * real screens pass. It taps views and takes the intent a tap started, then launches the next
 * screen with that intent's extras, so the tests walk the flows a user walks. What a test saves
 * goes to the server, and the test relaunches the screen to check that the screen reads it back.
 */
package com.dorrevik.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorrevik.AppTest;
import com.dorrevik.R;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.service.DeviceApi;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.AssociatedApparatusActivity;
import com.dorrevik.view.activity.ConditionMonitoringActivity;
import com.dorrevik.view.activity.DeviceActionActivity;
import com.dorrevik.view.activity.DeviceActionH5Activity;
import com.dorrevik.view.activity.DeviceInformationActivity;
import com.dorrevik.view.activity.DeviceManagementActivity;
import com.dorrevik.view.activity.DeviceNotDisturbActivity;
import com.dorrevik.view.activity.InputDeviceSNActivity;
import com.dorrevik.view.activity.LoginActivity;
import com.dorrevik.view.activity.MainActivity;
import com.dorrevik.view.activity.NewEquipmentActivity;
import com.dorrevik.view.activity.NoticeActivity;
import com.dorrevik.view.activity.NoticeAppActivity;
import com.dorrevik.view.activity.NoticeChooseSmsModeActivity;
import com.dorrevik.view.activity.NoticeEditEmailActivity;
import com.dorrevik.view.activity.NoticeEditPhoneActivity;
import com.dorrevik.view.activity.NoticeEmailActivity;
import com.dorrevik.view.activity.NoticeSMSActivity;
import com.dorrevik.view.activity.TimeAdjustActivity;
import com.dorrevik.view.fragment.AlarmFragment;
import com.dorrevik.view.fragment.FirstFragment;
import com.dorrevik.view.fragment.SecondFragment;
import com.dorrevik.view.fragment.ThreeFragment;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.widget.CountCharLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs of the per-device MainActivity and its device-management screens, on Home boxes 1201/1202.
 * A phone of 360x740 dp: the device set-up screen's member list needs more height than the default.
 */
@Config(qualifiers = "w360dp-h740dp")
public class DeviceJobsTest extends AppTest {

    private static final int BOX = 1201;
    private static String account;

    /** One account binds both boxes (as admin) once; each test logs in with it again. */
    @Before
    public void boxesBound() throws Exception {
        // Signing in and binding happen only on the first run, so both serials are bound once for
        // the whole class; later runs only repeat the login.
        if (account == null) {
            account = signIn();
            bind("M126000000000000201", "Anna");
            bind("M126000000000000202", "Bert");
        } else {
            // login_type is stored as 0 before the login screen is launched, so the value is in
            // place whenever that screen reads it.
            PreferenceUtil.getInstance().putInt("login_type", 0);
            LoginActivity login = launch(LoginActivity.class, null);
            type(login, R.id.account, account);
            type(login, R.id.password, "secret1");
            Thread.sleep(1000);   // the login screen ignores a tap within 1 s of its start
            tap(login, R.id.login);
            // The intent the login tap leads to is fetched and not inspected, as bind does after
            // its save tap.
            nextScreen(login);
        }
    }

    /** Runs what a tap left posted (ButterKnife re-enables its clicks there), pass or fail. */
    @After
    public void settle() {
        idle(0);
    }

    /** Binds a box by its serial on the input screen, for a new patient, as the user does. */
    private static void bind(String sn, String patient) throws Exception {
        // The input screen is not followed automatically: the set-up screen is launched by hand
        // with the extras of the intent that the OK tap started.
        InputDeviceSNActivity input = launch(InputDeviceSNActivity.class, null);
        type(input, R.id.tv_sn, sn);
        tap(input, R.id.ok);
        final NewEquipmentActivity setup = launch(NewEquipmentActivity.class, nextScreen(input).getExtras());
        // The name field is polled until it exists, because typing into a view that is not there
        // yet would fail.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return setup.findViewById(R.id.user_name_ev) != null;
            }
        });
        type(setup, R.id.user_name_ev, patient);
        // The gender is typed as the app's own "men" string, so the value matches the resources in
        // whatever locale the test runs.
        type(setup, R.id.gender_tv, setup.getString(R.string.men));
        tap(setup, R.id.save);
        nextScreen(setup);
    }

    /**
     * Scans the fragments now held by the support manager and returns the first one that is an
     * instance of type, subclasses included, or null when none is. No caller checks for null, so a
     * missing tab fails later with a NullPointerException.
     */
    private static <F extends Fragment> F fragment(AppCompatActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Assumes the fragment has a view and that the id names a TextView or a subclass of it;
     * returns the text as it is at that moment.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Taps the confirm (sure) or cancel button of the dialog open now. */
    private static void answer(boolean sure) {
        // Uses the dialog created last; the assertion stops a test from clicking an older dialog
        // that is already closed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(sure ? R.id.sure : R.id.cancel).performClick();
        // Runs what the click posted, so the dialog's effect (toast, finish, reload) has happened
        // when the caller checks it.
        idle(0);
    }

    /**
     * Builds the extras of the per-device entry, with "Box" as a fixed title. Every caller passes
     * tab 2 and then reads SecondFragment.
     */
    private static MainActivity deviceTabs(int deviceId, int tab) {
        Bundle extras = new Bundle();
        extras.putInt("deviceId", deviceId);
        extras.putString("title", "Box");
        extras.putInt("tab", tab);
        return launch(MainActivity.class, extras);
    }

    /**
     * Polls until the text starts with prefix. A prefix is used because the titles shown hold the
     * patient's name followed by "-" and more text.
     */
    private static void waitForText(final Fragment f, final int id, final String prefix) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(f, id).startsWith(prefix);
            }
        });
    }

    @Test
    public void deviceTabsShowTheChosenBoxAndThePickerSwitchesAllTabs() throws Exception {
        // Starts on box 1202, which is Bert's, so the first title expected is "Bert-".
        MainActivity main = deviceTabs(1202, 2);
        SecondFragment second = fragment(main, SecondFragment.class);
        waitForText(second, R.id.toolBar_center, "Bert-");

        tap(main, R.id.radio_first);
        FirstFragment records = fragment(main, FirstFragment.class);
        waitForText(records, R.id.tv_title, "Bert-");
        tap(main, R.id.radio_second);
        // Tapping the title opens the box picker as a PopupWindow, which is read back from the
        // application's shadow.
        second.getView().findViewById(R.id.toolBar_center).performClick();
        PopupWindow picker = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView boxes = (ListView) picker.getContentView().findViewById(R.id.equipent_rv);
        // Two rows, one for each serial bound in the @Before.
        assertEquals(2, boxes.getAdapter().getCount());
        boxes.performItemClick(null, 0, 0);
        // The tab that is shown updates at once, while the records tab reloads later, so only the
        // records tab is polled.
        assertTrue(text(second, R.id.toolBar_center).startsWith("Anna-"));
        waitForText(records, R.id.tv_title, "Anna-");
        tap(main, R.id.radio_alarm);
        waitForText(fragment(main, AlarmFragment.class), R.id.toolBar_center, "Anna-");

        tap(main, R.id.radio_three);
        // The fourth tab shows the account and not a box.
        waitForText(fragment(main, ThreeFragment.class), R.id.user_name, account);
    }

    @Test
    public void aDayOfTheRecordsTabShowsEachDoseWithDrugTimeAndState() throws Exception {
        // one dose is past and one to come: kept clear of the first and last minute of the day
        while (new SimpleDateFormat("HH:mm", Locale.US).format(new Date()).matches("00:00|23:59"))
            Thread.sleep(1000);
        // The two alarms are written straight through the API rather than the UI, and each call
        // blocks for its first response, which must carry code 200. The wait above keeps 00:00
        // always past and 23:59 always ahead: at 23:59:30 it sleeps until 00:00 has also gone by.
        DeviceApi api = ApiClient.getInstance().createService(DeviceApi.class);
        for (String[] dose : new String[][]{{"00:00", "Aspirin"}, {"23:59", "Insulin"}}) {
            AlarmclockBean alarm = new AlarmclockBean();
            alarm.setDevice_id(1202);
            alarm.setAlarm_time(dose[0]);
            alarm.setStatus(1);
            DrugBean drug = new DrugBean();
            drug.setDrug_name(dose[1]);
            alarm.setDrugs(Arrays.asList(drug));
            // The request carries the access_token and uid kept in preferences, so it acts for the
            // logged-in account.
            alarm.setAccess_token(PreferenceUtil.getInstance().getString("access_token"));
            alarm.setUid(PreferenceUtil.getInstance().getString("uid"));
            assertEquals(200, api.modifyDeviceAlarmClock(alarm).toBlocking().first().getCode());
        }
        MainActivity main = deviceTabs(1202, 2);
        tap(main, R.id.radio_first);
        final FirstFragment records = fragment(main, FirstFragment.class);
        // The day of the month is 1-based while adapter positions start at 0. On the 15th, the
        // month list must hold at least 15 days, and position 14 is scrolled to and clicked.
        final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        RecyclerView month = laidOut(records, R.id.month_rv, today);
        month.scrollToPosition(today - 1);
        // A second layout pass after the scroll is needed, because
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        laidOut(records, R.id.month_rv, 1).findViewHolderForAdapterPosition(today - 1).itemView.performClick();
        // The day list must hold both doses before its rows are read.
        RecyclerView day = laidOut(records, R.id.day_rv, 2);
        // Row 0 (00:00, already past) must carry orange_dot, and row 1 (23:59, still to come) must
        // carry green_stroke_dot.
        int[] dots = {R.drawable.orange_dot, R.drawable.green_stroke_dot};
        String[] shown = {"00:00 Aspirin", "23:59 Insulin"};
        for (int i = 0; i < 2; i++) {
            View row = day.findViewHolderForAdapterPosition(i).itemView;
            TextView time = (TextView) row.findViewById(R.id.time);
            assertEquals(shown[i], time.getText() + " " + ((TextView) row.findViewById(R.id.usage)).getText());
            // Index 0 of getCompoundDrawables is the left drawable, and the shadow reports the
            // resource it was built from.
            assertEquals(dots[i], Shadows.shadowOf(time.getCompoundDrawables()[0]).getCreatedFromResId());
        }
    }

    /** Waits until the fragment's list holds at least count rows, and lays them out. */
    private static RecyclerView laidOut(Fragment f, final int id, final int count) throws Exception {
        // Each poll measures and lays the list out at a fixed 1000x4000 px, so the RecyclerView
        // builds child views; without this pass getChildCount and the view holders would stay
        // empty.
        final RecyclerView list = (RecyclerView) f.getView().findViewById(id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1000, 4000);
                // Both conditions must hold: enough items in the adapter and at least one child
                // laid out.
                return list.getAdapter().getItemCount() >= count && list.getChildCount() > 0;
            }
        });
        return list;
    }

    @Test
    public void managementHubOpensTheScreensOfTheBox() throws Exception {
        MainActivity main = deviceTabs(BOX, 2);
        SecondFragment second = fragment(main, SecondFragment.class);
        waitForText(second, R.id.toolBar_center, "Anna-");
        // The right icon of the toolbar opens the management hub for the box shown.
        second.getView().findViewById(R.id.toolBar_right).performClick();
        Intent hubIntent = nextScreen(main);
        assertEquals(DeviceManagementActivity.class.getName(), hubIntent.getComponent().getClassName());
        assertEquals(BOX, hubIntent.getIntExtra("device_id", 0));
        // role 1 is what the hub gets for the admin binding made in the @Before; is_gsm is false
        // for box 1201.
        assertEquals(1, hubIntent.getIntExtra("role", 0));
        assertFalse(hubIntent.getBooleanExtra("is_gsm", true));

        DeviceManagementActivity hub = launch(DeviceManagementActivity.class, hubIntent.getExtras());
        settled();
        tap(hub, R.id.condition_monitoring_rl);
        Intent status = nextScreen(hub);
        assertEquals(ConditionMonitoringActivity.class.getName(), status.getComponent().getClassName());
        // The status screen gets the box's dynamic params as a serializable list under "Params",
        // and it must not be empty.
        assertFalse(((List<?>) status.getSerializableExtra("Params")).isEmpty());
        tap(hub, R.id.device_information_rl);
        assertEquals(DeviceInformationActivity.class.getName(), nextScreen(hub).getComponent().getClassName());
        tap(hub, R.id.notice_rl);
        assertEquals(NoticeActivity.class.getName(), nextScreen(hub).getComponent().getClassName());
        tap(hub, R.id.network_rl);
        Intent network = nextScreen(hub);
        assertEquals(AssociatedApparatusActivity.class.getName(), network.getComponent().getClassName());
        assertTrue(network.getBooleanExtra("from", false));
    }

    /** The extras the hub hands on from the given row, with the box's dynamic params. */
    private static Bundle hubExtras(int deviceId, int role, int row) throws Exception {
        // Builds the hub's extras by hand, with is_gsm true only for box 1202. It then returns the
        // extras of the screen that the tapped row opens, so tests launch that screen with exactly
        // what the hub hands on.
        Bundle extras = new Bundle();
        extras.putInt("device_id", deviceId);
        extras.putInt("role", role);
        extras.putBoolean("is_gsm", deviceId == 1202);
        DeviceManagementActivity hub = launch(DeviceManagementActivity.class, extras);
        settled();
        tap(hub, row);
        return nextScreen(hub).getExtras();
    }

    @Test
    public void conditionMonitoringShowsTheBoxState() throws Exception {
        ConditionMonitoringActivity status = launch(ConditionMonitoringActivity.class, hubExtras(BOX, 1, R.id.condition_monitoring_rl));
        settled();
        assertEquals(status.getString(R.string.on_line), text(status, R.id.online_test));
        assertEquals(status.getString(R.string.normal), text(status, R.id.spinning_test));
        assertEquals(status.getString(R.string.normal), text(status, R.id.open_test));
        assertEquals("100%", text(status, R.id.battery_ratio));
        // The fields are read once the screen has settled, so they come from the server's status
        // for box 1201.
        assertEquals("0", text(status, R.id.current_seq));
        // A Wi-Fi box: its params leave out the mobile-signal row.
        assertEquals(View.GONE, status.findViewById(R.id.gsm_rl).getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(R.id.wifi_rl).getVisibility());
    }

    @Test
    public void theAdminRenamesTheBox() throws Exception {
        // role 1 on box 1202, so the name row is editable.
        Bundle extras = hubExtras(1202, 1, R.id.device_information_rl);
        DeviceInformationActivity info = launch(DeviceInformationActivity.class, extras);
        settled();
        assertEquals("M126000000000000202", text(info, R.id.device_serial_number));
        tap(info, R.id.device_name_rl);
        // The name is set directly in the input dialog's field and confirmed with answer(true).
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("Kitchen box");
        answer(true);
        settled();
        assertEquals("Kitchen box", text(info, R.id.device_name));

        // A fresh screen has to show the new name, which proves it was saved on the server and not
        // only shown.
        info = launch(DeviceInformationActivity.class, extras);
        settled();
        assertEquals("Kitchen box", text(info, R.id.device_name));
        // A member may not rename: the row opens nothing.
        extras.putInt("role", 2);
        info = launch(DeviceInformationActivity.class, extras);
        // reset clears the record of the last dialog, so assertNull sees only a dialog that the
        // tap itself would create.
        ShadowDialog.reset();
        tap(info, R.id.device_name_rl);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deviceActionsRestartResetClockAndQuietHours() throws Exception {
        Bundle extras = hubExtras(1202, 1, R.id.device_action_rl);
        DeviceActionActivity actions = launch(DeviceActionActivity.class, extras);
        tap(actions, R.id.time_calibration);
        Intent clock = nextScreen(actions);
        assertEquals(TimeAdjustActivity.class.getName(), clock.getComponent().getClassName());
        assertEquals(1202, clock.getIntExtra("device_id", 0));
        tap(actions, R.id.not_disturb);
        assertEquals(DeviceNotDisturbActivity.class.getName(), nextScreen(actions).getComponent().getClassName());

        // Cancelling the reset confirmation must leave the screen open. Confirming it must toast
        // success, finish the screen and set RESULT_OK.
        tap(actions, R.id.reduction_plate);
        answer(false);
        assertFalse(actions.isFinishing());
        tap(actions, R.id.reduction_plate);
        answer(true);
        assertEquals(actions.getString(R.string.success), toast());
        assertTrue(actions.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(actions).getResultCode());

        // Relaunched because the previous instance is finishing.
        actions = launch(DeviceActionActivity.class, extras);
        tap(actions, R.id.device_reboot);
        answer(true);
        assertEquals(actions.getString(R.string.success), toast());

        // The web variant: its right title opens the network set-up of the box.
        extras.putString("url", "about:blank");
        // Same extras plus url, title and titleRight: the H5 screen shows titleRight in its
        // toolbar.
        extras.putString("title", "Device action");
        extras.putString("titleRight", "Network");
        DeviceActionH5Activity web = launch(DeviceActionH5Activity.class, extras);
        Toolbar toolbar = (Toolbar) web.findViewById(R.id.toolbar);
        ArrayList<View> right = new ArrayList<>();
        // findViewsWithText collects views whose text matches "Network"; get(0) throws if the
        // title on the right is missing.
        toolbar.findViewsWithText(right, "Network", View.FIND_VIEWS_WITH_TEXT);
        right.get(0).performClick();
        Intent network = nextScreen(web);
        assertEquals(AssociatedApparatusActivity.class.getName(), network.getComponent().getClassName());
        assertTrue(network.getBooleanExtra("from", false));
    }

    @Test
    public void emailNoticesNeedTextAndAnAddress() throws Exception {
        // Every notice test works on box 1201.
        Bundle extras = new Bundle();
        extras.putInt("device_id", BOX);
        NoticeActivity notice = launch(NoticeActivity.class, extras);
        tap(notice, R.id.notice_app_rl);
        assertEquals(NoticeAppActivity.class.getName(), nextScreen(notice).getComponent().getClassName());
        // As in settle, this runs what the previous tap posted, so the next tap on the same screen
        // is not ignored.
        idle(0);
        tap(notice, R.id.notice_email_rl);
        NoticeEmailActivity email = launch(NoticeEmailActivity.class, nextScreen(notice).getExtras());
        settled();
        tap(email, R.id.open_push_time_out);
        ((CountCharLayout) email.findViewById(R.id.content_time_out)).setText("Too short");
        tap(email, R.id.save);
        assertEquals(email.getString(R.string.save_email_content_short), toast());
        ((CountCharLayout) email.findViewById(R.id.content_time_out)).setText("Anna has not taken her pills");
        tap(email, R.id.save);
        assertEquals(email.getString(R.string.no_email), toast());

        tap(email, R.id.notice_email_rl);
        NoticeEditEmailActivity addresses = launch(NoticeEditEmailActivity.class, nextScreen(email).getExtras());
        type(addresses, R.id.email1_tv, "carer@example.com");
        tap(addresses, R.id.save);
        assertEquals(addresses.getString(R.string.save_email_success), toast());
        // The edit screen sets result code 1000 after a save.
        assertEquals(1000, Shadows.shadowOf(addresses).getResultCode());

        // A fresh email screen is needed so it loads the address that was just saved; with the
        // toggle on and the long text, the save now succeeds.
        email = launch(NoticeEmailActivity.class, extras);
        settled();
        tap(email, R.id.open_push_time_out);
        ((CountCharLayout) email.findViewById(R.id.content_time_out)).setText("Anna has not taken her pills");
        tap(email, R.id.save);
        assertEquals(email.getString(R.string.save_email_setting_success), toast());

        // Relaunched again to check that the toggle and the text were stored, and that the saved
        // address is handed on as the "email" list.
        email = launch(NoticeEmailActivity.class, extras);
        settled();
        assertTrue(((ToggleButton) email.findViewById(R.id.open_push_time_out)).isChecked());
        assertEquals("Anna has not taken her pills",
                ((CountCharLayout) email.findViewById(R.id.content_time_out)).getText().toString());
        tap(email, R.id.notice_email_rl);
        assertEquals(Arrays.asList("carer@example.com"), nextScreen(email).getStringArrayListExtra("email"));
    }

    @Test
    public void smsNoticesNeedTextAndANumber() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("device_id", BOX);
        NoticeActivity notice = launch(NoticeActivity.class, extras);
        tap(notice, R.id.notice_sms_rl);
        NoticeSMSActivity sms = launch(NoticeSMSActivity.class, nextScreen(notice).getExtras());
        settled();
        tap(sms, R.id.open_push_forget);
        ((CountCharLayout) sms.findViewById(R.id.content_forget)).setText("Missed");
        tap(sms, R.id.save);
        // The SMS screen has the same rule order as the email screen: text length first, then the
        // phone number.
        assertEquals(sms.getString(R.string.save_sms_content_short), toast());
        ((CountCharLayout) sms.findViewById(R.id.content_forget)).setText("Anna missed a dose today");
        tap(sms, R.id.save);
        assertEquals(sms.getString(R.string.input_phone), toast());

        tap(sms, R.id.notice_phone_rl);
        NoticeEditPhoneActivity phones = launch(NoticeEditPhoneActivity.class, nextScreen(sms).getExtras());
        type(phones, R.id.phone1_tv, "5550100");
        tap(phones, R.id.save);
        assertEquals(phones.getString(R.string.save_phone_success), toast());
        assertEquals(1000, Shadows.shadowOf(phones).getResultCode());

        sms = launch(NoticeSMSActivity.class, extras);
        settled();
        tap(sms, R.id.open_push_forget);
        ((CountCharLayout) sms.findViewById(R.id.content_forget)).setText("Anna missed a dose today");
        tap(sms, R.id.save);
        // This screen confirms its own save with the save_phone_success string.
        assertEquals(sms.getString(R.string.save_phone_success), toast());

        sms = launch(NoticeSMSActivity.class, extras);
        settled();
        assertTrue(((ToggleButton) sms.findViewById(R.id.open_push_forget)).isChecked());

        // The SMS mode: the chooser lists the box's templates; the pick shows on the SMS screen.
        tap(sms, R.id.sms_mode_rl);
        // The intent is kept, because receiveResult needs the original request to deliver the
        // chooser's result to the SMS screen.
        Intent choose = nextScreen(sms);
        NoticeChooseSmsModeActivity modes = launch(NoticeChooseSmsModeActivity.class, choose.getExtras());
        final RecyclerView rows = ((PullLoadMoreRecyclerView) modes.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The chooser lists three templates for this box once they have loaded.
                return rows.getChildCount() == 3;
            }
        });
        rows.getChildAt(1).performClick();
        assertEquals(1000, Shadows.shadowOf(modes).getResultCode());
        // Hands the SMS screen the chooser's result, as its onActivityResult would get it after
        // the chooser closes.
        Shadows.shadowOf(sms).receiveResult(choose, 1000, Shadows.shadowOf(modes).getResultIntent());
        assertEquals("Reminder: the {time} dose for {name} is overdue.", text(sms, R.id.sms_mode_tv));
        // saved with the SMS settings: the screen shows it again and the chooser marks it
        tap(sms, R.id.save);
        // The picked template is saved with the other SMS settings.
        assertEquals(sms.getString(R.string.save_phone_success), toast());
        sms = launch(NoticeSMSActivity.class, extras);
        settled();
        assertEquals("Reminder: the {time} dose for {name} is overdue.", text(sms, R.id.sms_mode_tv));
        tap(sms, R.id.sms_mode_rl);
        modes = launch(NoticeChooseSmsModeActivity.class, nextScreen(sms).getExtras());
        final RecyclerView marked = ((PullLoadMoreRecyclerView) modes.findViewById(R.id.recycler_view)).getRecyclerView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return marked.getChildCount() == 3;
            }
        });
        // The picked template, row 1, is marked in its serial_number control, and row 0 is not.
        assertTrue(((CompoundButton) marked.getChildAt(1).findViewById(R.id.serial_number)).isChecked());
        assertFalse(((CompoundButton) marked.getChildAt(0).findViewById(R.id.serial_number)).isChecked());
        idle(0);
        tap(sms, R.id.notice_phone_rl);
        phones = launch(NoticeEditPhoneActivity.class, nextScreen(sms).getExtras());
        // A final copy for the anonymous Callable, since phones is reassigned.
        final NoticeEditPhoneActivity shown = phones;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "5550100".equals(text(shown, R.id.phone1_tv));
            }
        });
        // Only the part from the '+' onward is compared, so any text in front of it does not
        // count: a label such as "x +1" gives "+1".
        assertEquals("+1", text(phones, R.id.country_code1).substring(text(phones, R.id.country_code1).indexOf('+')));
    }
}
