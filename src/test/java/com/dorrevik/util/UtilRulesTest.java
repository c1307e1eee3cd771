/*
 * Checks the util rules that the account screens depend on. These are EventBus registration and
 * main-thread delivery, the locale chosen from the language preferences, and InputValidator's
 * email, password and phone checks. Each listener appends its name, the event code, the data and
 * whether it ran on the main looper to one shared list. A single string comparison then shows who
 * got which event and on which thread.
 */
package com.dorrevik.util;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the util layer the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /**
     * Shared record of deliveries, e.g. "a1xtrue" means listener a got code 1 with "x" on the main
     * thread.
     */
    private final List<String> got = new ArrayList<>();

    private EventBus.EventListener listener(final String name) {
        return new EventBus.EventListener() {
            @Override
            public void onEvent(int code, Object data) {
                got.add(name + code + data + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
    }

    @Test
    public void eventBusDeliversToRegisteredListenersOnlyOnTheMainThread() throws Exception {
        EventBus bus = EventBus.getInstance();
        EventBus.EventListener a = listener("a");
        final EventBus.EventListener b = listener("b");
        bus.register(a);
        // a is registered twice, yet only one entry appears below, so duplicate registrations are
        // ignored.
        bus.register(a);
        bus.register(b);
        // b is removed before the post, so only a shows up.
        bus.unregister(b);
        bus.post(1, "x");
        // The test thread runs as Robolectric's main looper, so delivery is already done when post
        // returns and the entry ends in true.
        assertEquals("[a1xtrue]", got.toString());

        // a listener that unregisters another during delivery: the other no longer gets it
        EventBus.EventListener remover = new EventBus.EventListener() {
            @Override
            public void onEvent(int code, Object data) {
                // remover is registered before b, so it runs first; removing b during delivery
                // must keep b from getting this same event.
                EventBus.getInstance().unregister(b);
            }
        };
        got.clear();
        bus.register(remover);
        bus.register(b);
        // The event is posted from a background thread, so delivery must be handed over to the
        // main looper instead of running on the poster.
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post(2, "y");
            }
        });
        poster.start();
        poster.join();
        // Nothing is recorded after the join, so the delivery is still waiting in the main
        // looper's queue.
        assertTrue(got.isEmpty());
        // Idling runs the queued delivery: a records "a2ytrue", then remover drops b before b's
        // turn.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[a2ytrue]", got.toString());
        // The bus is a singleton, so these listeners are removed to keep them out of later tests.
        bus.unregister(a);
        bus.unregister(remover);
    }

    @Test
    public void localeFollowsTheLanguageSetting() {
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        // A "language" value of 1 gives simplified Chinese and 2 gives English.
        prefs.putInt("language", 1);
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleUtil.getLocale());
        prefs.putInt("language", 2);
        assertEquals(Locale.ENGLISH, LocaleUtil.getLocale());
        // "language" is still 2, but a nonzero "other_language" value of 3 gives Swedish, so this
        // key takes precedence.
        prefs.putInt("other_language", 3);
        assertEquals("sv", LocaleUtil.getLocale().getLanguage());

        // applyLocale writes the chosen locale into the application's resource configuration.
        LocaleUtil.applyLocale(RuntimeEnvironment.getApplication());
        assertEquals("sv", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        // A zero "other_language" value gives way again, so language 2 applies and the JVM default
        // becomes English.
        prefs.putInt("other_language", 0);
        LocaleUtil.applyLocale(RuntimeEnvironment.getApplication());
        assertEquals(Locale.ENGLISH, Locale.getDefault());
    }

    @Test
    public void loginAndRegisterInputRules() {
        assertTrue(InputValidator.isEmail("ann.lee@mail.example.com"));
        // A domain with no dot fails, and so does an empty string.
        assertFalse(InputValidator.isEmail("ann@example"));
        assertFalse(InputValidator.isEmail(""));

        // Six characters pass, while five or seventeen characters fail, and so does a password
        // that contains a space.
        assertTrue(InputValidator.isPassword("abc123"));
        assertFalse(InputValidator.isPassword("abc12"));
        assertFalse(InputValidator.isPassword("abcdefghij1234567"));
        assertFalse(InputValidator.isPassword("abc 123"));

        // With no region, an 11-digit number that starts with 13 passes and one that starts with
        // 12 fails.
        assertTrue(InputValidator.isPhone("13812345678"));
        assertFalse(InputValidator.isPhone("12812345678"));
        // With a region label, "+86" applies the Chinese rule and rejects a 10-digit number, while
        // "USA+1" accepts 10 digits but not "55-1".
        assertTrue(InputValidator.isPhone("13812345678", "中国+86"));
        assertFalse(InputValidator.isPhone("5550001234", "+86"));
        assertTrue(InputValidator.isPhone("5550001234", "USA+1"));
        assertFalse(InputValidator.isPhone("55-1", "USA+1"));
    }
}
