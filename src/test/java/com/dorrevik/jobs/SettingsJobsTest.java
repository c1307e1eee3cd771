/*
 * Drives the app's settings screens end to end under Robolectric: push settings per device type,
 * batch and per-device push options, notice channels and mailboxes, global push, language, time
 * format, logout, account and safety, the Find tab, several single screens and Wi-Fi Direct. Most
 * tests first call signIn and then bind, because bind reads the access token and uid that sign-in
 * leaves in the preferences. Every box that bind attaches is recorded in the bound list, and
 * releaseBoxes unbinds each of them after the test. A screen opened by a click is not started for
 * real; the test reads the recorded intent with nextScreen and launches that screen itself with
 * the intent's extras. Pickers are driven through pick, and lists are laid out by hand so their
 * rows exist before they are clicked.
 */
package com.dorrevik.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.dorrevik.AppTest;
import com.dorrevik.R;
import com.dorrevik.bean.BaseBean;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.util.AppInfo;
import com.dorrevik.view.activity.AccoutAndSafeActivity;
import com.dorrevik.view.activity.ConnectDeviceActivity;
import com.dorrevik.view.activity.EditPhoneActivity;
import com.dorrevik.view.activity.H5Activity;
import com.dorrevik.view.activity.HandBookActivity;
import com.dorrevik.view.activity.ImageActivity;
import com.dorrevik.view.activity.LoginActivity;
import com.dorrevik.view.activity.MainAllActivity;
import com.dorrevik.view.activity.NoticeAppActivity;
import com.dorrevik.view.activity.PushSettingActivity;
import com.dorrevik.view.activity.SetAlarmActivity;
import com.dorrevik.view.activity.SetPasswordActivity;
import com.dorrevik.view.activity.SystemSettingActivity;
import com.dorrevik.view.activity.WifiDirectActivity;
import com.dorrevik.view.activity.WifiTestActivity;
import com.dorrevik.view.activity.WifiWebActivity;
import com.dorrevik.view.fragment.FindFragment;
import com.dorrevik.widget.MultiStateView;
import com.dorrevik.service.DeviceApi;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.DeviceNoticeActivity;
import com.dorrevik.view.activity.EmailActivity;
import com.dorrevik.view.activity.EmailListActivity;
import com.dorrevik.view.activity.NoticeMethodActivity;
import com.dorrevik.view.activity.PushBatchSettingActivity;
import com.dorrevik.view.activity.PushBatchSettingM105Activity;
import com.dorrevik.view.activity.PushDetailSettingM105Activity;
import com.dorrevik.view.activity.PushDetailSettingNewActivity;
import com.dorrevik.view.activity.PushSettingM105Activity;
import com.dorrevik.view.activity.PushSettingNewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiP2pManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Relies on the base class for signIn, launch, nextScreen, tap, type, text, toast, idle, waitFor,
 * settled and waitForRequests, which every test here calls.
 */
public class SettingsJobsTest extends AppTest {

    /** The boxes this test bound: {device id, "kang" or "home", access token, uid} of the binder. */
    private final List<String[]> bound = new ArrayList<>();

    /** Each binder lets its boxes go again (the admin leaving frees the box), so that other tests can bind them. */
    @After
    public void releaseBoxes() {
        // One service instance serves the whole loop; the second element of each entry chooses
        // which unbind call is used.
        DeviceApi api = ApiClient.getInstance().createService(DeviceApi.class);
        for (String[] b : bound) {
            // bind stored the id as text, so the "home" branch parses it back to an int for
            // relieveDevice, while "kang" boxes go through relieveKangDeviceByType with type 1 and
            // the id as text.
            BaseBean<?> reply = b[1].equals("kang")
                    ? api.relieveKangDeviceByType(b[0], 1, b[2], b[3]).toBlocking().first()
                    : api.relieveDevice(Integer.parseInt(b[0]), b[2], b[3]).toBlocking().first();
            // A non-200 reply throws here, so entries later in the list are not released.
            assertEquals(200, reply.getCode());
        }
        // Emptying the list keeps a second run of this method from unbinding the same boxes twice.
        bound.clear();
    }

    /**
     * Expects the notice list to show the home box (bound with kang false) at position 0 and the
     * kang box at position 1, each opening its own push settings screen.
     */
    @Test
    public void deviceTypesOpenTheirPushSettings() throws Exception {
        signIn();
        bind("M126000000000001701", false);
        bind("M105000000000001704", true);
        DeviceNoticeActivity notices = launch(DeviceNoticeActivity.class, null);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.record_rv);
        // Waits until the row at position 1 has a view holder, so both clicks below find a row.
        waitForItems(list, 2);
        clickItem(list, 0);
        assertEquals(PushSettingNewActivity.class.getName(), nextScreen(notices).getComponent().getClassName());
        clickItem(list, 1);
        assertEquals(PushSettingM105Activity.class.getName(), nextScreen(notices).getComponent().getClassName());
    }

    /**
     * Turns push off on the list screen, checks that multi-select needs at least one choice, then
     * saves batch values and reads them back on a device's own screen.
     */
    @Test
    public void pushOffForAllAndBatchSettings() throws Exception {
        signIn();
        bind("M126000000000001701", false);
        bind("M126000000000001702", false);
        PushSettingNewActivity push = launch(PushSettingNewActivity.class, null);
        RecyclerView list = ((com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView)
                push.findViewById(R.id.record_rv)).getRecyclerView();
        waitForItems(list, 2);
        ((CompoundButton) push.findViewById(R.id.open_push)).setChecked(false);
        // multi-select: nothing chosen is ignored, both chosen go to the batch screen
        rightButton(push).performClick();
        // Nothing is chosen yet in multi-select mode, so this tap must start no screen.
        tap(push, R.id.tv_setting);
        idle(100);
        assertNull(Shadows.shadowOf(push).getNextStartedActivity());
        // Both rows are chosen, so the next tap on tv_setting leads to the batch screen.
        clickItem(list, 0);
        clickItem(list, 1);
        tap(push, R.id.tv_setting);
        Intent batchIntent = nextScreen(push);
        assertEquals(PushBatchSettingActivity.class.getName(), batchIntent.getComponent().getClassName());
        // The chosen ids travel as one comma-joined string; a comma proves that more than one id
        // was passed.
        assertTrue(batchIntent.getStringExtra("push_ids").contains(","));

        // Lets the switch change made above reach the back end before the batch screen loads its
        // values.
        waitForRequests();
        final PushBatchSettingActivity batch = launch(PushBatchSettingActivity.class, batchIntent.getExtras());
        // the push switch was turned off for all devices: the batch screen shows it off
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // tv_remaining stays empty until the back end's values arrive, so its first text
                // marks the screen as loaded.
                return !text(batch, R.id.tv_remaining).isEmpty();
            }
        });
        assertFalse(((CompoundButton) batch.findViewById(R.id.open_push)).isChecked());
        ((CompoundButton) batch.findViewById(R.id.open_push)).setChecked(true);
        ((CompoundButton) batch.findViewById(R.id.open_take)).setChecked(false);
        // The toolbar's right button saves, then the screen shows the success toast and closes.
        rightButton(batch).performClick();
        assertEquals(batch.getString(R.string.change_password_success), toast());
        // Finishing after a save lets the detail check below run against the stored values alone.
        assertTrue(batch.isFinishing());

        // each device's own screen now shows push on and "taken" off
        clickItem(list, 1);
        // The push list screen is still open, so a click there records the detail intent, whose
        // extras describe the device at position 1.
        PushDetailSettingNewActivity detail = launch(PushDetailSettingNewActivity.class, nextScreen(push).getExtras());
        waitForLoaded(detail);
        assertTrue(((CompoundButton) detail.findViewById(R.id.open_push)).isChecked());
        assertFalse(((CompoundButton) detail.findViewById(R.id.open_take)).isChecked());
    }

    /**
     * Both boxes are bound as kang devices; a single choice opens that device's settings, while
     * choosing through tv_select leads to the batch screen.
     */
    @Test
    public void m105PushOneChosenOpensItsSettingsAndBatchSaves() throws Exception {
        signIn();
        bind("M105000000000001703", true);
        bind("M112000000000001706", true);
        PushSettingM105Activity push = launch(PushSettingM105Activity.class, null);
        RecyclerView list = ((com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView)
                push.findViewById(R.id.record_rv)).getRecyclerView();
        waitForItems(list, 2);
        rightButton(push).performClick();
        clickItem(list, 1);
        // With exactly one row chosen, tv_setting opens PushDetailSettingM105Activity, not the
        // batch screen.
        tap(push, R.id.tv_setting);
        assertEquals(PushDetailSettingM105Activity.class.getName(), nextScreen(push).getComponent().getClassName());

        rightButton(push).performClick();
        tap(push, R.id.tv_select);
        idle(100);
        tap(push, R.id.tv_setting);
        Intent batchIntent = nextScreen(push);
        assertEquals(PushBatchSettingM105Activity.class.getName(), batchIntent.getComponent().getClassName());
        final PushBatchSettingM105Activity batch = launch(PushBatchSettingM105Activity.class, batchIntent.getExtras());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(batch, R.id.tv_remaining).isEmpty();
            }
        });
        tap(batch, R.id.ll_remaining);
        // Row index 2 is the third entry of the wheel; the test expects it to read day3, just as
        // index 1 reads day2 in the per-device test.
        pick(2);
        assertEquals(batch.getString(R.string.day3), text(batch, R.id.tv_remaining));
        rightButton(batch).performClick();
        assertEquals(batch.getString(R.string.change_password_success), toast());

        // Position 0 holds the other device; showing day3 there proves the batch save reached it
        // as well.
        clickItem(list, 0);
        PushDetailSettingM105Activity detail = launch(PushDetailSettingM105Activity.class, nextScreen(push).getExtras());
        waitForLoaded(detail);
        assertEquals(batch.getString(R.string.day3), text(detail, R.id.tv_remaining));
    }

    /**
     * Edits one device's notice channels, reminder days and offline switch, reopens the screen to
     * check they were kept, then adds a mailbox.
     */
    @Test
    public void perDeviceSwitchesNoticeChannelAndMailbox() throws Exception {
        signIn();
        bind("M126000000000001702", false);
        PushSettingNewActivity push = launch(PushSettingNewActivity.class, null);
        RecyclerView list = ((com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView)
                push.findViewById(R.id.record_rv)).getRecyclerView();
        waitForItems(list, 1);
        clickItem(list, 0);
        Bundle device = nextScreen(push).getExtras();
        PushDetailSettingNewActivity detail = launch(PushDetailSettingNewActivity.class, device);
        waitForLoaded(detail);
        // With app push as the only channel, the mailbox row stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_mailbox).getVisibility());

        // notice channels: add e-mail to app push
        tap(detail, R.id.ll_notice_method);
        // The intent is kept because receiveResult below needs it to match the result to this
        // request.
        Intent methodIntent = nextScreen(detail);
        NoticeMethodActivity method = launch(NoticeMethodActivity.class, methodIntent.getExtras());
        RecyclerView methods = (RecyclerView) method.findViewById(R.id.recycler_view);
        waitForItems(methods, 2);
        // Position 1 is the e-mail channel; choosing it adds notice_method_2 to the channels
        // shown.
        clickItem(methods, 1);
        tap(method, R.id.save);
        // Screens launched on their own are not linked, so the channel screen's result code and
        // intent are handed to the detail screen by hand.
        Shadows.shadowOf(detail).receiveResult(methodIntent, Shadows.shadowOf(method).getResultCode(),
                Shadows.shadowOf(method).getResultIntent());
        assertTrue(text(detail, R.id.tv_notice_method).contains(detail.getString(R.string.notice_method_2)));
        // The mailbox row appears only once e-mail is among the channels.
        waitFor(visible(detail, R.id.ll_mailbox));

        // reminder days and a switch, each saved at once; the screen opened again shows them
        tap(detail, R.id.ll_remaining);
        // Index 1 is expected to read day2, as the reopened screen checks below.
        pick(1);
        settled();
        ((CompoundButton) detail.findViewById(R.id.open_offline)).setChecked(false);
        // Both the reminder and the offline switch are saved on change, so both requests must
        // finish before a new screen reads them.
        waitForRequests();
        // A fresh screen with the same extras loads from the back end, which proves the values
        // were stored rather than only shown.
        PushDetailSettingNewActivity again = launch(PushDetailSettingNewActivity.class, device);
        waitForLoaded(again);
        assertEquals(again.getString(R.string.day2), text(again, R.id.tv_remaining));
        assertFalse(((CompoundButton) again.findViewById(R.id.open_offline)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_mailbox).getVisibility());

        // mailboxes: an empty address is refused, a typed one is sent and listed
        tap(again, R.id.tv_mailbox);
        final EmailListActivity mails = launch(EmailListActivity.class, nextScreen(again).getExtras());
        idle(300);
        // email1_rl is the first mailbox slot; tapping it opens the address form.
        tap(mails, R.id.email1_rl);
        EmailActivity email = launch(EmailActivity.class, nextScreen(mails).getExtras());
        // Sending with an empty field must show fill_email_hint instead of sending.
        tap(email, R.id.btn_send);
        assertEquals(email.getString(R.string.fill_email_hint), toast());
        type(email, R.id.et_email, "notice@example.com");
        tap(email, R.id.btn_send);
        // The list screen is waited on, not the form, since the sent address is expected to appear
        // in slot one there.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(mails, R.id.email1_tv).isEmpty();
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sets the overdue notice way and turns push off, checks both after a relaunch, then opens the
     * app notice switches from the system settings screen.
     */
    @Test
    public void globalPushSettingsAndAppNoticeSwitches() throws Exception {
        signIn();
        final PushSettingActivity push = launch(PushSettingActivity.class, null);
        waitForWarnMethod(push);
        // Push starts on, so the click further down turns it off.
        assertTrue(((CompoundButton) push.findViewById(R.id.open_push)).isChecked());
        tap(push, R.id.overtime_warn_method_rl);
        // Index 1 is expected to read overtime_warn_method_2.
        pick(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(push, R.id.overtime_warn_method).equals(push.getString(R.string.overtime_warn_method_2));
            }
        });
        // performClick toggles the button and runs its click listener, which a plain setChecked
        // call would not.
        push.findViewById(R.id.open_push).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The overdue row is hidden once push is off.
                return push.findViewById(R.id.over_time_rl).getVisibility() == View.GONE;
            }
        });
        waitForRequests();
        // A new instance reads the stored values, so a match proves both changes were saved.
        final PushSettingActivity again = launch(PushSettingActivity.class, null);
        waitForWarnMethod(again);
        assertFalse(((CompoundButton) again.findViewById(R.id.open_push)).isChecked());
        assertEquals(again.getString(R.string.overtime_warn_method_2), text(again, R.id.overtime_warn_method));

        // app notice switches: reached from the settings screen with an empty bundle
        SystemSettingActivity settings = launch(SystemSettingActivity.class, null);
        tap(settings, R.id.notice_app_rl);
        Intent noticeIntent = nextScreen(settings);
        NoticeAppActivity notice = launch(NoticeAppActivity.class, noticeIntent.getExtras());
        // The switch is expected to start off; one click turns it on.
        notice.findViewById(R.id.open_push_take).performClick();
        assertTrue(((CompoundButton) notice.findViewById(R.id.open_push_take)).isChecked());
        tap(notice, R.id.save);
        // Saving here keeps the screen open, unlike the batch save above.
        assertFalse(notice.isFinishing());
    }

    /**
     * The language wheel rows tested are 0 Chinese, 1 English and 2 Svenska; each choice restarts
     * the home screen on tab 2.
     */
    @Test
    public void changeLanguageGoesHomeOnMineTab() throws Exception {
        signIn();
        SystemSettingActivity settings = launch(SystemSettingActivity.class, null);
        assertEquals(settings.getString(R.string.English), text(settings, R.id.system_language));
        tap(settings, R.id.language);
        // Choosing Svenska stores 3 under other_language and switches the resources' locale to
        // "sv", as asserted below.
        pick(2);
        Intent home = nextScreen(settings);
        assertEquals(MainAllActivity.class.getName(), home.getComponent().getClassName());
        // Tab 2 is the Mine tab, which the built home screen shows as checked.
        assertEquals(2, home.getIntExtra("tab", 0));
        assertEquals(3, PreferenceUtil.getInstance().getInt("other_language"));
        assertEquals("sv", settings.getResources().getConfiguration().locale.getLanguage());
        // buildActivity with the recorded intent runs create, start and resume, so the tab chosen
        // from its extras can be checked.
        MainAllActivity main = Robolectric.buildActivity(MainAllActivity.class, home).setup().get();
        assertTrue(((CompoundButton) main.findViewById(R.id.tab_mine)).isChecked());
        // The settings screen updates its own label without being relaunched.
        assertEquals(settings.getString(R.string.svenska), text(settings, R.id.system_language));

        // Chinese, then back to English: the home screen shows its tabs in that language
        idle(100);
        tap(settings, R.id.language);
        // Row 0 is Chinese; it is stored as 1 under a different key, language, not other_language.
        pick(0);
        home = nextScreen(settings);
        assertEquals(1, PreferenceUtil.getInstance().getInt("language"));
        main = Robolectric.buildActivity(MainAllActivity.class, home).setup().get();
        // The home screen built after this choice shows its tab labels in Chinese.
        assertEquals("我的", text(main, R.id.tab_mine));
        tap(main, R.id.tab_home);
        idle(100);
        // The first child of ll_hint is the empty-state text of the Home tab, expected in Chinese
        // too.
        assertEquals("暂无数据", ((TextView) ((ViewGroup) main.findViewById(R.id.ll_hint)).getChildAt(0)).getText().toString());
        idle(100);
        tap(settings, R.id.language);
        // Row 1 is English: other_language goes back to 0 and the Mine tab reads "Mine" again.
        pick(1);
        home = nextScreen(settings);
        assertEquals(0, PreferenceUtil.getInstance().getInt("other_language"));
        assertEquals("Mine", text(Robolectric.buildActivity(MainAllActivity.class, home).setup().get(), R.id.tab_mine));
    }

    /**
     * Adds an alarm at 15:30 on a bound box, then switches to 12-hour format and expects the
     * already open home screen to show the time again.
     */
    @Test
    public void twelveHourFormatChangesShownTimes() throws Exception {
        signIn();
        // M101 boxes are bound as kang devices; the returned id is the one the alarm is set on.
        String deviceId = bind("M101000000000001705", true);
        ClockBean alarm = new ClockBean();
        alarm.setKang_device_id(deviceId);
        alarm.setRow(1);
        alarm.setAlarm_time("15:30");
        alarm.setStatus(1);
        // Token and uid come from the preferences that signIn filled, as in bind.
        alarm.setAccess_token(PreferenceUtil.getInstance().getString("access_token"));
        alarm.setUid(PreferenceUtil.getInstance().getString("uid"));
        // The alarm is stored straight through the API, so the home screen reads it from the back
        // end without the alarm screens.
        assertEquals(200, ApiClient.getInstance().createService(DeviceApi.class).editAlarms(alarm)
                .toBlocking().first().getCode());
        Bundle tab = new Bundle();
        tab.putInt("tab", 0);
        final MainAllActivity main = launch(MainAllActivity.class, tab);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // tv_time may not exist until the tab's content is built, hence the null check.
                TextView time = (TextView) main.findViewById(R.id.tv_time);
                return time != null && time.getText().toString().equals("15:30");
            }
        });

        SystemSettingActivity settings = launch(SystemSettingActivity.class, null);
        assertEquals(settings.getString(R.string.twenty_four_hour), text(settings, R.id.time_format));
        tap(settings, R.id.time_format_rl);
        // Index 1 of the format wheel is twelve_hour; index 0 is expected to be the starting
        // twenty_four_hour.
        pick(1);
        assertEquals(settings.getString(R.string.twelve_hour), text(settings, R.id.time_format));
        // 15:30 in 12-hour form is 15 − 12 = 3, written as two digits after the pm label: pm + "
        // 03:30".
        final String pm = settings.getString(R.string.pm) + " 03:30";
        // The home screen was not relaunched, so the format change has to reach the open screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_time).equals(pm);
            }
        });
    }

    /**
     * The version label, lowercased, must contain "v " followed by the version name, and tapping
     * its row opens nothing.
     */
    @Test
    public void versionShownAndExitLogsOut() throws Exception {
        signIn();
        SystemSettingActivity settings = launch(SystemSettingActivity.class, null);
        assertTrue(text(settings, R.id.system_version).toLowerCase().contains("v " + AppInfo.getVersionName()));
        tap(settings, R.id.system_version_rl);
        idle(100);
        assertNull(Shadows.shadowOf(settings).getNextStartedActivity());
        // Exit opens the login screen, closes settings and leaves the stored account as an empty
        // string.
        tap(settings, R.id.exit);
        assertEquals(LoginActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals("", PreferenceUtil.getInstance().getString("account"));
    }

    @Test
    public void accountAndSafetyReachTheAccountJobs() throws Exception {
        // signIn returns the account, which both account screens must receive.
        String account = signIn();
        SystemSettingActivity settings = launch(SystemSettingActivity.class, null);
        tap(settings, R.id.safe);
        AccoutAndSafeActivity safe = launch(AccoutAndSafeActivity.class, nextScreen(settings).getExtras());
        tap(safe, R.id.current_phone);
        Intent phone = nextScreen(safe);
        assertEquals(EditPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(account, phone.getStringExtra("account"));
        // Changing the phone starts at step 1; a missing extra would read as 0 and fail.
        assertEquals(1, phone.getIntExtra("step", 0));
        idle(100);
        tap(safe, R.id.change_password);
        Intent password = nextScreen(safe);
        assertEquals(SetPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(account, password.getStringExtra("account"));
        // type 2 is the value the password screen receives from this path.
        assertEquals(2, password.getIntExtra("type", 0));
        // Launching both screens with the recorded extras checks that they open with them.
        launch(EditPhoneActivity.class, phone.getExtras());
        launch(SetPasswordActivity.class, password.getExtras());
    }

    /**
     * Tab 3 holds the Find page; its rows and banner open web pages or toasts, and an article page
     * shows an error state offline that retry reloads.
     */
    @Test
    public void findTabOpensWebPagesThatReloadOnError() throws Exception {
        signIn();
        Bundle tab = new Bundle();
        tab.putInt("tab", 3);
        MainAllActivity main = launch(MainAllActivity.class, tab);
        // The Find tab's views live in its fragment, not in the activity's own layout.
        View find = findFragment(main).getView();
        RecyclerView list = (RecyclerView) find.findViewById(R.id.record_rv);
        waitForItems(list, 1);
        // At least one row was awaited; the list is then expected to hold exactly two.
        assertEquals(2, list.getAdapter().getItemCount());
        clickItem(list, 0);
        Intent page = nextScreen(main);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The web screen is expected to get the title "find".
        assertEquals("find", page.getStringExtra("title"));
        ViewGroup banner = (ViewGroup) find.findViewById(R.id.banner_view);
        android.support.v4.view.ViewPager pager = findPager(banner);
        // The banner's pager is found by searching the view tree; a click on its first page shows
        // the toast expected for page 0.
        pager.getChildAt(0).performClick();
        assertEquals("点击0", toast());

        // an article page, here one the back-end stand-in serves; offline it shows the error
        // state, and retry loads the page again
        String url = PreferenceUtil.getInstance().getString("base_url") + "verify_email?e_id=0&key=0";
        Bundle extras = new Bundle();
        extras.putString("url", url);
        extras.putString("title", "Article");
        ShadowConnectivityManager net = Shadows.shadowOf((ConnectivityManager)
                main.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network info is kept so it can be put back after the offline launch.
        NetworkInfo online = ((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network makes the web screen start in its error state.
        net.setActiveNetworkInfo(null);
        H5Activity h5 = launch(H5Activity.class, extras);
        MultiStateView states = (MultiStateView) h5.findViewById(R.id.m_multiStateView);
        // Child 1 of MultiStateView is the error view holding the retry button.
        assertEquals(View.VISIBLE, states.getView(1).getVisibility());
        assertEquals(h5.getString(R.string.h5_network_load_error), titleOf(h5));
        net.setActiveNetworkInfo(online);
        WebView web = (WebView) h5.findViewById(R.id.content_web);
        // Loading about:blank first makes the last loaded URL change only if retry really loads
        // the page again.
        web.loadUrl("about:blank");
        states.getView(1).findViewById(R.id.retry).performClick();
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Runs without sign-in; each screen is opened with its own extras and checked for one action.
     */
    @Test
    public void remainingScreensOpenWithTheirExtras() throws Exception {
        ConnectDeviceActivity connect = launch(ConnectDeviceActivity.class, null);
        // The name label is the app name, two spaces, "V" and the version name.
        assertEquals(AppInfo.getAppName() + "  V" + AppInfo.getVersionName(), text(connect, R.id.nama));
        tap(connect, R.id.tv_protocol);
        Intent protocol = nextScreen(connect);
        assertEquals(HandBookActivity.class.getName(), protocol.getComponent().getClassName());
        // The protocol link opens the handbook at index 2.
        assertEquals(2, protocol.getIntExtra("index", 0));

        ImageActivity image = launch(ImageActivity.class, null);
        // Tapping the image closes the screen.
        tap(image, R.id.image);
        assertTrue(image.isFinishing());

        SetAlarmActivity alarms = launch(SetAlarmActivity.class, null);
        RecyclerView rows = ((com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView)
                alarms.findViewById(R.id.alarm_rv)).getRecyclerView();
        // The alarm list is expected to hold seven rows before any data is loaded.
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals(alarms.getString(R.string.compile),
                ((TextView) rightButton(alarms)).getText().toString());

        // Wi-Fi test: state check, then turn on, scan and join the named network
        WifiTestActivity wifi = launch(WifiTestActivity.class, null);
        WifiManager wifiManager = (WifiManager) wifi.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so check reports it disabled and start must turn it on.
        wifiManager.setWifiEnabled(false);
        tap(wifi, R.id.check);
        assertEquals("Wi-Fi disabled", toast());
        ScanResult zyt = new ScanResult();
        zyt.SSID = "ZYT";
        // The shadow manager returns this single result to any scan the screen asks for.
        Shadows.shadowOf(wifiManager).setScanResults(java.util.Collections.singletonList(zyt));
        tap(wifi, R.id.start);
        // The scan and join run in steps over time, so three seconds pass before the toast is
        // read.
        idle(3000);
        assertEquals("扫描到ZYT", toast());
        assertTrue(wifiManager.isWifiEnabled());
        // Saved network SSIDs are wrapped in double quotes, so the joined network reads "\"ZYT\"".
        assertEquals("\"ZYT\"", wifiManager.getConfiguredNetworks().get(0).SSID);

        // the web page screen: offline it shows the retry state
        ShadowConnectivityManager net = Shadows.shadowOf((ConnectivityManager)
                wifi.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Offline, the page screen starts in its retry state like the web screen above.
        net.setActiveNetworkInfo(null);
        WifiWebActivity web = launch(WifiWebActivity.class, null);
        MultiStateView states = (MultiStateView) web.findViewById(R.id.m_multiStateView);
        assertEquals(View.VISIBLE, states.getView(1).getVisibility());
        WebView page = (WebView) web.findViewById(R.id.content_web);
        page.loadUrl("about:blank");
        states.getView(1).findViewById(R.id.retry).performClick();
        // About:blank was loaded last, so any other URL proves retry loaded the page again.
        assertFalse("about:blank".equals(Shadows.shadowOf(page).getLastLoadedUrl()));
    }

    /**
     * The NearbyPeers shadow replaces the Wi-Fi Direct manager for this test only, giving two
     * fixed peers and recording the connect request.
     */
    @Test
    @Config(shadows = NearbyPeers.class)
    public void wifiDirectListsPeersAndConnectsToTheTappedOne() throws Exception {
        WifiDirectActivity direct = launch(WifiDirectActivity.class, null);
        // The peers-changed broadcast makes the screen ask for peers, which the shadow answers at
        // once.
        direct.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        idle(100);
        RecyclerView peers = (RecyclerView) direct.findViewById(R.id.recycler_view);
        waitForItems(peers, 2);
        // The row order is not fixed, so Box B's position is found first: 1 if row 1 reads "Box
        // B", otherwise 0.
        int boxB = ((TextView) peers.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_name)).getText().toString().equals("Box B") ? 1 : 0;
        assertEquals("02:00:00:00:00:02", ((TextView) peers.findViewHolderForAdapterPosition(boxB).itemView
                .findViewById(R.id.tv_address)).getText().toString());
        clickItem(peers, boxB);
        // The config sent by the click is read from the shadow's static field.
        assertEquals("02:00:00:00:00:02", NearbyPeers.lastConfig.deviceAddress);
        assertEquals(WpsInfo.PBC, NearbyPeers.lastConfig.wps.setup);
        // 15 is the top of the group owner intent range 0 to 15, asking for the tapped peer to be
        // group owner as little as possible.
        assertEquals(15, NearbyPeers.lastConfig.groupOwnerIntent);
    }

    /** Wi-Fi Direct as a phone sees it with two boxes nearby: their peer list, and the last connect asked. */
    @Implements(WifiP2pManager.class)
    public static class NearbyPeers extends ShadowWifiP2pManager {
        /**
         * Static, so it keeps the last config across instances and tests until the next connect
         * overwrites it.
         */
        static WifiP2pConfig lastConfig;

        @Implementation
        protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
            // A new list is built on each request and handed to the listener before the method
            // returns.
            ArrayList<WifiP2pDevice> devices = new ArrayList<>();
            devices.add(peer("Box A", "02:00:00:00:00:01"));
            devices.add(peer("Box B", "02:00:00:00:00:02"));
            listener.onPeersAvailable(new WifiP2pDeviceList(devices));
        }

        @Implementation
        @Override
        protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
            // The config is recorded before the default shadow handles the call, so the listener
            // is still answered as usual.
            lastConfig = config;
            super.connect(channel, config, listener);
        }

        /**
         * Fills only the name and address, the two fields the peer rows show.
         */
        private static WifiP2pDevice peer(String name, String address) {
            WifiP2pDevice device = new WifiP2pDevice();
            device.deviceName = name;
            device.deviceAddress = address;
            return device;
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Binds a box of the back end's catalogue to the signed-in user, as the add-device jobs end; gives its id. */
    private String bind(String sn, boolean kang) {
        // Reads the token and uid that signIn stored, so it must be called after signIn.
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        DeviceApi api = ApiClient.getInstance().createService(DeviceApi.class);
        String token = prefs.getString("access_token");
        String uid = prefs.getString("uid");
        // Kang boxes go through bindKangDevice with the serial and empty strings; the rest go
        // through bindDevice with "en-us".
        BaseBean<EquipmentBean> reply = kang
                ? api.bindKangDevice("", sn, "", token, uid).toBlocking().first()
                : api.bindDevice(sn, "en-us", token, "", "", uid).toBlocking().first();
        assertEquals(200, reply.getCode());
        // Recorded only after a 200 reply, so releaseBoxes unbinds exactly the boxes that were
        // bound.
        bound.add(new String[]{String.valueOf(reply.getData().getDevice_id()), kang ? "kang" : "home", token, uid});
        // Converted the same way as the stored entry, so callers such as the alarm test use the
        // same id.
        return String.valueOf(reply.getData().getDevice_id());
    }

    /**
     * Throws AssertionError when no FindFragment is attached, so the test fails with a clear
     * message.
     */
    private static Fragment findFragment(MainAllActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment)
                return f;
        }
        throw new AssertionError("no Find tab");
    }

    /**
     * Searches depth first in child order and returns the first ViewPager met, or null if the tree
     * has none.
     */
    private static android.support.v4.view.ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof android.support.v4.view.ViewPager)
                return (android.support.v4.view.ViewPager) child;
            if (child instanceof ViewGroup) {
                android.support.v4.view.ViewPager found = findPager((ViewGroup) child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * The title TextView is found by its "toolbar_title" tag inside the toolbar.
     */
    private static String titleOf(Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar).findViewWithTag("toolbar_title")).getText().toString();
    }

    /**
     * Each check lays the list out first, because RecyclerView creates no view holders without a
     * layout.
     */
    private static void waitForItems(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(list);
                // Requiring a holder at position count − 1 ensures that clickItem can reach every
                // position below count.
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= count
                        && list.findViewHolderForAdapterPosition(count - 1) != null;
            }
        });
    }

    /**
     * Lays the list out again because new rows may have arrived; a position without a holder
     * causes a NullPointerException on the click.
     */
    private static void clickItem(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * A fixed 1080 by 1920 area decides how many rows get view holders.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * The right button is found by its "toolbar_right" tag inside the toolbar.
     */
    private static View rightButton(Activity screen) {
        return screen.findViewById(R.id.toolbar).findViewWithTag("toolbar_right");
    }

    /** Turns the first wheel of the open picker to the given row and confirms. */
    private static void pick(int row) {
        // Assumes the picker is the most recently shown dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        ((WheelView) root.findViewWithTag("options1")).setCurrentItem(row);
        // The wheel with the "options1" tag was set first; the "submit" click then confirms that
        // row.
        root.findViewWithTag("submit").performClick();
    }

    /**
     * Returns a condition for waitFor, so the visibility is checked anew on every call.
     */
    private static Callable<Boolean> visible(final Activity screen, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    /**
     * Waits until a push detail screen shows the back end's values (the reminder days, which the
     * layout leaves empty; the notice way has a placeholder text there).
     */
    private static void waitForLoaded(final Activity detail) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The same empty-until-loaded rule as on the batch screens, used here for the
                // detail screens.
                return !text(detail, R.id.tv_remaining).isEmpty();
            }
        });
    }

    /** Waits until the push settings screen shows the back end's way of the overdue notice (not the layout's placeholder). */
    private static void waitForWarnMethod(final Activity push) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String way = text(push, R.id.overtime_warn_method);
                // The layout's placeholder differs from both real ways, so matching either one
                // means the back end's value has arrived.
                return way.equals(push.getString(R.string.overtime_warn_method_1))
                        || way.equals(push.getString(R.string.overtime_warn_method_2));
            }
        });
    }
}
