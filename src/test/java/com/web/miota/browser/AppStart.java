/*
 * Walks the app's start screens under Robolectric, one at a time. Each Intent the current activity
 * started becomes a fresh activity of that class. Each screen gets about three seconds for its
 * server replies and is then written out as text and a PNG. The server address goes into
 * miota.server before the first activity exists.
 */
package com.web.miota.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.web.miota.browser.activity.MainActivity;
import com.web.miota.server.MiotaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Not a test: the app's start under Robolectric (README: "Start the app"). Runs the web-service
 * stand-in, starts MainActivity and follows every screen it leads to, printing each screen's
 * visible texts and writing a PNG of its window to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Integer.getInteger gives 0 when miota.port is unset or not a number.
        MiotaServer server = MiotaServer.start(Integer.getInteger("miota.port", 0));
        // LinkRequest reads this property when it is built, so it must be set before MainActivity
        // is created.
        System.setProperty("miota.server", server.baseUrl());
        System.out.println("web-service stand-in at " + server.baseUrl());
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int n = 0;
        Intent next;
        // startedScreen runs before n is checked. The loop therefore stops when no screen was
        // started or after ten pictures, and an eleventh Intent is taken but not shown.
        while ((next = StartTest.startedScreen(activity)) != null && n < 10) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            // Thirty rounds of idle plus a 100 ms sleep give about three seconds of real time for
            // the network threads. idle runs what those threads posted to the main looper.
            for (int i = 0; i < 30; i++) {   // let the screen's requests to the stand-in come back
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            // The pre-increment numbers the files from 1, e.g. 1-NewsCategoryActivity.png.
            show(activity, new File(dir, (++n) + "-" + screen.getSimpleName() + ".png"));
        }
        server.stop();
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName()
                + (activity.getTitle() != null ? " \"" + activity.getTitle() + "\"" : "") + " ==\n" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: " + png.getPath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
