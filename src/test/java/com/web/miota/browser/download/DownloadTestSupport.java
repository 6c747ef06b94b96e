package com.web.miota.browser.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.sun.net.httpserver.HttpServer;
import com.web.miota.browser.download.backgroundService.DownloadNotificationService;
import com.web.miota.browser.download.database.DownloadDatabase;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What the download tests share: okdownload's provider, storage with free space, an empty download
 * table, the service's start intent, polling, and a small HTTP fixture for the two cases the
 * web-service stand-in cannot give (a transfer that stalls until released, a file that fails once).
 */
final class DownloadTestSupport {
    final HttpServer fixture;
    final CountDownLatch release = new CountDownLatch(1);
    private final AtomicInteger flakyCalls = new AtomicInteger();

    DownloadTestSupport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.web.miota.browser.com.liulishuo.okdownload");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // okdownload checks the free space before it writes; Robolectric reports none by default.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        dir().mkdirs();
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
        Thread clear = new Thread(() -> DownloadDatabase.getINSTANCE(app).clearAllTables());
        clear.start();
        clear.join();

        fixture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixture.setExecutor(Executors.newCachedThreadPool());
        fixture.createContext("/slow.txt", ex -> {
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", "100000");
                ex.sendResponseHeaders(200, -1);
                ex.close();
                return;
            }
            ex.sendResponseHeaders(200, 100000);
            OutputStream out = ex.getResponseBody();
            out.write(new byte[1000]);
            out.flush();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        fixture.createContext("/flaky.txt", ex -> {
            byte[] body = "second time lucky".getBytes();
            ex.sendResponseHeaders(flakyCalls.getAndIncrement() == 0 ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fixture.start();
    }

    String fixtureUrl(String path) {
        return "http://127.0.0.1:" + fixture.getAddress().getPort() + path;
    }

    void stop() {
        release.countDown();
        fixture.stop(0);
    }

    static File dir() {
        return new File(Environment.getExternalStorageDirectory(), "MiOTADownloads");
    }

    /** The intent BrowserDownloadListener and StoriesActivity send. */
    static Intent download(String url, String mimetype) {
        return new Intent(RuntimeEnvironment.getApplication(), DownloadNotificationService.class)
                .setAction("download information")
                .putExtra("download url", url).putExtra("download userAgent", "UA")
                .putExtra("download contentDispo", (String) null).putExtra("download mimetype", mimetype)
                .putExtra("download contentLength", 0L);
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the observed download list satisfies done and returns it. */
    static List<DownloadUpdateEntity> waitFor(LiveData<List<DownloadUpdateEntity>> live,
                                              Predicate<List<DownloadUpdateEntity>> done) throws InterruptedException {
        live.observeForever(list -> { });
        try { waitUntil(() -> live.getValue() != null && done.test(live.getValue())); } catch (AssertionError e) { for (DownloadUpdateEntity r : live.getValue()) System.out.println("DEBUGROW " + r.id + " " + r.downloadname + " " + r.downloadStatus + " fin=" + r.downloadFinished + " retry=" + r.retryDownload + " pause=" + r.pauseResumeStatus + " " + r.progressBarProgress + "/" + r.progressBarTototalsize); throw e; }
        return live.getValue();
    }

    static DownloadUpdateEntity named(List<DownloadUpdateEntity> rows, String name) {
        for (DownloadUpdateEntity row : rows) {
            if (name.equals(row.downloadname)) {
                return row;
            }
        }
        return null;
    }
}
