/*
 * Checks, under Robolectric, how the push receiver turns broadcasts into screen launches. An
 * opened-notification broadcast that carries a JSON extra should start the home activity with the
 * parsed message and the new-task flag. Building that activity from the same intent should then
 * start it again for tab 1 with a finish flag. Other actions, and an opened notification with no
 * extra, should start nothing.
 */
package com.dorrevik.jpush;

import android.content.Intent;

import com.dorrevik.AppTest;
import com.dorrevik.api.PushMessage;
import com.dorrevik.view.activity.MainAllActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An opened push notification leads to the home screen's statistics tab. */
public class PushRoutingTest extends AppTest {

    @Test
    public void openedNotificationShowsTheStatisticsTab() {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The receiver is expected to parse this JSON into a PushMessage, which is read back later
        // from the "push" extra.
        opened.putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"device_id\":1001,\"device_name\":\"Kitchen box\",\"message_type\":2,\"patient_name\":\"Grandma\"}");
        new JGyReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        // getNextStartedActivity takes the oldest intent started from the application, which here
        // is the receiver's launch.
        Intent home = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainAllActivity.class.getName(), home.getComponent().getClassName());
        PushMessage message = (PushMessage) home.getSerializableExtra("push");
        assertEquals("Kitchen box", message.getDevice_name());
        // The receiver starts an activity from a context that is not an activity, so the new-task
        // flag must be set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        MainAllActivity main = Robolectric.buildActivity(MainAllActivity.class, home).setup().get();
        // This reads the activity's own shadow, so it gives what the home screen started during
        // setup, not what the receiver started.
        Intent tab = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MainAllActivity.class.getName(), tab.getComponent().getClassName());
        // The default of -1 keeps a missing extra apart from tab 0.
        assertEquals(1, tab.getIntExtra("tab", -1));
        assertTrue(tab.getBooleanExtra("finish", false));
    }

    @Test
    public void otherBroadcastsOpenNothing() {
        new JGyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED"));
        new JGyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        // One check covers both broadcasts, because a launch by either one would leave an intent
        // in the queue.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
