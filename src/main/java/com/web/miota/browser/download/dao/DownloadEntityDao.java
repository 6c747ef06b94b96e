package com.web.miota.browser.download.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.web.miota.browser.download.entity.DownloadEntity;

/**
 * Access to the DownloadEntity table. Deleting a row also removes its DownloadUpdateEntity row
 * through the foreign key cascade.
 */
@Dao
public interface DownloadEntityDao {

    @Insert
    long insertDownloadEntity(DownloadEntity downloadEntity);

    @Query("DELETE FROM DownloadEntity WHERE id = :id")
    int deleteDownloadEntityId(int id);

    @Query("SELECT * FROM DownloadEntity WHERE id = :id")
    DownloadEntity getDownloadEntity(int id);

    @Query("SELECT id FROM DownloadEntity")
    Long[] getDownloadEntityIdColoumn();

    @Query("SELECT id FROM DownloadEntity")
    Long[] getIdColoumnLength();

    /**
     * Each element is a stored DownloadTask as JSON.
     */
    @Query("SELECT downloadTask FROM DownloadEntity")
    String[] getDownloadEntityColoumn();

    /**
     * Reads the row's file name. Returns null for an unknown id.
     */
    @Query("SELECT downloadName FROM DownloadEntity WHERE id = :id")
    String getDownloadName(int id);
}
