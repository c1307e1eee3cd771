/*
 * Drives the app's Home, Statistics and add-a-box screens under Robolectric against the back end
 * that api() reaches and, for Wi-Fi set-up, a local M126WifiBox server. Each test signs in,
 * prepares server state directly through DeviceApi calls (bind, bindKang, sent), then launches
 * screens and follows them through nextScreen, toast and waitFor. List checks go through rows,
 * which polls until a RecyclerView has laid out enough children, and through row and rowText,
 * which find a row by any text it contains. The Wi-Fi tests point the app's preferences at the
 * local box and fake the phone's connection state with setWifi.
 */
package com.dorrevik.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevik.AppTest;
import com.dorrevik.R;
import com.dorrevik.api.BaseRequest;
import com.dorrevik.bean.AddAlarmLogBean;
import com.dorrevik.bean.BaseBean;
import com.dorrevik.bean.TakeDrugBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.service.DeviceApi;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.AddDeviceActivity;
import com.dorrevik.view.activity.AssociatedApparatusActivity;
import com.dorrevik.view.activity.CustomScanActivity;
import com.dorrevik.view.activity.HistoryDeviceActivity;
import com.dorrevik.view.activity.HistoryDeviceDetailActivity;
import com.dorrevik.view.activity.InputDeviceSNActivity;
import com.dorrevik.view.activity.M105Activity;
import com.dorrevik.view.activity.M11XActivity;
import com.dorrevik.view.activity.M126Activity;
import com.dorrevik.view.activity.MainAllActivity;
import com.dorrevik.view.activity.ManualConnectActivity;
import com.dorrevik.view.activity.ManualWifiActivity;
import com.dorrevik.view.activity.NewEquipmentActivity;
import com.dorrevik.view.activity.ScanActivity;
import com.dorrevik.view.activity.StatisticsDetailActivity;
import com.dorrevik.view.activity.WifiActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import rx.Observable;
import wifibox.M126WifiBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 25–34: the Home and Statistics tabs, adding a device and giving a box its Wi-Fi. */
public class HomeJobsTest extends AppTest {

    @Test
    public void homeListsMyDevicesRefreshesAndOpensEachByType() throws Exception {
        signIn();
        // One Wi-Fi box and one Bluetooth box with no member, so Home must show two rows before
        // the refresh below.
        bind("M126000000000001610");
        bindKang("M105000000000001611", null);
        // The "tab" extra picks the page MainAllActivity opens on; 0 is the device list used here,
        // 1 the Statistics list used below.
        MainAllActivity main = launch(MainAllActivity.class, tab(0));
        RecyclerView devices = rows(main, R.id.record_rv, 2);
        // a box added elsewhere shows after a pull to refresh
        bindKang("M112000000000001612", null);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refreshlayout);
        pull(refresh);
        // rows looks the list up again by id; devices is still used afterwards, so this relies on
        // the refresh updating the same RecyclerView rather than replacing it.
        rows(main, R.id.record_rv, 3);
        // The state column of the M126 row reads as online.
        assertEquals(main.getString(R.string.on_line), rowText(devices, "M126", R.id.state));
        // open clicks the row whose text holds the model and returns the class of the activity the
        // click started; each model opens its own screen.
        assertEquals(M126Activity.class.getName(), open(main, devices, "M126"));
        assertEquals(M105Activity.class.getName(), open(main, devices, "M105"));
        assertEquals(M11XActivity.class.getName(), open(main, devices, "M112"));
    }

    @Test
    public void statisticsShowAdherencePerPatientAndItsWeekAndMonthChart() throws Exception {
        signIn();
        // The member created here is the one the Bluetooth box is bound to next; its cid is sent
        // as a string.
        int cid = sent(api().addPatient(BaseRequest.accessToken, 0, null, null, null, null, null, "Grandpa", null, 1,
                BaseRequest.uid)).getCid();
        bindKang("M105000000000001650", String.valueOf(cid));
        // the box uploads its intake log: three doses on time, one missed
        String[] today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).split("-");
        List<TakeDrugBean> logs = new ArrayList<>();
        // Four logs: alarm times 01:00 to 04:00 with doses five minutes later; i == 4 gets status
        // 2 and the others status 1, so three are taken and one is missed.
        for (int i = 1; i <= 4; i++) {
            TakeDrugBean log = new TakeDrugBean();
            log.setKang_device_id("1650");
            log.setYear(today[0]);
            log.setMonth(today[1]);
            log.setDate(today[2]);
            log.setRow(i);
            log.setAlarm_time("0" + i + ":00");
            log.setDrug_time("0" + i + ":05");
            log.setStatus(i == 4 ? 2 : 1);
            log.setAhead(1);
            logs.add(log);
        }
        AddAlarmLogBean upload = new AddAlarmLogBean();
        upload.setDrug_logs(logs);
        // api() runs new BaseRequest() first, which fills BaseRequest.accessToken and uid;
        // fetching it before the two setters keeps them from reading values that have not been
        // loaded yet.
        DeviceApi api = api();
        upload.setAccess_token(BaseRequest.accessToken);
        upload.setUid(BaseRequest.uid);
        // sent blocks until the server answers and fails unless the code is 200, so the logs exist
        // before the tab loads.
        sent(api.addAlarmLogs(upload));

        MainAllActivity main = launch(MainAllActivity.class, tab(1));
        RecyclerView patient = rows(main, R.id.record_rv, 1);
        TextView count = (TextView) patient.getChildAt(0).findViewById(R.id.tv_count);
        assertEquals("Grandpa", ((TextView) patient.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Three of four doses taken gives 3 / 4 = 75.00%; contains is used because the count view
        // may hold more than the figure.
        assertTrue(count.getText().toString(), count.getText().toString().contains("75.00%"));

        patient.getChildAt(0).performClick();
        // Robolectric only records the started intent, so the detail screen is launched by hand
        // with the intent's extras.
        Intent detail = nextScreen(main);
        final StatisticsDetailActivity chart = launch(StatisticsDetailActivity.class, detail.getExtras());
        // The chart fills in after the back end answers; tv_take reaching "4" means all four logs
        // have arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(chart, R.id.tv_take).equals("4");
            }
        });
        // The single status-2 log is the one miss, and the rate matches the list's 75.00%.
        assertEquals("1", text(chart, R.id.tv_miss));
        assertEquals("75.00%", text(chart, R.id.tv_accetion));
    }

    @Test
    public void addingByScanHandlesAFreeBoxMineAndSomeoneElses() throws Exception {
        // The scenario needs 1622 bound by the account signed in first and 1621 by the account the
        // rest of the test acts as.
        signIn();
        bind("M126000000000001622");
        signIn();
        bind("M126000000000001621");

        // nothing read
        ScanActivity scan = scan(null);
        assertEquals(scan.getString(R.string.scan_result_null), toast());
        assertTrue(scan.isFinishing());
        // a free box: name it next
        scan = scan("https://example.com/qr/?model=M126&dn=PM12600000000001620");
        Intent next = nextScreen(scan);
        assertEquals(NewEquipmentActivity.class.getName(), next.getComponent().getClassName());
        // already mine
        scan = scan("?dn=M126000000000001621");
        assertEquals(scan.getString(R.string.binding_equipment), toast());
        // bound by someone else: confirm to watch it
        scan = scan("M126000000000001622");
        waitFor(dialogShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals(scan.getString(R.string.become_watchdog), toast());
        assertEquals(MainAllActivity.class.getName(), nextScreen(scan).getComponent().getClassName());
        // Confirming leaves this account with role 2 on the box, the same role joinAsMember gives
        // in the M105 tests.
        assertEquals(2, sent(api().getDeviceInfo(1622, BaseRequest.accessToken, BaseRequest.uid)).getRole());
    }

    @Test
    public void addingByTypedSerialChecksItsLength() throws Exception {
        signIn();
        ScanActivity scanner = launch(ScanActivity.class, null);
        // ScanActivity starts the capture screen as soon as it opens, without any tap.
        Intent capture = Shadows.shadowOf(scanner).getNextStartedActivity();
        assertEquals(CustomScanActivity.class.getName(), capture.getComponent().getClassName());

        InputDeviceSNActivity input = launch(InputDeviceSNActivity.class, null);
        // A serial of the wrong length is refused with pn_error and does not move on.
        type(input, R.id.tv_sn, "M12600000000000163");
        tap(input, R.id.ok);
        assertEquals(input.getString(R.string.pn_error), toast());
        // Spaces around a full serial are tolerated, so the check is made on the trimmed text.
        type(input, R.id.tv_sn, " M126000000000001620 ");
        tap(input, R.id.ok);
        Intent next = nextScreen(input);
        assertEquals(NewEquipmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void namingANewBoxAssignsItToAMember() throws Exception {
        signIn();
        InputDeviceSNActivity input = launch(InputDeviceSNActivity.class, null);
        // A serial not bound before, so the naming screen is reached.
        type(input, R.id.tv_sn, "M126000000000001630");
        tap(input, R.id.ok);
        NewEquipmentActivity name = launch(NewEquipmentActivity.class, nextScreen(input).getExtras());
        assertEquals("M126000000000001630", text(name, R.id.serial_number_tv));
        // Save checks its fields in order (device name, member, gender), each blank one giving its
        // own toast, so every toast below needs the earlier fields filled.
        type(name, R.id.device_name_ev, "");
        tap(name, R.id.save);
        assertEquals(name.getString(R.string.set_device_name), toast());
        type(name, R.id.device_name_ev, "Kitchen box");
        tap(name, R.id.save);
        assertEquals(name.getString(R.string.choose_user), toast());
        layout(name.getWindow().getDecorView());
        type(name, R.id.user_name_ev, "Grandma");
        tap(name, R.id.save);
        assertEquals(name.getString(R.string.set_gender), toast());
        type(name, R.id.gender_tv, name.getString(R.string.women));
        tap(name, R.id.save);
        // Saving returns to MainAllActivity with tab 0, the device list.
        Intent home = nextScreen(name);
        assertEquals(0, home.getIntExtra("tab", -1));

        MainAllActivity main = launch(MainAllActivity.class, home.getExtras());
        RecyclerView devices = rows(main, R.id.record_rv, 1);
        // The new row shows the device name and member name as typed.
        assertEquals("Kitchen box", rowText(devices, "Kitchen", R.id.tv_device_name));
        assertEquals("Grandma", rowText(devices, "Kitchen", R.id.tv_patient_name));
    }

    @Test
    public void reAddingAUsedBoxFromHistory() throws Exception {
        signIn();
        bind("M126000000000001640");
        // Unbinding moves the box into the account's history list.
        sent(api().relieveDevice(1640, BaseRequest.accessToken, BaseRequest.uid));
        HistoryDeviceActivity history = launch(HistoryDeviceActivity.class, null);
        RecyclerView used = rows(history, R.id.record_rv, 1);
        // The list shows the serial with a "DN:" prefix, while the clipboard below gets the bare
        // serial.
        assertEquals("DN:M126000000000001640", rowText(used, "DN:", R.id.tv_sn));
        used.getChildAt(0).performClick();
        HistoryDeviceDetailActivity detail = launch(HistoryDeviceDetailActivity.class, nextScreen(history).getExtras());
        tap(detail, R.id.tv_sn);
        assertEquals(detail.getString(R.string.copy), toast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("M126000000000001640", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The QR image, once loaded, is saved to the gallery and reads as the serial.
        Shadows.shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        final ImageView qr = (ImageView) detail.findViewById(R.id.iv_code);
        // The QR image loads after the screen opens; the download button is only tapped once a
        // drawable is present.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qr.getDrawable() != null;
            }
        });
        tap(detail, R.id.tv_download);
        assertEquals(detail.getString(R.string.down_code_success), toast());
        // The saved file is DCIM/Camera/<serial>.png under Robolectric's external storage
        // directory.
        BufferedImage saved = ImageIO.read(new File(Environment.getExternalStorageDirectory(),
                "DCIM/Camera/M126000000000001640.png"));
        // getRGB with scansize equal to the width returns the whole image as packed ARGB ints, row
        // by row, as RGBLuminanceSource expects.
        int[] pixels = saved.getRGB(0, 0, saved.getWidth(), saved.getHeight(), null, 0, saved.getWidth());
        // ZXing's QRCodeReader decodes the saved PNG, proving it encodes the serial and not just
        // any image.
        assertEquals("M126000000000001640", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(saved.getWidth(), saved.getHeight(), pixels)))).getText());
        // Binding from history goes to the same naming screen as a new box.
        tap(detail, R.id.tv_bind);
        Intent next = nextScreen(detail);
        assertEquals(NewEquipmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void quickConnectHandsTheBoxTheHomeWifi() throws Exception {
        // Started before any screen so the preferences already name its host and port when the
        // set-up code reads them.
        M126WifiBox box = startBox();
        try {
            AssociatedApparatusActivity associate = associate();
            // With no Wi-Fi joined the phone's active network is mobile and Next is refused with
            // wifi_connect.
            setWifi(associate, null);
            tap(associate, R.id.next_step);
            assertEquals(associate.getString(R.string.wifi_connect), toast());
            // Joined to HomeNet, Next moves to WifiActivity, which fills its SSID field from the
            // current network.
            setWifi(associate, "HomeNet");
            tap(associate, R.id.next_step);
            Intent next = nextScreen(associate);
            assertEquals(WifiActivity.class.getName(), next.getComponent().getClassName());

            final WifiActivity wifi = launch(WifiActivity.class, next.getExtras());
            assertEquals("HomeNet", text(wifi, R.id.et_ssid));
            type(wifi, R.id.et_key, "secret-pass");
            tap(wifi, R.id.btn_start);
            // The success alert is awaited before reading the box, so the box has received both
            // values by then.
            waitFor(alertShown(wifi.getString(R.string.wifi_success)));
            assertEquals("HomeNet", box.getSsid());
            assertEquals("secret-pass", box.getPassword());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(MainAllActivity.class.getName(), nextScreen(wifi).getComponent().getClassName());
        } finally {
            // Stopped in finally so the box's port is released even when an assertion fails.
            box.stop();
        }
    }

    /** The box's network set-up, as first opened from adding a box. */
    private static AssociatedApparatusActivity associate() {
        Bundle extras = new Bundle();
        extras.putBoolean("from", false);
        extras.putBoolean("has_manual", true);
        // Both extras are read by the set-up screen when it is opened from adding a box.
        return launch(AssociatedApparatusActivity.class, extras);
    }

    @Test
    public void hotspotConnectHandsTheBoxTheHomeWifi() throws Exception {
        M126WifiBox box = startBox();
        try {
            AssociatedApparatusActivity associate = associate();
            // Skip leads to the hotspot flow in ManualConnectActivity.
            tap(associate, R.id.skip);
            Intent manual = nextScreen(associate);
            assertEquals(ManualConnectActivity.class.getName(), manual.getComponent().getClassName());

            // the box's hotspot is among the networks the phone sees; the user picks it
            setWifi(associate, "HomeNet");
            WifiManager radio = (WifiManager) associate.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A fake scan result with the hotspot's SSID is the only network the shadow
            // WifiManager reports.
            android.net.wifi.ScanResult seen = new android.net.wifi.ScanResult();
            seen.SSID = "M126-0126";
            Shadows.shadowOf(radio).setScanResults(java.util.Collections.singletonList(seen));
            ManualConnectActivity connect = launch(ManualConnectActivity.class, manual.getExtras());
            // The list only reads scan results when this broadcast arrives.
            connect.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            // The chosen SSID travels on as the device_ssid extra.
            row(rows(connect, R.id.recycler_view, 1), "M126-0126").performClick();
            tap(connect, R.id.btn_next);
            Intent next = nextScreen(connect);
            assertEquals("M126-0126", next.getStringExtra("device_ssid"));
            final ManualWifiActivity wifi = launch(ManualWifiActivity.class, next.getExtras());
            // An empty SSID is refused with manual_input_wifi_name.
            type(wifi, R.id.et_ssid, "");
            tap(wifi, R.id.btn_start);
            assertEquals(wifi.getString(R.string.manual_input_wifi_name), toast());
            type(wifi, R.id.et_ssid, "HomeNet");
            type(wifi, R.id.et_key, "secret-pass");
            tap(wifi, R.id.btn_start);
            // the phone joins the box's hotspot
            setWifi(wifi, "M126-0126");
            // Each poll runs the looper for 500 ms, letting the screen's delayed work send the
            // credentials to the box.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    idle(500);
                    return "secret-pass".equals(box.getPassword());
                }
            });
            assertEquals("HomeNet", box.getSsid());
            // The looper is advanced 16 seconds before the closing dialog is expected to show.
            idle(16000);
            waitFor(dialogShown());
            ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
            assertEquals(MainAllActivity.class.getName(), nextScreen(wifi).getComponent().getClassName());
        } finally {
            box.stop();
        }
    }

    @Test
    public void addableDeviceTypesAreListed() throws Exception {
        signIn();
        AddDeviceActivity add = launch(AddDeviceActivity.class, null);
        // The add screen lists four device types; the first is the Wi-Fi/GSM pill box, and tapping
        // it opens the scanner.
        RecyclerView types = rows(add, R.id.record_rv, 4);
        assertEquals("Smart pill box (Wi-Fi/GSM)", rowText(types, "Wi-Fi", R.id.tv_type));
        types.getChildAt(0).performClick();
        assertEquals(ScanActivity.class.getName(), nextScreen(add).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    private static Bundle tab(int tab) {
        // Extras for MainAllActivity; "tab" picks the page it opens on.
        Bundle extras = new Bundle();
        extras.putInt("tab", tab);
        return extras;
    }

    /** The scanner screen, handed what the camera read (null: nothing). */
    private static ScanActivity scan(String contents) {
        // ScanActivity starts the capture screen on launch; the reply below answers that started
        // intent.
        ScanActivity scan = launch(ScanActivity.class, null);
        Intent result = new Intent();
        // With no contents the result carries no extra at all, and RESULT_CANCELED stands for
        // nothing read.
        if (contents != null)
            result.putExtra(Intents.Scan.RESULT, contents);
        Shadows.shadowOf(scan).receiveResult(Shadows.shadowOf(scan).getNextStartedActivity(),
                contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        return scan;
    }

    /** The user pulls the list down: the layout calls its refresh listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so it is read
        // by reflection; a support-library change to that field name makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) shows the spinner but does not notify the listener, so onRefresh is
        // called by hand to start the reload.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static void layout(View view) {
        // Measures and places the view in a fixed 1000 by 4000 frame, so views added or shown
        // since launch get a size and position.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
    }

    /** The list, once it shows count rows (a tab's pages, and so its list, come with the back end's answer). */
    private static RecyclerView rows(final Activity screen, final int id, final int count) throws Exception {
        // A one-element array lets the anonymous Callable hand the list back, since it can only
        // capture final locals.
        final RecyclerView[] found = new RecyclerView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = found[0] = (RecyclerView) screen.findViewById(id);
                if (list == null)
                    return false;
                // A RecyclerView creates child views only during layout, so it is measured and
                // laid out on each poll; without this getChildCount stays 0.
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1000, 4000);
                // Both counts must reach count: the adapter may hold the rows before any child
                // view exists, and row() only searches laid-out children.
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= count
                        && list.getChildCount() >= count;
            }
        });
        return found[0];
    }

    private static View row(RecyclerView list, String containing) {
        // Returns the first laid-out child whose text contains the given string, so the string
        // must be unique among the rows.
        for (int i = 0; i < list.getChildCount(); i++)
            if (allText(list.getChildAt(i)).contains(containing))
                return list.getChildAt(i);
        throw new AssertionError("no row with " + containing);
    }

    private static String allText(View view) {
        // Any TextView, including EditText and Button, adds its text plus a newline; other leaf
        // views add nothing.
        if (view instanceof TextView)
            return ((TextView) view).getText().toString() + "\n";
        StringBuilder text = new StringBuilder();
        // ViewGroups are searched depth first, so a row's nested texts are joined in layout order.
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                text.append(allText(((android.view.ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    private static String rowText(RecyclerView list, String containing, int id) {
        // Looks up the view by id inside the matched row; it must be a TextView or the cast fails.
        return ((TextView) row(list, containing).findViewById(id)).getText().toString();
    }

    private static String open(Activity from, RecyclerView list, String containing) throws Exception {
        // Robolectric does not start the target, so the class name is read from the next started
        // intent.
        row(list, containing).performClick();
        return nextScreen(from).getComponent().getClassName();
    }

    private static Callable<Boolean> dialogShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog may be one dismissed earlier, so it must also be showing.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        };
    }

    private static Callable<Boolean> alertShown(final String message) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Also requires the message somewhere in the dialog's views, so an older dialog
                // still on screen does not count.
                return dialog != null && dialog.isShowing()
                        && allText(dialog.getWindow().getDecorView()).contains(message);
            }
        };
    }

    /** The phone's Wi-Fi radio: joined to the named network, or to none. */
    private static void setWifi(Context context, String ssid) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        org.robolectric.shadows.ShadowConnectivityManager connectivity = Shadows.shadowOf(
                (android.net.ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        // With a null ssid the WifiInfo keeps its defaults, so no network appears joined.
        WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        if (ssid != null) {
            Shadows.shadowOf(info).setSSID(ssid);
            // A network id is set with the SSID so the info reads as an actual joined network.
            Shadows.shadowOf(info).setNetworkId(1);
        }
        Shadows.shadowOf(manager).setConnectionInfo(info);
        // The active network is Wi-Fi when an SSID is given and mobile otherwise; both are marked
        // connected, so only the type differs.
        android.net.NetworkInfo network = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED,
                ssid != null ? android.net.ConnectivityManager.TYPE_WIFI : android.net.ConnectivityManager.TYPE_MOBILE,
                0, true, android.net.NetworkInfo.State.CONNECTED);
        connectivity.setActiveNetworkInfo(network);
    }

    /** The M126 box waiting for its network, on a free port the box address setting names. */
    private static M126WifiBox startBox() throws Exception {
        // Port 0 lets the box take a free port; getPort gives the one actually bound.
        M126WifiBox box = new M126WifiBox(0);
        box.start();
        // The app looks the box up through these two preferences, so they must be set before any
        // set-up screen opens.
        PreferenceUtil.getInstance().putString("m126_box_host", "127.0.0.1");
        PreferenceUtil.getInstance().putString("m126_box_port", String.valueOf(box.getPort()));
        return box;
    }

    /**
     * The app's back-end service. Like every request of the app, this first takes the signed-in
     * token and uid from the preferences into BaseRequest.accessToken/uid, which the call then sends.
     */
    private static DeviceApi api() {
        // The constructor is called only for its side effect of loading token and uid into
        // BaseRequest's static fields, which the request arguments read right after.
        new BaseRequest();
        return ApiClient.getInstance().createService(DeviceApi.class);
    }

    /** Waits for the reply to a request the app's service made; gives its data. */
    private static <T> T sent(Observable<BaseBean<T>> request) {
        // toBlocking().first() waits for the first reply; the back end's msg is the failure
        // message when the code is not 200.
        BaseBean<T> reply = request.toBlocking().first();
        assertEquals(reply.getMsg(), 200, reply.getCode());
        return reply.getData();
    }

    /** Binds a Wi-Fi box to the signed-in user, by its serial number (time zone left as the box has it). */
    private static void bind(String sn) {
        // The two nulls leave the box's time zone as the box has it.
        sent(api().bindDevice(sn, ApiClient.getLanguageCode(), BaseRequest.accessToken, null, null, BaseRequest.uid));
    }

    /** Binds a Bluetooth box to the signed-in user, for the given member (null: none). */
    private static void bindKang(String sn, String patientId) {
        // The third argument is left null.
        sent(api().bindKangDevice(patientId, sn, null, BaseRequest.accessToken, BaseRequest.uid));
    }
}
