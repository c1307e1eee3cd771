package com.dorrevik;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.view.activity.ChooseLanuageActivity;
import com.dorrevik.view.activity.LoginActivity;
import com.dorrevik.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static android.os.Looper.getMainLooper;

/**
 * The host's part of a run: Robolectric stands in for the phone, and the app talks to the back-end
 * stand-in at its base URL setting (start it first, as the README says). It creates the app, opens
 * the launcher screen, lets the splash delay pass, follows each screen the app opens and prints it
 * with its visible texts. As a first-run user it taps "English" on the language screen and
 * "Log in as guest" on the login screen; then it starts the app again, now with a language chosen and
 * a user logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StartExample {

    @Test
    public void run() throws InterruptedException {
        follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        System.out.println("-- the app starts again");
        follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static void follow(Activity screen) throws InterruptedException {
        print(screen);
        for (int step = 0; step < 50; step++) {
            Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next == null && step == 0 && screen instanceof ChooseLanuageActivity) {
                screen.findViewById(R.id.english).performClick();
            } else if (next == null && step == 0 && screen instanceof LoginActivity) {
                screen.findViewById(R.id.login_guest).performClick();
            } else if (next == null && screen instanceof LoginActivity) {
                Thread.sleep(100);
            } else if (next == null) {
                return;
            } else {
                screen = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
                print(screen);
                step = -1;
            }
        }
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
