package com.dorrevik;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevik.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import static android.os.Looper.getMainLooper;

/**
 * The host's part of a run: Robolectric stands in for the phone. It creates the app, opens the
 * launcher screen, lets the splash delay pass, follows each screen the app opens and prints it
 * with its visible texts. On the language screen it taps "English", as a first-run user does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        for (int step = 0; step < 5; step++) {
            Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next == null && screen.getClass().getSimpleName().equals("ChooseLanuageActivity")) {
                screen.findViewById(R.id.english).performClick();
                next = Shadows.shadowOf(screen).getNextStartedActivity();
            }
            if (next == null)
                break;
            screen = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
            print(screen);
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
