package com.dorrevik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.util.EventBus;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.LoginActivity;
import com.dorrevik.view.activity.RegisterActivity;
import com.dorrevik.widget.LoadingDialog;
import com.dorrevik.widget.PasswordClearEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * Base of the job tests: the app runs as TestApplication, against the back-end stand-in; English
 * is chosen, as on a first run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    private static int accounts;

    @Before
    public void chooseLanguage() {
        server = TestApplication.server;
        PreferenceUtil.getInstance().putInt("language", 2);
    }

    /**
     * Lets what the last tap posted run, so the next test's taps are not ignored, and drops the
     * event listeners of this test's screens, which the app's bus would otherwise keep.
     */
    @After
    public void idleMainLooper() throws Exception {
        Shadows.shadowOf(getMainLooper()).idle();
        Field listeners = EventBus.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(EventBus.getInstance())).clear();
    }

    /** Opens a screen with the extras its callers give, as the system does. */
    protected static <T extends Activity> T launch(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null)
            intent.putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, letting the back end answer, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(50);
        }
        fail("timed out" + (ShadowToast.getLatestToast() != null ? ", toast: " + ShadowToast.getTextOfLatestToast() : ""));
    }

    /**
     * As waitFor, but the main looper's clock moves on too, so that what the Bluetooth link and
     * the box stand-ins do after a delay happens.
     */
    protected static void until(final Callable<Boolean> condition) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                idle(100);
                return condition.call();
            }
        });
    }

    /**
     * Waits until none of the app's requests to the back end has been under way for a while, so
     * that what a screen saved at once has reached it before the screen is opened again.
     */
    protected static void waitForRequests() throws Exception {
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        final Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(ApiClient.getInstance())).callFactory())
                .dispatcher();
        final int[] quiet = new int[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                quiet[0] = calls.runningCallsCount() == 0 ? quiet[0] + 1 : 0;
                return quiet[0] >= 4;
            }
        });
    }

    /** Waits until the request a screen started has answered (its loading dialog is gone). */
    protected static void settled() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return !(d instanceof LoadingDialog) || !d.isShowing();
            }
        });
    }

    /** Lets the main looper run for the given time, e.g. past a delay the screen posts. */
    protected static void idle(long millis) {
        Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen the given one opened last, waiting for it. */
    protected static Intent nextScreen(final Activity from) throws Exception {
        waitFor(opened(from));
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** Whether the screen has opened another. */
    protected static Callable<Boolean> opened(final Activity from) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(from).peekNextStartedActivity() != null;
            }
        };
    }

    /** Waits for a toast and gives its text. */
    protected static String toast() throws Exception {
        waitFor(toastShown());
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /** Takes the answer to one of the app's requests; get() waits for it (null for a refusal or no data). */
    protected static class Reply<T> extends ProgressSubscriber<T> {
        private T value;
        private boolean answered;

        public Reply() {
            super(RuntimeEnvironment.getApplication(), false);
        }

        @Override
        protected void onSuccess(T t) {
            value = t;
            answered = true;
        }

        @Override
        protected void onEmpty() {
            answered = true;
        }

        @Override
        protected void showMessage(String msg) {
            answered = true;
        }

        public T get() throws Exception {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return answered;
                }
            });
            return value;
        }
    }

    /** Whether the screen has closed. */
    protected static Callable<Boolean> finished(final Activity screen) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        };
    }

    protected static Callable<Boolean> toastShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        };
    }

    protected static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        if (field instanceof PasswordClearEditText)
            ((PasswordClearEditText) field).setText(text);
        else
            ((TextView) field).setText(text);
    }

    /**
     * Taps a view. The main looper runs first: ButterKnife ignores a tap until the runnable that
     * re-enables clicks after the previous one has run.
     */
    protected static void tap(Activity screen, int id) {
        Shadows.shadowOf(getMainLooper()).idle();
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A new e-mail account, registered through the register screen with the code the back end sent. */
    protected static String register(String password) throws Exception {
        final String account = "user" + (++accounts) + "@example.com";
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putInt("phone_or_email", 2);
        RegisterActivity register = launch(RegisterActivity.class, extras);
        type(register, R.id.account, account);
        tap(register, R.id.get_verification_code);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(account) != null;
            }
        });
        type(register, R.id.verification_code, server.lastCode(account));
        type(register, R.id.password, password);
        tap(register, R.id.checkbox);
        tap(register, R.id.login);
        nextScreen(register);
        ShadowToast.reset();
        return account;
    }

    /** Registers a new account and logs in with it on the login screen; gives the account. */
    protected static String signIn() throws Exception {
        String account = register("secret1");
        LoginActivity login = launch(LoginActivity.class, null);
        tap(login, R.id.email);
        type(login, R.id.account, account);
        type(login, R.id.password, "secret1");
        tap(login, R.id.login);
        nextScreen(login);
        ShadowToast.reset();
        return account;
    }
}
