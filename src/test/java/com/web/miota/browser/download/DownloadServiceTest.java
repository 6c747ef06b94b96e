/*
 * Sends download intents to DownloadNotificationService and checks what it stores, writes and
 * shows. The cases cover completed files and their size texts, a repeated URL being skipped, name
 * guessing when the type is unknown, a data: image, a scheme the service cannot fetch, and the
 * foreground notification's queue text and actions. start() creates the service on the first
 * intent and reuses it afterwards, so rows from earlier intents stay in the same repository within
 * a test. Each wait observes the repository's LiveData until a predicate holds.
 */
package com.web.miota.browser.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.web.miota.browser.R;
import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.download.backgroundService.DownloadNotificationService;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;

/** DownloadNotificationService: the "download information" intent through Insertdownload, and the notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest extends DownloadTestSupport {
    private DownloadNotificationService service;

    /** Sends the intent to the service (created by the first one) and waits for the download list. */
    private List<DownloadUpdateEntity> start(Intent intent, Predicate<List<DownloadUpdateEntity>> done) throws InterruptedException {
        // Start ids 1, 2 and later 3 keep each command distinct; only the first call runs
        // onCreate.
        if (service == null) {
            service = Robolectric.buildService(DownloadNotificationService.class, intent).create().startCommand(0, 1).get();
        } else {
            service.onStartCommand(intent, 0, 2);
        }
        // The predicate is tested against each list value; one that returns true at once only
        // waits for the list to exist.
        return waitFor(service.getDownloadRepository().getListLiveData(), done);
    }

    @Test
    public void downloadIntentFinishesTheFileInMiOTADownloadsOnce() throws Exception {
        String url = server.baseUrl() + "/files/notes.txt";
        DownloadUpdateEntity row = named(start(download(url, "text/plain"), list -> ended(list, "notes.txt", "COMPLETED")), "notes.txt");
        // notes.txt is 170 bytes, and 170 / 1024 = 0.166, which rounds to the "0.17 kb" text.
        assertEquals(170, row.progressBarTototalsize);
        assertEquals("0.17 kb", row.totalSize);
        // okdownload posts its callbacks to the main looper, which Robolectric runs only when the
        // test idles; a late callback may read bytes already counted, so only "at least" holds.
        assertTrue(row.progressBarProgress >= 170);
        assertNotNull(row.downloadingSize);
        assertNotNull(row.downloadAvgSpeed);
        // The saved file must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/notes.txt").toPath()),
                Files.readAllBytes(new File(dir(), "notes.txt").toPath()));

        // The same URL again is skipped; a later, different one still goes through.
        start(download(url, "text/plain"), list -> true);
        List<DownloadUpdateEntity> rows = start(download(server.baseUrl() + "/files/prices.csv", "text/csv"),
                list -> ended(list, "prices.csv", "COMPLETED"));
        assertEquals(2, rows.size());
    }

    @Test
    public void binGuessesAskTheServerForTheNameAndAFailedRequestKeepsIt() throws Exception {
        // With Content-Disposition the header's name is used ...
        start(download(server.baseUrl() + "/files/bundle.zip", "application/octet-stream"), list -> true);
        // ... without it the name gets a random number and the Content-Type's subtype ...
        start(download(server.baseUrl() + "/page/story/mountain-lake", null), list -> true);
        // ... and when that request fails the .bin guess stays and the download fails.
        List<DownloadUpdateEntity> rows = start(download(server.baseUrl() + "/files/missing", null),
                list -> list.size() == 3 && ended(list, "bundle.zip", "COMPLETED") && ended(list, "missing.bin", "ERROR")
                        && named(list, "missing.bin").retryDownload
                        && list.stream().allMatch(row -> row.downloadFinished && row.downloadStatus.matches("COMPLETED|ERROR")));

        // bundle.zip is saved under the header's name with all 402 bytes.
        assertEquals(402, new File(dir(), "bundle.zip").length());
        DownloadUpdateEntity page = rows.stream().filter(row -> row.downloadname.startsWith("mountain-lake")).findFirst().get();
        // The page name is its last path segment, an optional hyphen, digits, and .html taken from
        // the Content-Type's subtype.
        assertTrue(page.downloadname, page.downloadname.matches("mountain-lake-?\\d+\\.html"));
        assertEquals("COMPLETED", page.downloadStatus);
    }

    @Test
    public void binGuessTakesAnUnquotedNameOrWithoutContentTypeStays() throws Exception {
        // The query makes the fixture send an unquoted filename=fw.img; without it /fw sends
        // neither a name nor a Content-Type, so fw.bin stays.
        start(download(fixtureUrl("/fw?named"), null), list -> true);
        start(download(fixtureUrl("/fw"), null), list -> ended(list, "fw.img", "COMPLETED") && ended(list, "fw.bin", "COMPLETED"));
    }

    @Test
    public void aFileOf3GbKeepsItsSize() throws Exception {
        // The fixture sends no body, so the wait only needs the size to be known, not the download
        // to end.
        DownloadUpdateEntity row = start(download(fixtureUrl("/big.zip"), "application/zip"), list -> list.size() == 1 && list.get(0).totalSize != null).get(0);
        assertEquals("2.79 gb", row.totalSize);
        // 3000000000 exceeds Integer.MAX_VALUE (2147483647); the stored progress total is half of
        // it, 1500000000, while the 2.79 gb text comes from 3000000000 / 1024^3 = 2.794.
        assertEquals(1500000000, row.progressBarTototalsize);
    }

    @Test
    public void dataImageUrlIsWrittenAsAnImageAndOtherSchemesOpenTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(download("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=", "image/png"),
                list -> true);
        // The image is written under dir() with a .jpg name, and the toast signals that it is
        // done.
        waitFor(() -> "File Downloaded in folder".equals(ShadowToast.getTextOfLatestToast()));
        File[] images = dir().listFiles((d, name) -> name.endsWith(".jpg"));
        assertEquals(1, images.length);
        assertTrue(images[0].length() > 0);

        // An ftp URL is not downloaded: the service shows a toast, opens BrowserActivity with the
        // URL in its "url" extra and stores no row.
        service.onStartCommand(download("ftp://files.example/report.pdf", null), 0, 3);
        waitFor(() -> "Url Problem".equals(ShadowToast.getTextOfLatestToast()));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("ftp://files.example/report.pdf", browser.getStringExtra("url"));
        assertEquals(0, service.getDownloadRepository().getNumberOfDownloads().intValue());
    }

    /**
     * Inflates the notification's RemoteViews into a throwaway parent to read the queue_length
     * text.
     */
    private static String queue(Notification notification) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), parent);
        return ((TextView) view.findViewById(R.id.queue_length)).getText().toString();
    }

    @Test
    public void notificationShowsTheQueueAndItsActionsReachTheReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The slow fixture stalls after 1000 bytes, so the download stays running; the wait ends
        // once its 100000-byte total is known.
        start(download(fixtureUrl("/slow.txt"), "text/plain"), list -> list.size() == 1 && list.get(0).progressBarTototalsize == 100000);
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        // The first foreground notification reads Queue 0, while the one posted under id 95 is
        // later updated to Queue 1.
        assertEquals("Queue 0", queue(foreground));
        assertEquals("Start All", foreground.actions[0].title);
        assertEquals("Stop All", foreground.actions[1].title);
        assertEquals("Exit", foreground.actions[2].title);
        waitFor(() -> "Queue 1".equals(queue(shadowOf(manager).getNotification(null, 95))));

        // Stop All marks the row paused through pauseResumeStatus and toasts its title; Start All
        // clears the flag again.
        foreground.actions[1].actionIntent.send();
        waitFor(service.getDownloadRepository().getListLiveData(), list -> list.get(0).pauseResumeStatus);
        assertEquals("Stop All", ShadowToast.getTextOfLatestToast());

        foreground.actions[0].actionIntent.send();
        waitFor(service.getDownloadRepository().getListLiveData(), list -> !list.get(0).pauseResumeStatus);
        assertEquals("Start All", ShadowToast.getTextOfLatestToast());

        // Exit makes the service stop itself and sends the user to the home screen.
        foreground.actions[2].actionIntent.send();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
