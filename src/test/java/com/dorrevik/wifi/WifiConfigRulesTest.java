/*
 * Runs WifiConfigThread against an M126 box on loopback and returns the result code its handler
 * got. With a listening box that holds the same AES key, one hello is sent, the box decodes the
 * SSID and the password, and the handler gets 0. When nothing listens on the port, the handler
 * gets 2 after the one-second limit.
 */
package com.dorrevik.wifi;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorrevik.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.ServerSocket;

import wifibox.M126WifiBox;

import static org.junit.Assert.assertEquals;

/** The packets quick connect sends an M126 box, as the box reads them. */
@RunWith(RobolectricTestRunner.class)
public class WifiConfigRulesTest {

    @Test
    public void boxReadsSsidAndEncryptedPasswordAndConfirms() throws Exception {
        // Port 0 lets the box pick a free port, which getPort reads back.
        M126WifiBox box = new M126WifiBox(0, "box-aes-key");
        box.start();
        try {
            // The SSID has non-ASCII letters that the box must read back exactly, and the shared
            // key lets the box decrypt the password.
            assertEquals(0, configure(box.getPort(), "Home Net ÅÄ", "pa55word", "box-aes-key", 10));
            assertEquals(1, box.getHelloCount());
            assertEquals("Home Net ÅÄ", box.getSsid());
            assertEquals("pa55word", box.getPassword());
        } finally {
            box.stop();
        }
    }

    @Test
    public void noBoxListeningTimesOut() throws Exception {
        int port;
        // Opening and closing a socket on port 0 finds a port that was free a moment ago and now
        // has no listener.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        assertEquals(2, configure(port, "HomeNet", "pa55word", "", 1));
    }

    /** Runs quick connect against the box address setting and gives the handler's result. */
    private static int configure(int port, String ssid, String key, String aesKey, int seconds) throws Exception {
        // The thread takes the box address from these preferences, so they must be written before
        // it starts.
        PreferenceUtil.getInstance().putString("m126_box_host", "127.0.0.1");
        PreferenceUtil.getInstance().putString("m126_box_port", String.valueOf(port));
        // A one-element array lets the anonymous handler write the result. It stays -1 if no
        // message arrives.
        final int[] result = {-1};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                result[0] = msg.what;
            }
        };
        ProgressDialog dialog = new ProgressDialog(RuntimeEnvironment.getApplication());
        WifiConfigThread thread = new WifiConfigThread(handler, ssid, key, aesKey, seconds, dialog);
        thread.start();
        // The join is limited to 15 seconds, so a stuck thread cannot hang the test.
        thread.join(15000);
        // The handler runs on the main looper, so its messages are handled only when the looper is
        // idled here. If several arrive, the last one's code is the one returned.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }
}
