package com.dorrevik;

import android.content.Context;

import java.io.IOException;

import stubserver.StubServer;

/**
 * The app as the tests start it: before it starts, the back-end stand-in runs in-process on a free
 * port of this machine and the base URL setting points at it.
 */
public class TestApplication extends MyApplication {

    static StubServer server;
    private static int port;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = new StubServer();
                port = server.start(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences("medbox_prefs", Context.MODE_PRIVATE).edit()
                .putString("base_url", "http://127.0.0.1:" + port + "/").commit();
        super.onCreate();
    }
}
