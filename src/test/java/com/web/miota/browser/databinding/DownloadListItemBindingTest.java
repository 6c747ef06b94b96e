package com.web.miota.browser.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.web.miota.browser.download.entity.DownloadUpdateEntity;
import com.web.miota.browser.download.handlers.ButtonHandlers;
import com.web.miota.browser.download.repository.DownloadRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A download row bound through DownloadListItemBinding shows its entity and sends clicks to its handlers. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListItemBindingTest {

    @Test
    public void rowShowsEntityAndCallsHandlers() {
        DownloadListItemBinding binding = DownloadListItemBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        int[] paused = {-1};
        binding.setHandlers(new ButtonHandlers() {
            @Override
            public void pauseDownload(DownloadRepository repository, int id) {
                paused[0] = id;
            }
        });
        binding.setDownloadentity(new DownloadUpdateEntity(7, "file.zip", "2 MB", "Downloading", "1 MB/s",
                1, 100, 40, false, false, false, "0.8 MB", "2 MB"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("file.zip", binding.name.getText().toString());
        assertEquals("Downloading", binding.status.getText().toString());
        assertEquals(40, binding.downloadProgressBar.getProgress());
        assertEquals(View.VISIBLE, binding.pause.getVisibility());
        assertEquals(View.GONE, binding.resume.getVisibility());
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));

        binding.pause.performClick();
        assertEquals(7, paused[0]);
    }
}
