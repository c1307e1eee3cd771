/*
 * Sends requests through the app's own api classes and records each outcome in a
 * ProgressSubscriber subclass. The tests check that a good response arrives as the unwrapped data
 * object, that an empty list goes to onEmpty, and that a server's error text reaches showMessage
 * unchanged. A stored token that has gone stale should be renewed and the request retried before
 * success is reported. Both tests call signIn first and compare results with the account it
 * returns.
 */
package com.dorrevik.network;

import com.dorrevik.AppTest;
import com.dorrevik.api.PatientRequest;
import com.dorrevik.api.UserApi2;
import com.dorrevik.bean.CurrentEquipmentBean;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.bean.data;
import com.dorrevik.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules every request follows between the service and its subscriber, against the back-end
 * stand-in on loopback, through the app's own api classes.
 */
public class NetworkRulesTest extends AppTest {

    /** Runs what a tap left posted (ButterKnife re-enables its clicks there), pass or fail. */
    @After
    public void settle() {
        idle(0);
    }

    /** What reached the subscriber: "success", "empty" or "message:" and the text. */
    private static class Recorder<T> extends ProgressSubscriber<T> {
        /**
         * The field is volatile because the callbacks may write it on another thread while await
         * polls it from the test thread. Null means nothing has arrived yet.
         */
        volatile String outcome;
        /**
         * Set only on success, so it stays null after an empty or message outcome.
         */
        T value;

        Recorder() {
            super(RuntimeEnvironment.getApplication(), false);
        }

        @Override
        protected void onSuccess(T t) {
            value = t;
            outcome = "success";
        }

        @Override
        protected void onEmpty() {
            outcome = "empty";
        }

        @Override
        protected void showMessage(String msg) {
            // The prefix keeps server text apart from the two fixed outcomes, e.g.
            // "message:patient 99999 is not yours".
            outcome = "message:" + msg;
        }

        /**
         * Blocks in waitFor until any callback has set outcome, then returns the value found at
         * that moment.
         */
        String await() throws Exception {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return outcome != null;
                }
            });
            return outcome;
        }
    }

    @Test
    public void dataIsUnwrappedEmptyDataGoesToOnEmptyAndServerMessagesPassUnchanged() throws Exception {
        String account = signIn();

        Recorder<data> profile = new Recorder<>();
        new UserApi2().getUserData(profile);
        assertEquals("success", profile.await());
        // A matching email shows that the response body was unwrapped into the data object.
        assertEquals(account, profile.value.getEmail());

        Recorder<List<MyAttentionBean>> members = new Recorder<>();
        new PatientRequest().getAttentions(members);
        // The signed-in account is expected to have no attentions, so the empty list must reach
        // onEmpty rather than onSuccess.
        assertEquals("empty", members.await());

        Recorder<List<CurrentEquipmentBean>> missing = new Recorder<>();
        new PatientRequest().getCurrentEquipments(99999, missing);
        // Patient 99999 is not on this account, and the server's sentence must arrive word for
        // word after the prefix.
        assertEquals("message:patient 99999 is not yours", missing.await());
    }

    @Test
    public void expiredTokenIsRenewedAndTheRequestRetried() throws Exception {
        String account = signIn();
        // Overwriting the stored token makes the first call fail its check, so success below can
        // only come after a renewal and a retry.
        PreferenceUtil.getInstance().put("access_token", "expired");

        Recorder<data> profile = new Recorder<>();
        new UserApi2().getUserData(profile);
        assertEquals("success", profile.await());
        assertEquals(account, profile.value.getEmail());
        // The renewal must store a new, non-empty token in place of "expired".
        String renewed = PreferenceUtil.getInstance().getString("access_token");
        assertNotEquals("expired", renewed);
        assertTrue(!renewed.isEmpty());
    }
}
