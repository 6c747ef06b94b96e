/*
 * Declares the reads and writes on the DownloadUpdateEntity table for Room to implement. Each
 * single-column UPDATE, and the DELETE by id, matches on id and changes nothing when no row has
 * that id. The LiveData queries deliver their rows again whenever the table changes. That is how
 * values written through these update methods reach anything observing them.
 */
package com.web.miota.browser.download.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.web.miota.browser.download.entity.DownloadUpdateEntity;

import java.util.List;

/**
 * Access to the DownloadUpdateEntity table, the progress row of each download.
 */
@Dao
public interface DownloadUpdateDao {

    @Insert
    long insertDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity);

    /**
     * Returns one row id per entity, in argument order.
     */
    @Insert
    long[] insertDownloadUpdateEntities(DownloadUpdateEntity... downloadUpdateEntity);

    @Delete
    int deleteDownloadUpdateEntities(DownloadUpdateEntity... downloadUpdateEntity);

    @Delete
    int deleteDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity);

    @Update
    int updateDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity);

    @Query("DELETE FROM DownloadUpdateEntity WHERE id= :id")
    void deleteDownloadUpdateEntityById(int id);

    /**
     * Removes every progress row. The DownloadEntity rows stay in place.
     */
    @Query("DELETE FROM DownloadUpdateEntity")
    void deleteAll();

    @Query("UPDATE DownloadUpdateEntity SET downloadname= :name WHERE id= :id")
    void updateDownloadName(String name, int id);

    @Query("UPDATE DownloadUpdateEntity SET downloadSize= :size WHERE id= :id")
    void updateDownloadSize(String size, int id);

    @Query("UPDATE DownloadUpdateEntity SET downloadStatus= :downloadStatus WHERE id= :id")
    void updateDownloadStatus(String downloadStatus, int id);

    @Query("UPDATE DownloadUpdateEntity SET downloadAvgSpeed= :avgSpeed WHERE id= :id")
    void updateDownloadAvgSpeed(String avgSpeed, int id);

    @Query("UPDATE DownloadUpdateEntity SET noOfBlocks= :noOfBlocks WHERE id= :id")
    void updateNoOfBlocks(int noOfBlocks, int id);

    @Query("UPDATE DownloadUpdateEntity SET progressBarTototalsize= :totalsize WHERE id= :id")
    void updateDownloadProgressBarSize(int totalsize, int id);

    @Query("UPDATE DownloadUpdateEntity SET progressBarProgress= :progress WHERE id= :id")
    void updateDownloadProgressBarProgress(int progress, int id);

    @Query("UPDATE DownloadUpdateEntity SET downloadFinished= :downloadFinished WHERE id= :id")
    void updateDownloadFinishedStatus(boolean downloadFinished, int id);

    /**
     * Writes the retryDownload column; there is no separate error column.
     */
    @Query("UPDATE DownloadUpdateEntity SET retryDownload= :downloadError WHERE id= :id")
    void updateDownloadErrorStatus(boolean downloadError, int id);

    @Query("UPDATE DownloadUpdateEntity SET pauseResumeStatus= :prausResumeStatus WHERE id= :id")
    void updatePauseResumeStatus(boolean prausResumeStatus, int id);

    @Query("UPDATE DownloadUpdateEntity SET downloadingSize= :downloadingSize WHERE id= :id")
    void updateDownloadingSize(String downloadingSize, int id);

    @Query("UPDATE DownloadUpdateEntity SET totalSize= :totalSize WHERE id= :id")
    void updateDownloadTotalSize(String totalSize, int id);

    @Query("SELECT * FROM DownloadUpdateEntity")
    LiveData<List<DownloadUpdateEntity>> getLiveListDownloadUpdateEntity();

    /**
     * Emits null while no row has the id, then emits the row once it exists.
     */
    @Query("SELECT * FROM DownloadUpdateEntity WHERE id= :id")
    LiveData<DownloadUpdateEntity> getLiveDownloadUpdateEntity(int id);

    /**
     * These column queries have no ORDER BY, so rows come back in whatever order SQLite returns
     * them.
     */
    @Query("SELECT pauseResumeStatus FROM DownloadUpdateEntity")
    boolean[] getPauseResumeStatusColoumn();

    @Query("SELECT downloadFinished FROM DownloadUpdateEntity")
    boolean[] getDownloadFinishedStatusColoumn();

    @Query("SELECT id FROM DownloadUpdateEntity")
    int[] getIdColoumn();
}
