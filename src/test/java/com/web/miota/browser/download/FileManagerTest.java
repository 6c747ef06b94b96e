/*
 * Checks the browser's file manager against seven completed downloads that are written straight
 * into the download database before the browser activity opens. setUp fills the database on a
 * worker thread, opens the file-manager screen from the menu and drains the main looper. The tile
 * helper then clicks one grid position and reads back the file names carried by the intent that
 * the click starts. The tests cover how the downloads are grouped into tiles, how one listed file
 * is shown and opened, that the grouping survives a trip to the downloads screen and back, and
 * where the player tile leads.
 */
package com.web.miota.browser.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.R;
import com.web.miota.browser.activity.BrowserActivity;
import com.web.miota.browser.activity.FileManagerData;
import com.web.miota.browser.download.database.DownloadDatabase;
import com.web.miota.browser.download.entity.DownloadEntity;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** FileManager inside the browser: six tiles over the downloads sorted by MIME type, FileManagerData, the player tile. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest extends DownloadTestSupport {
    /**
     * Package name the player tile works with; the third test first leaves it uninstalled and then
     * installs it with a launcher activity.
     */
    private static final String PLAYER = "equalizer.bassbooster.musicplayer";
    private BrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadDatabase database = DownloadDatabase.getINSTANCE(app);
        // The inserts run on their own thread, and join() waits for it, so all seven rows exist
        // before the browser activity is built.
        Thread insert = new Thread(() -> {
            // The names are spread so that tile 2 receives none of them and tiles 4 and 5 receive
            // two each, one of them README with no extension at all.
            for (String name : new String[]{"song.mp3", "photo.png", "notes.txt", "bundle.zip", "firmware.bin", "report.pdf", "README"}) {
                // The id returned by the entity insert ties the update row to its download entity.
                int id = (int) database.downloadEntityDao().insertDownloadEntity(
                        new DownloadEntity(name, null, "http://files.example/" + name, "UA", null, null, 1024));
                // Each update row records the download as COMPLETED with 1024 of 1024 bytes, and
                // both size strings read "1.00 kb", which the list row is expected to show.
                database.downloadUpdateDao().insertDownloadUpdateEntity(new DownloadUpdateEntity(id, name, null,
                        "COMPLETED", null, 1, 1024, 1024, true, false, false, "1.00 kb", "1.00 kb"));
            }
        });
        insert.start();
        insert.join();
        // browser() and waitFor() come from DownloadTestSupport.
        activity = browser(new Intent());
        shadowOf(activity).clickMenuItem(R.id.browser_menu_file_manager);
        // The grid may appear only after the menu click has been processed, so the test polls for
        // it and then idles the main looper to run any work still posted.
        waitFor(() -> activity.findViewById(R.id.file_manager_grid) != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the tile at position and returns the downloadname of each entity in the "fileLists"
     * extra, in order, or null when the click started no activity. It also asserts that any
     * started activity is FileManagerData.
     */
    private List<String> tile(int position) {
        GridView grid = activity.findViewById(R.id.file_manager_grid);
        grid.performItemClick(null, position, 0);
        // getNextStartedActivity consumes the intent, so each click's intent is read exactly once
        // and cannot leak into the next check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(FileManagerData.class.getName(), intent.getComponent().getClassName());
        List<String> names = new ArrayList<>();
        for (DownloadUpdateEntity entity : intent.<DownloadUpdateEntity>getParcelableArrayListExtra("fileLists")) {
            names.add(entity.downloadname);
        }
        return names;
    }

    @Test
    public void tilesSortTheDownloadsByMimeTypeAndListTheirFiles() throws Exception {
        GridView grid = activity.findViewById(R.id.file_manager_grid);
        assertEquals(6, grid.getAdapter().getCount());
        View musicTile = grid.getAdapter().getView(0, null, grid);
        assertEquals("Music", ((TextView) musicTile.findViewById(R.id.fileName)).getText().toString());
        // getCreatedFromResId on the drawable's shadow tells which resource the tile icon was
        // loaded from.
        assertEquals(R.drawable.file_music, shadowOf(((ImageView) musicTile.findViewById(R.id.fileImg)).getDrawable()).getCreatedFromResId());

        // Order within a tile follows insertion order: bundle.zip before firmware.bin, and
        // report.pdf before README.
        assertEquals(List.of("photo.png"), tile(1));
        // A null result means no activity was started; the empty tile shows the folder_empty toast
        // instead.
        assertNull(tile(2));
        assertEquals(activity.getString(R.string.folder_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("notes.txt"), tile(3));
        assertEquals(List.of("bundle.zip", "firmware.bin"), tile(4));
        assertEquals(List.of("report.pdf", "README"), tile(5));

        grid.performItemClick(null, 0, 0);
        // FileManagerData is built from the intent that tile 0 started, so its list holds the
        // single music download.
        FileManagerData data = Robolectric.buildActivity(FileManagerData.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = data.findViewById(R.id.managerDataRecyclerView);
        // Rows are bound after setup, so the test waits until the one row exists.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("song.mp3", ((TextView) row.findViewById(R.id.downloadFileName)).getText().toString());
        assertEquals("1.00 kb", ((TextView) row.findViewById(R.id.downloadingfilesize)).getText().toString());
        assertEquals(R.drawable.file_music, shadowOf(((ImageView) row.findViewById(R.id.fileTypeImage)).getDrawable()).getCreatedFromResId());

        // The first click comes before any file exists in dir() and gives a toast. After 1024 zero
        // bytes are written under the same name, the second click opens the file.
        row.performClick();
        assertEquals("this file is not exist in your directory", ShadowToast.getTextOfLatestToast());
        Files.write(new File(dir(), "song.mp3").toPath(), new byte[1024]);
        row.performClick();
        // The started intent wraps the view intent in EXTRA_INTENT. That intent carries a content
        // URI from the file provider, the audio/mpeg type of the .mp3 file, and a read-URI grant
        // so the receiving app can open it.
        Intent view = shadowOf(data).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.example.asd.fileprovider/downloads/song.mp3"), view.getData());
        assertEquals("audio/mpeg", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void tilesListTheDownloadsAgainAfterComingBack() {
        // A round trip through the downloads screen and back must leave the tile lists intact.
        shadowOf(activity).clickMenuItem(R.id.browser_menu_downloads);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // photo.png is listed exactly once, so returning neither loses nor repeats entries.
        assertEquals(List.of("photo.png"), tile(1));
    }

    @Test
    public void playerTileOpensThePlayerWhenInstalledElseItsMarketPage() {
        // The first click happens while the player package is not installed, so the market details
        // page for it is opened.
        View player = activity.findViewById(R.id.musicPlayerImg);
        player.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + PLAYER), market.getData());

        PackageInfo info = new PackageInfo();
        info.packageName = PLAYER;
        // The package gets an activity with a MAIN/LAUNCHER filter so that a launch intent for it
        // resolves; the second click must start exactly that component.
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PLAYER, PLAYER + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        player.performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
