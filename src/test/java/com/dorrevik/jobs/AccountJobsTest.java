/*
 * Walks the app's account flows one screen at a time against the back-end server. A screen is
 * either launched directly or built from the Intent the previous screen started. The test then
 * types and taps, and checks the next Intent, the latest toast, the on-screen texts and the values
 * the app wrote through PreferenceUtil. Screens never open by themselves here: nextScreen, open
 * and assertOpens turn each started Intent into the next step. Verification codes are read back
 * from the server instead of being fixed, and taps on the login screen wait a second because that
 * screen ignores quicker ones.
 */
package com.dorrevik.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.dorrevik.AppTest;
import com.dorrevik.R;
import com.dorrevik.bean.CountryBean;
import com.dorrevik.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.AccoutAndSafeActivity;
import com.dorrevik.view.activity.BindLoginActivity;
import com.dorrevik.view.activity.BindWechatRegisterActivity;
import com.dorrevik.view.activity.ChooseLanuageActivity;
import com.dorrevik.view.activity.CountryCodeActivity;
import com.dorrevik.view.activity.EditPhoneActivity;
import com.dorrevik.view.activity.HandBookActivity;
import com.dorrevik.view.activity.LocalLoginUserListActivity;
import com.dorrevik.view.activity.LoginActivity;
import com.dorrevik.view.activity.MainAllActivity;
import com.dorrevik.view.activity.RegisterActivity;
import com.dorrevik.view.activity.RegisterSuccessActivity;
import com.dorrevik.view.activity.ScanActivity;
import com.dorrevik.view.activity.SetPasswordActivity;
import com.dorrevik.view.activity.SplashActivity;
import com.dorrevik.view.activity.SystemSettingActivity;
import com.dorrevik.view.activity.UserInfoActivity;
import com.dorrevik.widget.PasswordClearEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Relies on AppTest for launch, type, text, toast, nextScreen, waitFor, finished, signIn, register
 * and server; this class adds settled tapping, Intent opening and code fetching.
 */
public class AccountJobsTest extends AppTest {

    /** Taps as a user does, after the screen has settled (ButterKnife ignores a tap until the last one is handled). */
    protected static void tap(Activity screen, int id) {
        idle(0);
        // This static method hides the base one inside this class, so every tap here settles the
        // screen first.
        AppTest.tap(screen, id);
    }

    private static PreferenceUtil prefs() {
        return PreferenceUtil.getInstance();
    }

    /** Opens the screen an Intent names, as the system does. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The Intent must name an explicit component; an unknown class name throws
        // ClassNotFoundException out of the test, and a caller expecting the wrong type gets a
        // ClassCastException.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs the screen through create, start and resume with this Intent as its own, so
        // the extras the previous screen added reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Only class names are compared; callers check extras separately.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Taps "get code" and gives the code the back end sent to the account. */
    private static String codeFor(Activity screen, final String account) throws Exception {
        // The code held before the tap is kept, so a code left over from an earlier request is not
        // taken for the new one.
        final String before = server.lastCode(account);
        // Clears the toasts shown so far before the request is made.
        ShadowToast.reset();
        tap(screen, R.id.get_verification_code);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String code = server.lastCode(account);
                // The wait ends once the server holds a code for the account that differs from the
                // earlier one.
                return code != null && !code.equals(before);
            }
        });
        assertEquals("Verification code sent", toast());
        return server.lastCode(account);
    }

    private static void logIn(String account, String password) throws Exception {
        // With login_type 0 the login screen waits for input instead of logging in at once with
        // the saved account, as it does while signIn's value 2 is stored.
        prefs().putInt("login_type", 0);
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.account, account);
        type(login, R.id.password, password);
        Thread.sleep(1000);   // the login screen ignores a tap within 1 s of the last one (or of its own start)
        tap(login, R.id.login);
        // Only the started Intent is checked; the home screen itself is not built.
        assertOpens(MainAllActivity.class, nextScreen(login));
    }

    // 1, 2: first run → language → login, with the agreement dialog and its pages

    @Test
    public void chooseLanguageOnFirstRunOpensLogin() throws Exception {
        // language 0 makes the splash route to the language screen, as on a first run.
        prefs().putInt("language", 0);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash delay pass before asking which screen it started.
        idle(2000);
        ChooseLanuageActivity language = open(nextScreen(splash));
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // The button with id cancel reads "Agree", and clicking it only closes the dialog; the
        // language screen stays open.
        assertEquals("Agree", ((TextView) agreement.findViewById(R.id.cancel)).getText().toString());
        agreement.findViewById(R.id.cancel).performClick();
        assertFalse(agreement.isShowing());
        assertFalse(language.isFinishing());

        tap(language, R.id.svenska);
        Intent next = nextScreen(language);
        assertOpens(LoginActivity.class, next);
        // Choosing Swedish stores language 2 and other_language 3 before the login screen opens,
        // and that screen's labels then come out in Swedish.
        assertEquals(2, prefs().getInt("language"));
        assertEquals(3, prefs().getInt("other_language"));
        LoginActivity login = open(next);
        assertEquals("E-post", text(login, R.id.email));
        assertEquals("Logga in", text(login, R.id.login));
        assertEquals("Registrera", text(login, R.id.register));
    }

    @Test
    public void readTheServiceAgreementAndPrivacyPolicy() throws Exception {
        prefs().putInt("language", 0);
        // Launched directly with language 0, so the agreement dialog shows without going through
        // the splash.
        ChooseLanuageActivity language = launch(ChooseLanuageActivity.class, null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        tap(language, R.id.register_email);
        Intent next = nextScreen(language);
        // The terms link passes index 1, and the page built from that Intent loads the article URL
        // checked below.
        assertEquals(1, next.getIntExtra("index", 0));
        HandBookActivity page = open(next);
        WebView web = page.findViewById(R.id.content_web);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("get_article&id=9"));
        assertEquals("Terms of Service", titleOf(page));
        // the privacy policy link is the dialog's own
        TextView links = (TextView) agreement.findViewById(R.id.content);
        android.text.Spanned spanned = (android.text.Spanned) links.getText();
        // The dialog text carries clickable spans, and the second one is taken as the privacy
        // link, so the order of spans in that text matters.
        android.text.style.ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class);
        // Calls the span's handler directly instead of touching the text.
        spans[1].onClick(links);
        HandBookActivity privacy = open(nextScreen(language));
        assertEquals("Privacy Policy", titleOf(privacy));

        // declining the agreement leaves the app
        agreement.findViewById(R.id.sure).performClick();
        assertTrue(language.isFinishing());
    }

    private static String titleOf(Activity screen) {
        // The title is the toolbar child tagged toolbar_title, not a view with its own id.
        return ((TextView) screen.findViewById(R.id.toolbar).findViewWithTag("toolbar_title")).getText().toString();
    }

    // 3: log in (and its input checks)

    @Test
    public void logInWithAccountAndPasswordOpensHome() throws Exception {
        // signIn leaves login_type 2 and a non-empty access token in the store.
        String account = signIn();
        assertFalse(PreferenceUtil.getInstance().getString("access_token").isEmpty());
        assertEquals(2, prefs().getInt("login_type"));

        // Resetting login_type to 0 keeps the relaunched login screen open, so its input checks
        // can run.
        prefs().putInt("login_type", 0);
        ShadowToast.reset();
        LoginActivity login = launch(LoginActivity.class, null);
        assertEquals(account, text(login, R.id.account));   // the last account is filled in
        type(login, R.id.account, "");
        // Every login tap waits a second first, because the screen ignores a tap within a second
        // of the previous one.
        Thread.sleep(1000);
        tap(login, R.id.login);
        assertEquals("Please enter a valid phone number", toast());
        type(login, R.id.account, "someone@example.com");
        type(login, R.id.password, "abc");
        Thread.sleep(1000);
        tap(login, R.id.login);
        // A three-letter password fails with the screen's own password string as the toast.
        assertEquals(login.getString(R.string.password), toast());
        type(login, R.id.password, "wrong12");
        Thread.sleep(1000);
        tap(login, R.id.login);
        // A well-formed address and password get past the local checks and reach the server, whose
        // refusal comes back as the toast.
        assertEquals("someone@example.com is not registered", toast());
    }

    // 4: next start with the saved account

    @Test
    public void autoLoginWithTheSavedAccount() throws Exception {
        String account = signIn();
        // The uid from the first login is kept to show that the automatic login lands on the same
        // user.
        String uid = prefs().getString("uid");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2000);
        assertOpens(MainAllActivity.class, nextScreen(splash));

        // With the token emptied but login_type still set, the login screen logs in again by
        // itself: it fills the account field, keeps the uid and stores a fresh token.
        prefs().putString("access_token", "");
        LoginActivity login = launch(LoginActivity.class, null);
        assertOpens(MainAllActivity.class, nextScreen(login));
        assertEquals(account, text(login, R.id.account));
        assertEquals(uid, prefs().getString("uid"));
        assertFalse(prefs().getString("access_token").isEmpty());
    }

    // 5, 15: guest mode, left through Mine's exit button

    @Test
    public void tryTheAppAsGuestAndLeave() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        // The guest button logs in without an account: login_type becomes 10 and a token is still
        // stored.
        tap(login, R.id.login_guest);
        Intent home = nextScreen(login);
        assertEquals(10, prefs().getInt("login_type"));
        assertFalse(prefs().getString("access_token").isEmpty());

        // The extra tab 2 is added before the home screen is built, so Mine, with its setting row,
        // is the tab that opens.
        home.putExtra("tab", 2);
        MainAllActivity main = open(home);
        idle(100);
        // For a guest the setting row reads as the exit label, and tapping it returns to login
        // with login_type 0.
        assertEquals(main.getString(R.string.exit_setting), text(main, R.id.setting));
        tap(main, R.id.setting);
        assertOpens(LoginActivity.class, nextScreen(main));
        assertEquals(0, prefs().getInt("login_type"));
    }

    // 6: country dialling code for the register screen

    @Test
    public void pickTheCountryDiallingCode() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putInt("phone_or_email", 3);
        RegisterActivity register = launch(RegisterActivity.class, extras);
        tap(register, R.id.country_code);
        Intent pick = nextScreen(register);
        final CountryCodeActivity countries = open(pick);
        // The wait ends once the adapter holds more than fifty countries.
        final ListView list = countries.findViewById(R.id.list_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 50;
            }
        });
        List<String> names = new ArrayList<>();
        int sweden = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CountryBean c = (CountryBean) list.getAdapter().getItem(i);
            // Each entry is keyed by its sort letter followed by its name, and the list must
            // already come in that order.
            names.add(c.getSortLetters() + c.getCountry());
            if ("Sweden".equals(c.getCountry()))
                sweden = i;
        }
        List<String> sorted = new ArrayList<>(names);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);
        // The click goes through the list's shadow, which lets the screen set its result Intent
        // carrying Sweden's code 46.
        Shadows.shadowOf(list).performItemClick(sweden);
        Intent result = Shadows.shadowOf(countries).getResultIntent();
        assertEquals("46", result.getStringExtra("code"));
        // Delivers the result to the register screen as the system would; the field then reads
        // "Swed" and "+46".
        Shadows.shadowOf(register).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("Swed+46", text(register, R.id.country_code));
    }

    // 7: register, with its checks

    @Test
    public void registerAnAccountWithACode() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        // phone_or_email 2 puts the screen in e-mail mode, as the messages below show.
        extras.putInt("phone_or_email", 2);
        RegisterActivity register = launch(RegisterActivity.class, extras);
        // Checks are met in this order: an empty account, a malformed address, then, after a code
        // is sent, a missing code, a short password and unticked terms; each failure is read from
        // the toast.
        tap(register, R.id.get_verification_code);
        assertEquals("Enter email address", toast());
        type(register, R.id.account, "new@example");
        tap(register, R.id.get_verification_code);
        assertEquals("Please enter a valid email address", toast());
        String account = "new@example.com";
        type(register, R.id.account, account);
        String code = codeFor(register, account);
        tap(register, R.id.login);
        assertEquals("Please enter the verification code", toast());
        type(register, R.id.verification_code, code);
        type(register, R.id.password, "short");
        tap(register, R.id.login);
        // The short-password message is the password field's own hint text.
        assertEquals(((PasswordClearEditText) register.findViewById(R.id.password)).getHint(), toast());
        type(register, R.id.password, "secret1");
        tap(register, R.id.login);
        assertEquals("Please agree to the terms first", toast());
        tap(register, R.id.checkbox);
        tap(register, R.id.login);
        Intent next = nextScreen(register);
        // A completed registration opens the scan screen with reg 1 and stores the account.
        assertOpens(ScanActivity.class, next);
        assertEquals(1, next.getIntExtra("reg", 0));
        assertEquals(account, prefs().getString("account"));

        // Logging in with the new account confirms the server kept it.
        logIn(account, "secret1");
    }

    // 8: forgotten password

    @Test
    public void resetAForgottenPasswordThenLogIn() throws Exception {
        // register returns an account registered with the given password.
        String account = register("secret1");
        prefs().putInt("login_type", 0);
        LoginActivity login = launch(LoginActivity.class, null);
        // Tapping email switches the login screen to e-mail input, and the sleep waits out the
        // one-second guard before the next tap.
        tap(login, R.id.email);
        Thread.sleep(1000);
        tap(login, R.id.forget_password);
        RegisterActivity reset = open(nextScreen(login));
        type(reset, R.id.account, account);
        String code = codeFor(reset, account);
        type(reset, R.id.verification_code, code);
        type(reset, R.id.password, "newpass2");
        tap(reset, R.id.login);
        // A successful reset returns to login with a toast, and the new password then logs in.
        assertOpens(LoginActivity.class, nextScreen(reset));
        assertEquals("Changed successfully", toast());

        logIn(account, "newpass2");
    }

    // 9: after registering

    @Test
    public void afterRegisteringAddADeviceOrGoHome() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("tab", 0);
        extras.putString("nick", "Ann");
        RegisterSuccessActivity done = launch(RegisterSuccessActivity.class, extras);
        assertEquals("Ann", text(done, R.id.tv_nick));
        tap(done, R.id.tv_scan);
        Intent scan = nextScreen(done);
        assertOpens(ScanActivity.class, scan);
        assertEquals(1, scan.getIntExtra("reg", 0));

        // The screen is built again because the first instance has already started the scan
        // screen.
        done = launch(RegisterSuccessActivity.class, extras);
        tap(done, R.id.tv_main);
        assertOpens(MainAllActivity.class, nextScreen(done));
    }

    // 10: change the password from Account & safety

    @Test
    public void changeThePasswordWhileLoggedIn() throws Exception {
        String account = signIn();
        AccoutAndSafeActivity safe = launch(AccoutAndSafeActivity.class, null);
        tap(safe, R.id.change_password);
        SetPasswordActivity change = open(nextScreen(safe));
        // The password screen fills in the logged-in account, so only the code and the new
        // password are typed.
        assertEquals(account, text(change, R.id.account));
        type(change, R.id.verification_code, codeFor(change, account));
        type(change, R.id.password, "changed3");
        tap(change, R.id.login);
        Intent next = nextScreen(change);
        assertOpens(LoginActivity.class, next);
        // the login screen logs in at once with the saved (new) password
        LoginActivity login = open(next);
        assertOpens(MainAllActivity.class, nextScreen(login));
    }

    // 11: change the bound phone number in two steps

    @Test
    public void changeTheBoundPhoneInTwoSteps() throws Exception {
        String account = signIn();
        AccoutAndSafeActivity safe = launch(AccoutAndSafeActivity.class, null);
        tap(safe, R.id.current_phone);
        Intent stepOne = nextScreen(safe);
        EditPhoneActivity verify = open(stepOne);
        assertEquals("Current phone number: " + account, text(verify, R.id.content));
        // Step one only verifies the current number: confirm without a code is refused, and with a
        // code it opens step two.
        tap(verify, R.id.confirm);
        assertEquals("Please enter the verification code", toast());
        type(verify, R.id.verification_code, codeFor(verify, account));
        tap(verify, R.id.confirm);
        EditPhoneActivity change = open(nextScreen(verify));
        String phone = "5550001234";
        type(change, R.id.account, phone);
        // The new number gets a code of its own.
        type(change, R.id.verification_code, codeFor(change, phone));
        tap(change, R.id.confirm);
        // Step two ends by finishing with RESULT_OK instead of opening another screen.
        waitFor(finished(change));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(change).getResultCode());

        // The new number now logs in with secret1, the password the signed-in account was given.
        logIn(phone, "secret1");
    }

    // 12: change the e-mail from the profile

    @Test
    public void changeTheEmailFromTheProfile() throws Exception {
        signIn();
        final UserInfoActivity profile = launch(UserInfoActivity.class, null);
        tap(profile, R.id.mailbox_rl);
        Intent edit = nextScreen(profile);
        EditPhoneActivity change = open(edit);
        String email = "renamed@example.com";
        type(change, R.id.account, email);
        type(change, R.id.verification_code, codeFor(change, email));
        tap(change, R.id.confirm);
        waitFor(finished(change));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(change).getResultCode());

        // The profile is told the edit succeeded, and its mailbox text changes to the new address
        // after a wait.
        Shadows.shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, new Intent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(profile, R.id.mailbox_tv).equals("renamed@example.com");
            }
        });
    }

    // 13: WeChat binding; the sign-in service's result is what the app stores from it

    private static void signedInWithWeChat(String unionid) {
        prefs().putString("unionid", unionid);
        // openid is "o-" plus the unionid, so each unionid gives its own pair.
        prefs().putString("openid", "o-" + unionid);
        prefs().putString("nike_name", "Wei");
        prefs().putString("head_portrait", "");
        prefs().putInt("sex", 1);
    }

    @Test
    public void bindWeChatToAnExistingAccount() throws Exception {
        String account = register("secret1");
        String uid = prefs().getString("uid");
        signedInWithWeChat("u-bind");
        Bundle extras = new Bundle();
        extras.putInt("type", 3);
        extras.putInt("phone_or_email", 3);
        extras.putString("wx_nickname", "Wei");
        BindLoginActivity bind = launch(BindLoginActivity.class, extras);
        assertEquals("Wei", text(bind, R.id.tv_nick));
        // Binding refuses an empty phone, and after switching to e-mail, a missing code. Binding
        // with a code keeps the existing uid and sets bonded to 1.
        tap(bind, R.id.bind_register);
        assertEquals("Please enter a phone number", toast());
        tap(bind, R.id.email);
        type(bind, R.id.account, account);
        tap(bind, R.id.bind_register);
        assertEquals("Please enter the verification code", toast());
        type(bind, R.id.verification_code, codeFor(bind, account));
        tap(bind, R.id.bind_register);
        assertOpens(RegisterSuccessActivity.class, nextScreen(bind));
        assertEquals(uid, prefs().getString("uid"));
        assertEquals(1, prefs().getInt("bonded"));
    }

    @Test
    public void createAnAccountForAWeChatLogin() throws Exception {
        signedInWithWeChat("u-new");
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putInt("phone_or_email", 3);
        BindWechatRegisterActivity bind = launch(BindWechatRegisterActivity.class, extras);
        String phone = "5550009876";
        type(bind, R.id.account, phone);
        type(bind, R.id.verification_code, codeFor(bind, phone));
        type(bind, R.id.password, "secret1");
        // Creating an account from a WeChat login needs the terms ticked, as registering does; it
        // then stores bonded 1 and the new phone as mobile_phone.
        tap(bind, R.id.bind_register);
        assertEquals("Please agree to the terms first", toast());
        tap(bind, R.id.checkbox);
        tap(bind, R.id.bind_register);
        Intent next = nextScreen(bind);
        assertOpens(ScanActivity.class, next);
        assertEquals(1, prefs().getInt("bonded"));
        assertEquals(phone, prefs().getString("mobile_phone"));
    }

    // 14: saved local accounts

    @Test
    public void switchToAndDeleteASavedLocalAccount() throws Exception {
        final String first = signIn();
        final String firstUid = prefs().getString("uid");
        // Two sign-ins leave two saved local accounts, the second of them current.
        final String second = signIn();

        LocalLoginUserListActivity list = launch(LocalLoginUserListActivity.class, null);
        final RecyclerView rows = ((PullLoadMoreRecyclerView) list.findViewById(R.id.user_rv)).getRecyclerView();
        // Rows exist only once the list is laid out, and shows measures and lays it out on every
        // check.
        waitFor(shows(rows, first, second));
        // Only the current account's row is ticked.
        assertFalse(((CheckBox) rowOf(rows, first).findViewById(R.id.check)).isChecked());
        assertTrue(((CheckBox) rowOf(rows, second).findViewById(R.id.check)).isChecked());
        // Clicking a row switches the user; the wait ends when the uid, the row and its tick all
        // follow the first account.
        rowOf(rows, first).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return prefs().getString("uid").equals(firstUid)
                        && shows(rows, first).call() && ((CheckBox) rowOf(rows, first).findViewById(R.id.check)).isChecked();
            }
        });
        assertEquals(first, prefs().getString("account"));

        // deleting another account only removes it; the user stays logged in
        longPress(rows, rowOf(rows, second));
        // The dialog's sure button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        idle(500);
        assertEquals(firstUid, prefs().getString("uid"));
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());
        // A fresh list is launched to read the stored accounts again, and the deleted one is gone.
        list = launch(LocalLoginUserListActivity.class, null);
        final RecyclerView left = ((PullLoadMoreRecyclerView) list.findViewById(R.id.user_rv)).getRecyclerView();
        waitFor(shows(left, first));
        assertFalse(shows(left, second).call());

        // Deleting the current account logs out instead: login opens and login_type returns to 0.
        longPress(left, rowOf(left, first));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertOpens(LoginActivity.class, nextScreen(list));
        assertEquals(0, prefs().getInt("login_type"));
    }

    /** Whether the list shows a row for each of the accounts. */
    private static Callable<Boolean> shows(final RecyclerView rows, final String... accounts) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Measuring and laying out on every call makes the RecyclerView attach children
                // for its current data, which rowOf then scans.
                rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 480, 2000);
                for (String account : accounts)
                    if (rowOf(rows, account) == null)
                        return false;
                return true;
            }
        };
    }

    private static View rowOf(RecyclerView rows, String account) {
        // Only attached children are scanned, so a row beyond the 2000 px height reads as missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (account.equals(((TextView) row.findViewById(R.id.user_phone)).getText().toString()))
                return row;
        }
        return null;
    }

    private static void longPress(RecyclerView rows, View row) {
        // The centre of the row in the RecyclerView's own coordinates, which is what
        // dispatchTouchEvent on the list expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding a second between down and up lets the long-press timeout pass, so the row's
        // long-click handler fires.
        idle(1000);
        // The up event keeps the down time and takes the current time as its event time, as one
        // continuous gesture does.
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    // 15: log out from the settings

    @Test
    public void logOutFromSettings() throws Exception {
        signIn();
        SystemSettingActivity settings = launch(SystemSettingActivity.class, null);
        tap(settings, R.id.exit);
        assertOpens(LoginActivity.class, nextScreen(settings));
        assertEquals(0, prefs().getInt("login_type"));
        // Logging out resets login_type to 0 and clears the saved password.
        assertEquals("", prefs().getString("password"));
    }
}
