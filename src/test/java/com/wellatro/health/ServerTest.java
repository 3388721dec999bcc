/*
 * Starts a fresh local news server before each Robolectric test, points the app's "api_server"
 * preference at it and clears the remembered list and dislike positions, then stops it afterwards.
 * await polls a condition while draining the main looper, so background results reach the UI
 * thread.
 */
package com.wellatro.health;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.NewsServer;
import unnamed.GlobalData;
import unnamed.PrefUtil;

/** The stand-in server for the screens' tests, and waiting for what the app does in the background. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    public static NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        PrefUtil.putString("api_server", server.url());
        // -1 means no position, so tests that expect 3 start from a known value.
        GlobalData.getInstance().lastNewsIndex = GlobalData.getInstance().dislikedIndex = -1;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void await(BooleanSupplier done) throws Exception {
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds, before the final
        // assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
