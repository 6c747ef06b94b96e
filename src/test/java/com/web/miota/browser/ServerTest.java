/*
 * Base class for tests that need the local MiotaServer. It starts one server per test class and
 * points the app at it through miota.server. Its helpers read prefs, pump the main looper until a
 * condition holds, fetch a server path directly and start BrowserActivity with its download
 * service bound.
 */
package com.web.miota.browser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.download.backgroundService.DownloadNotificationService;
import com.web.miota.server.MiotaServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the web-service stand-in for a test class; the app's requests go to it. */
public abstract class ServerTest {
    protected static MiotaServer server;

    @BeforeClass
    public static void startServer() {
        server = MiotaServer.start(0);
        // Set before any activity builds a LinkRequest, which reads the property at that point.
        System.setProperty("miota.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, where Volley, AsyncTask and okdownload answer, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checked once before idling, so a condition that already holds returns at once.
        boolean met = condition.getAsBoolean();
        // 200 rounds of 50 ms sleep give about 10 s of real time. The sleep lets network threads
        // finish, and idleFor runs what they posted.
        for (int i = 0; i < 200 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** What the stand-in answers now, e.g. get("/bracket/webservice/user-details.php?e=..&p=.."). */
    protected static String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Starts the browser; it binds the download service, whose own binder answers. */
    protected static BrowserActivity browser(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the binder of a real, created DownloadNotificationService, so the browser's
        // bindService is answered with it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadNotificationService.class),
                Robolectric.buildService(DownloadNotificationService.class).create().get().onBind(null));
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }
}
