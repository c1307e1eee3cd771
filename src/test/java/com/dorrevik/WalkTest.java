package com.dorrevik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.ChooseLanuageActivity;
import com.dorrevik.view.activity.EditUserActivity;
import com.dorrevik.view.activity.LoginActivity;
import com.dorrevik.view.activity.MainAllActivity;
import com.dorrevik.view.activity.MyAttentionActivity;
import com.dorrevik.view.activity.RegisterActivity;
import com.dorrevik.view.activity.ScanActivity;
import com.dorrevik.view.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The way in from the first screen on a phone of 360 by 740 dp, by touches at the controls' places
 * (the agreement dialog, sign-in, the tabs, the family list's add row):
 * every control a screen shows has a size and lies on the screen, and a touch at its centre reaches it.
 */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkTest extends AppTest {

    @Test
    public void fromTheFirstScreenByTouch() throws Exception {
        PreferenceUtil.getInstance().putInt("language", 0);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        ChooseLanuageActivity language = open(splash, ChooseLanuageActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        View dialog = agreement.getWindow().getDecorView();
        checkControls(dialog);
        touch(dialog, R.id.cancel);
        assertFalse(agreement.isShowing());
        LoginActivity login = open(touch(language, R.id.english), LoginActivity.class);
        open(touch(login, R.id.register), RegisterActivity.class);
        MainAllActivity main = open(touch(login, R.id.login_guest), MainAllActivity.class);
        settled();
        open(touch(main, R.id.iv_add), ScanActivity.class);
        open(touch(tab(main, R.id.tab_statistics), R.id.iv_add), EditUserActivity.class);
        tab(main, R.id.tab_find);
        MyAttentionActivity family = open(touch(tab(main, R.id.tab_mine), R.id.my_focus), MyAttentionActivity.class);
        open(touch(family, R.id.add_member), EditUserActivity.class);
    }

    /** The shown view of that id: tabs that are not chosen keep theirs, hidden. */
    private static View shown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view.getId() == id)
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Touches a tab; it is chosen, and what it shows is laid out as a screen is. */
    private static Activity tab(MainAllActivity main, int tab) throws Exception {
        touch(main, tab);
        assertTrue(((RadioButton) main.findViewById(tab)).isChecked());
        settled();
        checkControls(main.getWindow().getDecorView());
        return main;
    }

    /** Waits for the screen the given one opens, starts it and checks its controls. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
        until(opened(from));
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        idle(500);
        checkControls(opened.getWindow().getDecorView());
        return opened;
    }

    /** Every shown control and text has a size and lies on the screen, or in a list, pager or scroller. */
    private static void checkControls(View root) {
        checkControls(root, root, false);
    }

    private static void checkControls(View root, View view, boolean scrolls) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = view + " " + (view instanceof TextView ? ((TextView) view).getText() : "");
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(name + " lies off the screen", scrolls || at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        }
        if (view instanceof ViewGroup) {
            boolean scroller = scrolls || view instanceof ScrollView || view instanceof AbsListView
                    || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                checkControls(root, ((ViewGroup) view).getChildAt(i), scroller);
        }
    }

    /** Touches the control in the screen's window, and gives the screen. */
    private static Activity touch(Activity screen, int id) throws InterruptedException {
        touch(screen.getWindow().getDecorView(), id);
        return screen;
    }

    /**
     * Touches the control at its centre, as a finger does, after scrolling it into view. A user's
     * touches come a second apart: the login screen ignores a touch within a second of the last.
     */
    private static void touch(View root, int id) throws InterruptedException {
        Thread.sleep(1000);
        idle(1000);
        View view = shown(root, id);
        assertTrue(id + " is not shown", view != null && view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(100);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        assertTrue(view + " lies off the screen", x > 0 && x < root.getWidth() && y > 0 && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }
}
