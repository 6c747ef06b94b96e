/*
 * Drives the downloads list that the browser menu opens, checking how rows bound through
 * DownloadListItemBinding show their state and how their buttons act. Downloads are queued with
 * Insertdownload or GetDownloadEntityColoumn, and rows are found by file name among the
 * RecyclerView's attached children. waitFor from DownloadTestSupport polls until both the stored
 * list and the rows reach the expected state. The HTTP fixture there supplies a transfer that
 * stalls after 1000 bytes and a file whose first request fails.
 */
package com.web.miota.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.R;
import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.databinding.DownloadListItemBinding;
import com.web.miota.browser.download.asyncTaskParams.DownloadTaskContent;
import com.web.miota.browser.download.asyncTasks.GetDownloadEntityColoumn;
import com.web.miota.browser.download.asyncTasks.Insertdownload;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;
import com.web.miota.browser.download.repository.DownloadRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** DownloadFragment inside the browser: rows bound through DownloadListItemBinding, buttons through ButtonHandlers. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest extends DownloadTestSupport {
    private BrowserActivity activity;

    @Before
    public void setUp() {
        activity = browser(new Intent());
        shadowOf(activity).clickMenuItem(R.id.browser_menu_downloads);
        // Idling the main looper lets the menu's fragment transaction run, so R.id.recyclist
        // exists before row() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queues one download with the same user agent, no content disposition, text/plain type and
     * zero length that download() in DownloadTestSupport puts into the service intent.
     */
    private void add(String url) {
        new Insertdownload(BrowserActivity.getRepositoryInstance(), activity)
                .execute(new DownloadTaskContent(url, "UA", null, "text/plain", 0));
    }

    /**
     * Returns null while the row is not laid out yet and after it has been removed; the tests rely
     * on that to wait for a row to appear or disappear.
     */
    private DownloadListItemBinding row(String name) {
        RecyclerView list = activity.findViewById(R.id.recyclist);
        for (int i = 0; i < list.getChildCount(); i++) {
            DownloadListItemBinding binding = DataBindingUtil.getBinding(list.getChildAt(i));
            if (name.equals(binding.name.getText().toString())) {
                return binding;
            }
        }
        return null;
    }

    /**
     * Reads the current value without observing, so the result may be null; named() treats null as
     * an empty list.
     */
    private static List<DownloadUpdateEntity> listed() {
        return BrowserActivity.getRepositoryInstance().getListLiveData().getValue();
    }

    @Test
    public void twoQuickRequestsForOneUrlStoreItOnce() throws Exception {
        DownloadRepository repository = BrowserActivity.getRepositoryInstance();
        // Both requests for the same URL are issued without waiting for the first, and the count
        // below must still be 1.
        for (int i = 0; i < 2; i++) {
            new GetDownloadEntityColoumn(repository.getDownloadEntityDao(), repository.getDownloadUpdateDao(), repository)
                    .execute(new DownloadTaskContent(server.baseUrl() + "/files/notes.txt", "UA", null, "text/plain", 0));
        }
        waitFor(() -> named(listed(), "notes.txt") != null);
        assertEquals(1, repository.getNumberOfDownloads().intValue());
    }

    @Test
    public void pauseResumeAndCancelActOnARunningDownload() throws Exception {
        add(fixtureUrl("/slow.txt"));
        File partial = new File(dir(), "slow.txt");
        // The fixture sends 1000 of 100000 bytes and then stalls, so the download stays running.
        waitFor(() -> row("slow.txt") != null && partial.exists());
        DownloadListItemBinding binding = row("slow.txt");
        assertEquals(View.VISIBLE, binding.pause.getVisibility());
        assertEquals(View.GONE, binding.resume.getVisibility());

        // Pausing swaps the buttons so that resume is visible and pause is gone; each check finds
        // the row afresh because the list rebinds it.
        binding.pause.performClick();
        waitFor(() -> row("slow.txt").resume.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row("slow.txt").pause.getVisibility());
        row("slow.txt").resume.performClick();
        waitFor(() -> row("slow.txt").pause.getVisibility() == View.VISIBLE);

        // Cancelling removes the row, deletes the partial file and leaves no stored download.
        row("slow.txt").cancel.performClick();
        waitFor(() -> row("slow.txt") == null);
        assertFalse(partial.exists());
        assertEquals(0, BrowserActivity.getRepositoryInstance().getNumberOfDownloads().intValue());
    }

    @Test
    public void finishedRowsShowTheirDownloadAndOpenOrRemoveItAndFailedOnesRetry() throws Exception {
        add(server.baseUrl() + "/files/notes.txt");
        add(fixtureUrl("/flaky.txt"));
        // flaky.txt answers 404 on its first request, so it ends in ERROR with retry shown while
        // notes.txt completes.
        waitFor(() -> ended(listed(), "notes.txt", "COMPLETED") && ended(listed(), "flaky.txt", "ERROR")
                && row("notes.txt").remove.getVisibility() == View.VISIBLE && row("flaky.txt").retry.getVisibility() == View.VISIBLE);
        DownloadListItemBinding notes = row("notes.txt");
        DownloadUpdateEntity entity = named(listed(), "notes.txt");
        assertEquals("COMPLETED", notes.status.getText().toString());
        assertEquals(entity.downloadAvgSpeed, notes.speed.getText().toString());
        assertEquals(entity.downloadingSize, notes.downProgress.getText().toString());
        // The size text uses 1024-byte units: 170 bytes / 1024 = 0.166, shown as 0.17 kb.
        assertEquals("0.17 kb", notes.downloadSize.getText().toString());
        assertEquals(View.VISIBLE, notes.remove.getVisibility());
        assertEquals(View.GONE, notes.cancel.getVisibility());

        // Open starts a chooser, and the VIEW intent inside carries the file's content URI, its
        // MIME type and the read permission flag.
        notes.open.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.example.asd.fileprovider/downloads/notes.txt"), view.getData());
        assertEquals("text/plain", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(new File(dir(), "notes.txt").delete());
        // With the file deleted from dir(), open starts nothing and shows a toast instead.
        notes.open.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("this file is not exist in your directory", ShadowToast.getTextOfLatestToast());
        notes.remove.performClick();
        waitFor(() -> row("notes.txt") == null);

        DownloadListItemBinding flaky = row("flaky.txt");
        assertEquals(View.GONE, flaky.open.getVisibility());
        // The fixture's second request returns 200, so the retry completes and writes the 17 bytes
        // of "second time lucky".
        flaky.retry.performClick();
        waitFor(() -> ended(listed(), "flaky.txt", "COMPLETED") && row("flaky.txt").retry.getVisibility() == View.GONE
                && row("flaky.txt").remove.getVisibility() == View.VISIBLE);
        assertEquals("second time lucky".length(), new File(dir(), "flaky.txt").length());
    }
}
