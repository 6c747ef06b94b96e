/*
 * Hands out one shared download database per process, built once with the application context, and
 * exposes the two DAOs through which download rows and their progress rows are read and written.
 */
package com.web.miota.browser.download.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.web.miota.browser.download.dao.DownloadEntityDao;
import com.web.miota.browser.download.dao.DownloadUpdateDao;

public abstract class DownloadDatabase extends RoomDatabase {
    private static volatile DownloadDatabase INSTANCE;
    public abstract DownloadEntityDao downloadEntityDao();
    public abstract DownloadUpdateDao downloadUpdateDao();
    public static DownloadDatabase getINSTANCE(Context context)
    {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads from each building a database.
        if (INSTANCE == null)
        {
            synchronized (DownloadDatabase.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),DownloadDatabase.class,"Download_Miota_Database").build();
                }
            }
        }
        return INSTANCE;
    }
}
