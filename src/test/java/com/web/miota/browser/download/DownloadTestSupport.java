package com.web.miota.browser.download;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.sun.net.httpserver.HttpServer;
import com.web.miota.browser.ServerTest;
import com.web.miota.browser.download.backgroundService.DownloadNotificationService;
import com.web.miota.browser.download.database.DownloadDatabase;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * What the download tests share: okdownload's provider, storage with free space, an empty download
 * table, the service's start intent, the download list, and a small HTTP fixture for the cases the
 * web-service stand-in cannot give (a transfer that stalls until released, a file that fails once,
 * a file without Content-Type, a file of 3 GB).
 */
abstract class DownloadTestSupport extends ServerTest {
    private HttpServer fixture;
    private final CountDownLatch release = new CountDownLatch(1);
    private final ExecutorService fixtureThreads = Executors.newCachedThreadPool();
    private final AtomicInteger flakyCalls = new AtomicInteger();

    @Before
    public void startFixture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.web.miota.browser.com.liulishuo.okdownload");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // okdownload checks the free space before it writes; Robolectric reports none by default.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        dir().mkdirs();
        // FileProvider keeps the roots it has read in a static cache, while every test has its own
        // external storage directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Thread clear = new Thread(() -> DownloadDatabase.getINSTANCE(app).clearAllTables());
        clear.start();
        clear.join();

        fixture = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixture.setExecutor(fixtureThreads);
        fixture.createContext("/slow.txt", ex -> {
            // 100000 bytes, ranges honoured; after the first 1000 bytes of a transfer it stalls
            // until released.
            String range = ex.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            if (range != null) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-99999/100000");
            }
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(100000 - from));
                ex.sendResponseHeaders(range == null ? 200 : 206, -1);
                ex.close();
                return;
            }
            ex.sendResponseHeaders(range == null ? 200 : 206, 100000 - from);
            OutputStream out = ex.getResponseBody();
            out.write(new byte[Math.min(1000, 100000 - from)]);
            out.flush();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        fixture.createContext("/flaky.txt", ex -> {
            byte[] body = "second time lucky".getBytes();
            int code = flakyCalls.getAndIncrement() == 0 ? 404 : 200;
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                ex.sendResponseHeaders(code, -1);
            } else {
                ex.sendResponseHeaders(code, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        fixture.createContext("/fw", ex -> {
            // No Content-Type; asked with a query, a file name without quotes.
            if (ex.getRequestURI().getQuery() != null) {
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=fw.img");
            }
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", "2");
                ex.sendResponseHeaders(200, -1);
            } else {
                ex.sendResponseHeaders(200, 2);
                ex.getResponseBody().write("ok".getBytes());
            }
            ex.close();
        });
        fixture.createContext("/big.zip", ex -> {
            // Announces 3000000000 bytes and sends none of them.
            ex.getResponseHeaders().set("Content-Length", "3000000000");
            ex.sendResponseHeaders(200, ex.getRequestMethod().equals("HEAD") ? -1 : 3000000000L);
            ex.close();
        });
        fixture.start();
    }

    String fixtureUrl(String path) {
        return "http://127.0.0.1:" + fixture.getAddress().getPort() + path;
    }

    @After
    public void stopFixture() {
        release.countDown();
        fixture.stop(0);
        fixtureThreads.shutdown();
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

    /** Waits until the observed download list satisfies done and returns it. */
    static List<DownloadUpdateEntity> waitFor(LiveData<List<DownloadUpdateEntity>> live,
                                              Predicate<List<DownloadUpdateEntity>> done) throws InterruptedException {
        live.observeForever(list -> { });
        waitFor(() -> live.getValue() != null && done.test(live.getValue()));
        return live.getValue();
    }

    /**
     * Whether the row of that file has ended with that status. Only taskEnd marks a row finished;
     * the callbacks before it store what StatusUtil reports, which can read COMPLETED already.
     */
    static boolean ended(List<DownloadUpdateEntity> rows, String name, String status) {
        DownloadUpdateEntity row = named(rows, name);
        return row != null && row.downloadFinished && status.equals(row.downloadStatus);
    }

    static DownloadUpdateEntity named(List<DownloadUpdateEntity> rows, String name) {
        for (DownloadUpdateEntity row : rows == null ? List.<DownloadUpdateEntity>of() : rows) {
            if (name.equals(row.downloadname)) {
                return row;
            }
        }
        return null;
    }
}
