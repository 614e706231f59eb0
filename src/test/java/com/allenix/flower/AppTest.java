/*
 * Base class for the Robolectric tests: each test gets a new AppServer, started before it and
 * stopped after. The helpers read the app's shared preferences, take the activities that were
 * started, and pump the main looper until a condition holds.
 */
package com.allenix.flower;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Puts the stand-in server up behind the proxy setting for each test, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static SharedPreferences prefs() {
        // The same preference file the app reads, so tests can seed or check its values.
        // Robolectric gives each test a fresh application, so the values start empty.
        return RuntimeEnvironment.getApplication().getSharedPreferences("zahra", 0);
    }

    /** The next screen started, passing over the host's permission dialog. */
    protected static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    protected static void assertStarted(Class<? extends Activity> screen) {
        Intent next = nextStarted();
        // When the check fails, the message shows the intent that was found, or null.
        assertTrue("started " + next, next != null && next.getComponent().getClassName().equals(screen.getName()));
    }

    /** Runs the main looper, animations and Volley's answers included, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each pump, so one that already holds costs no wait.
        // There are at most 500 rounds, each advancing the looper clock 50 ms and sleeping 20 ms
        // of real time so Volley's worker threads can deliver. That comes to about 10 s of sleep
        // at most.
        for (int i = 0; !condition.call(); i++) {
            assertTrue("waited too long", i < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TimeUnit.MILLISECONDS.sleep(20);
        }
    }
}
