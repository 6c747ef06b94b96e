package com.web.miota.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.URLUtil;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.LiveData;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.web.miota.browser.download.backgroundService.DownloadNotificationService;
import com.web.miota.browser.download.database.DownloadDatabase;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;
import com.web.miota.server.MiotaServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private static MiotaServer server;
    private Application app;
    private File dir;

    @BeforeClass
    public static void startServer() {
        server = MiotaServer.start(0);
        System.setProperty("miota.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.web.miota.browser.com.liulishuo.okdownload");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(Environment.getExternalStorageDirectory(), "MiOTADownloads");
        dir.mkdirs();
        Thread clear = new Thread(() -> DownloadDatabase.getINSTANCE(app).clearAllTables());
        clear.start();
        clear.join();
    }

    static Intent download(String url, String mimetype) {
        return new Intent(RuntimeEnvironment.getApplication(), DownloadNotificationService.class)
                .setAction("download information")
                .putExtra("download url", url).putExtra("download userAgent", "UA")
                .putExtra("download contentDispo", (String) null).putExtra("download mimetype", mimetype)
                .putExtra("download contentLength", 0L);
    }

    static List<DownloadUpdateEntity> waitFor(LiveData<List<DownloadUpdateEntity>> live, Predicate<List<DownloadUpdateEntity>> done) throws InterruptedException {
        live.observeForever(l -> { });
        for (int i = 0; i < 200 && (live.getValue() == null || !done.test(live.getValue())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        for (DownloadUpdateEntity e : live.getValue()) {
            System.out.println("ROW " + e.id + " " + e.downloadname + " " + e.downloadStatus + " fin=" + e.downloadFinished + " retry=" + e.retryDownload + " pause=" + e.pauseResumeStatus + " " + e.downloadingSize + "/" + e.totalSize + " " + e.progressBarProgress + "/" + e.progressBarTototalsize);
        }
        assertTrue(done.test(live.getValue()));
        return live.getValue();
    }

    @Test
    public void explore() throws Exception {
        System.out.println("GUESS1 " + URLUtil.guessFileName(server.baseUrl() + "/files/bundle.zip", null, "application/octet-stream"));
        System.out.println("GUESS2 " + URLUtil.guessFileName(server.baseUrl() + "/page/story/mountain-lake", null, null));
        System.out.println("MIME mp3 " + MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3"));
        DownloadNotificationService service = Robolectric.buildService(DownloadNotificationService.class,
                download(server.baseUrl() + "/files/notes.txt", "text/plain")).create().startCommand(0, 1).get();
        List<DownloadUpdateEntity> rows = waitFor(service.getDownloadRepository().getListLiveData(),
                l -> l.size() == 1 && "COMPLETED".equals(l.get(0).downloadStatus));
        System.out.println("FILES " + java.util.Arrays.toString(dir.list()));
        service.onStartCommand(download(server.baseUrl() + "/files/bundle.zip", "application/octet-stream"), 0, 2);
        service.onStartCommand(download(server.baseUrl() + "/page/story/mountain-lake", null), 0, 3);
        service.onStartCommand(download(server.baseUrl() + "/files/missing", null), 0, 4);
        rows = waitFor(service.getDownloadRepository().getListLiveData(),
                l -> l.size() == 4 && l.stream().allMatch(e -> e.downloadFinished));
        System.out.println("FILES " + java.util.Arrays.toString(dir.list()));
    }
}
