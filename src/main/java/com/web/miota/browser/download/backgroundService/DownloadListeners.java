/*
 * Turns OkDownload callbacks for one task into writes to its repository row: name, status, pause
 * and finished flags, speed, sizes and a progress bar scaled to int range. infoReady learns the
 * total size from the breakpoint blocks and sets barShift, and progress then shifts each byte
 * offset by the same amount, so progress must follow infoReady for the bar to match its maximum.
 * taskEnd records the outcome and turns a cancel into a paused state.
 */
package com.web.miota.browser.download.backgroundService;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.web.miota.browser.download.repository.DownloadRepository;

import java.util.List;
import java.util.Map;

/**
 * Mirrors one OkDownload task's lifecycle into the repository row identified by downloadId. Every
 * callback writes only to that row.
 */
public class DownloadListeners extends DownloadListener4WithSpeed {

    private int downloadId;
    private DownloadRepository downloadRepository;
    /**
     * How far byte counts are shifted right for the progress bar, whose values are ints: 0 up to
     * Integer.MAX_VALUE bytes, more for larger files, so the bar keeps its proportions.
     */
    private int barShift;

    public DownloadListeners(int downloadId, DownloadRepository downloadRepository){
        this.downloadId = downloadId;
        this.downloadRepository = downloadRepository;
    }


    @Override
    public void taskStart(@NonNull DownloadTask task) {
        // Each start stores the file name OkDownload resolved and clears the finished flag that an
        // earlier taskEnd may have set.
        downloadRepository.updateDownloadName(task.getFilename(),downloadId);
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),downloadId);
        downloadRepository.updateDownloadFinishedStatus(false, downloadId);
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
        // Connecting means the task is running again, so the paused flag that a cancel in taskEnd
        // sets is cleared here.
        downloadRepository.updatePauseResumeStatus(false, downloadId);
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),downloadId);

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),downloadId);
    }

    /**
     * Per-block progress is not stored; progress below reports the whole task's offset.
     */
    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        // Before infoReady runs, barShift is 0. With barShift 2, an offset of 1,000,000,000 bytes
        // gives 250,000,000 on the bar.
        downloadRepository.updateDownloadProgressBarProgress((int)(currentOffset >> barShift),downloadId);
        downloadRepository.updateDownloadAvgSpeed(taskSpeed.averageSpeed(),downloadId);
        downloadRepository.updateDownloadingSize(currentOffset,downloadId);

    }

    /**
     * Block completion needs no row update; taskEnd records the outcome.
     */
    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        // A cause that matches none of the three branches falls into the last branch.
        if (cause == EndCause.COMPLETED) {
            Log.e("taskEnd", "COMPLETED");
            downloadRepository.updateDownloadFinishedStatus(true,downloadId);
            downloadRepository.updateDownloadStatus(cause.name(),downloadId);
            downloadRepository.updateDownloadErrorStatus(false,downloadId);
            // Within this listener, only a completed download sends this broadcast.
            downloadRepository.sendNotificationUpgradeBroadcast();

        }
        else if(cause == EndCause.ERROR){
            Log.e("taskEnd", "ERROR  " +realCause.getMessage());
            downloadRepository.updateDownloadErrorStatus(true,downloadId);
            downloadRepository.updateDownloadFinishedStatus(true, downloadId);
            downloadRepository.updateDownloadStatus(cause.name(),downloadId);
        }
        else if(cause == EndCause.CANCELED)
        {
            // A cancel is stored as a pause: the status comes from StatusUtil rather than the
            // cause name, and the pause flag is set, which connectStart clears again.
            downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),downloadId);
            downloadRepository.updatePauseResumeStatus(true, downloadId);
        }
        else{
            downloadRepository.updateDownloadStatus(cause.name(),downloadId);
        }
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        // Status and speed are refreshed once the breakpoint info is known, before the sizes are
        // written.
        downloadRepository.updateDownloadStatus(StatusUtil.getStatus(task).name(),downloadId);
        downloadRepository.updateDownloadAvgSpeed(model.getTaskSpeed().averageSpeed(),downloadId);
        long totalFileSize = 0;
        // The total size is the sum of the block lengths; for example, blocks of 400 and 600 bytes
        // give 1000. The bar maximum is the total size, shifted by barShift like the progress, so
        // full progress fills the bar.
        for (int i = 0; i < info.getBlockCount(); i++) {
            totalFileSize = totalFileSize + info.getBlock(i).getContentLength();
        }
        // Finds the smallest shift that fits an int: for 5,368,709,120 bytes, shift 1 leaves
        // 2,684,354,560, still above 2,147,483,647, and shift 2 gives 1,342,177,280, so barShift
        // becomes 2. The field only grows, so a later infoReady with a smaller size keeps the
        // larger shift.
        while ((totalFileSize >> barShift) > Integer.MAX_VALUE) {
            barShift++;
        }
        downloadRepository.updateDownloadProgressBarSize((int)(totalFileSize >> barShift),downloadId);
        downloadRepository.updateDownloadTotalSize(totalFileSize,downloadId);

    }
}
