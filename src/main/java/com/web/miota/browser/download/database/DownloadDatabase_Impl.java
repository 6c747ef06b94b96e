/*
 * Backs the abstract download database with two tables, DownloadEntity and DownloadUpdateEntity,
 * where each update row shares its id with an entity row through a cascading foreign key.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates the
 * schema at version 1, and the helper it returns is the one later used by clearAllTables and the
 * DAOs. Both DAO getters build their instance lazily, once, on this database. The invalidation
 * tracker covers both tables, so observers are told when either one changes.
 */
package com.web.miota.browser.download.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.web.miota.browser.download.dao.DownloadEntityDao;
import com.web.miota.browser.download.dao.DownloadEntityDao_Impl;
import com.web.miota.browser.download.dao.DownloadUpdateDao;
import com.web.miota.browser.download.dao.DownloadUpdateDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDatabase_Impl extends DownloadDatabase {
  // Volatile so that the unlocked null check in downloadEntityDao never sees a half-built DAO
  // published by another thread.
  private volatile DownloadEntityDao _downloadEntityDao;

  private volatile DownloadUpdateDao _downloadUpdateDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed to the delegate is 1, so any stored database at a different version goes
    // through migration and then validateMigration below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows, and that matters because
        // DownloadUpdateEntity rows are keyed by these same ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `downloadName` TEXT, `downloadTask` TEXT, `url` TEXT, `userAgent` TEXT, `contentDisposition` TEXT, `mimetype` TEXT, `contentLength` INTEGER NOT NULL)");
        // Because id is both the primary key and the foreign key, an entity has at most one update
        // row, and deleting or renumbering the entity deletes or renumbers that row. This happens
        // only while foreign key enforcement is on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadUpdateEntity` (`id` INTEGER NOT NULL, `downloadname` TEXT, `downloadSize` TEXT, `downloadStatus` TEXT, `downloadAvgSpeed` TEXT, `noOfBlocks` INTEGER NOT NULL, `progressBarTototalsize` INTEGER NOT NULL, `progressBarProgress` INTEGER NOT NULL, `downloadFinished` INTEGER NOT NULL, `retryDownload` INTEGER NOT NULL, `pauseResumeStatus` INTEGER NOT NULL, `downloadingSize` TEXT, `totalSize` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`id`) REFERENCES `DownloadEntity`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This fixed row stores the schema identity hash, and RoomOpenHelper reads it on later
        // opens to check that the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b74b9fe568b8b859389a592699f03604\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped, and room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `DownloadEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `DownloadUpdateEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the builder run after the tables are created, in the order they
        // were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker is set up on this connection before user onOpen callbacks run, so writes
        // made in those callbacks are still seen by it.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column lists name, SQL type, NOT NULL flag and position in the primary key, where 1
        // means the first key column and 0 means it is not part of the key. The expected TableInfo
        // built from these is compared with what TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsDownloadEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsDownloadEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDownloadEntity.put("downloadName", new TableInfo.Column("downloadName", "TEXT", false, 0));
        _columnsDownloadEntity.put("downloadTask", new TableInfo.Column("downloadTask", "TEXT", false, 0));
        _columnsDownloadEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsDownloadEntity.put("userAgent", new TableInfo.Column("userAgent", "TEXT", false, 0));
        _columnsDownloadEntity.put("contentDisposition", new TableInfo.Column("contentDisposition", "TEXT", false, 0));
        _columnsDownloadEntity.put("mimetype", new TableInfo.Column("mimetype", "TEXT", false, 0));
        _columnsDownloadEntity.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadEntity = new TableInfo("DownloadEntity", _columnsDownloadEntity, _foreignKeysDownloadEntity, _indicesDownloadEntity);
        final TableInfo _existingDownloadEntity = TableInfo.read(_db, "DownloadEntity");
        // Any difference in columns, types, nullability, keys, foreign keys or indices throws, so
        // the open fails instead of running on a schema that does not match.
        if (! _infoDownloadEntity.equals(_existingDownloadEntity)) {
          throw new IllegalStateException("Migration didn't properly handle DownloadEntity(com.web.miota.browser.download.entity.DownloadEntity).\n"
                  + " Expected:\n" + _infoDownloadEntity + "\n"
                  + " Found:\n" + _existingDownloadEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadUpdateEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsDownloadUpdateEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDownloadUpdateEntity.put("downloadname", new TableInfo.Column("downloadname", "TEXT", false, 0));
        _columnsDownloadUpdateEntity.put("downloadSize", new TableInfo.Column("downloadSize", "TEXT", false, 0));
        _columnsDownloadUpdateEntity.put("downloadStatus", new TableInfo.Column("downloadStatus", "TEXT", false, 0));
        _columnsDownloadUpdateEntity.put("downloadAvgSpeed", new TableInfo.Column("downloadAvgSpeed", "TEXT", false, 0));
        _columnsDownloadUpdateEntity.put("noOfBlocks", new TableInfo.Column("noOfBlocks", "INTEGER", true, 0));
        _columnsDownloadUpdateEntity.put("progressBarTototalsize", new TableInfo.Column("progressBarTototalsize", "INTEGER", true, 0));
        _columnsDownloadUpdateEntity.put("progressBarProgress", new TableInfo.Column("progressBarProgress", "INTEGER", true, 0));
        _columnsDownloadUpdateEntity.put("downloadFinished", new TableInfo.Column("downloadFinished", "INTEGER", true, 0));
        _columnsDownloadUpdateEntity.put("retryDownload", new TableInfo.Column("retryDownload", "INTEGER", true, 0));
        _columnsDownloadUpdateEntity.put("pauseResumeStatus", new TableInfo.Column("pauseResumeStatus", "INTEGER", true, 0));
        _columnsDownloadUpdateEntity.put("downloadingSize", new TableInfo.Column("downloadingSize", "TEXT", false, 0));
        _columnsDownloadUpdateEntity.put("totalSize", new TableInfo.Column("totalSize", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadUpdateEntity = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns, matching the clause in createAllTables.
        _foreignKeysDownloadUpdateEntity.add(new TableInfo.ForeignKey("DownloadEntity", "CASCADE", "CASCADE", Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDownloadUpdateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadUpdateEntity = new TableInfo("DownloadUpdateEntity", _columnsDownloadUpdateEntity, _foreignKeysDownloadUpdateEntity, _indicesDownloadUpdateEntity);
        final TableInfo _existingDownloadUpdateEntity = TableInfo.read(_db, "DownloadUpdateEntity");
        if (! _infoDownloadUpdateEntity.equals(_existingDownloadUpdateEntity)) {
          throw new IllegalStateException("Migration didn't properly handle DownloadUpdateEntity(com.web.miota.browser.download.entity.DownloadUpdateEntity).\n"
                  + " Expected:\n" + _infoDownloadUpdateEntity + "\n"
                  + " Found:\n" + _existingDownloadUpdateEntity);
        }
      }
    }, "b74b9fe568b8b859389a592699f03604", "0a0b32b58ebda431f24a12a0a984de95");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the builder decides which SQLite
    // implementation actually backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the table names listed here can be observed for changes.
    return new InvalidationTracker(this, "DownloadEntity","DownloadUpdateEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Below API 21 deferring foreign keys is not used, so enforcement is switched off around the
    // deletes instead. From 21 on, checks are deferred until commit. Either way, deleting
    // DownloadEntity rows first cannot fail on the child rows that still point at them.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      // defer_foreign_keys lasts only for the current transaction, so it is issued after
      // beginTransaction.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `DownloadEntity`");
      _db.execSQL("DELETE FROM `DownloadUpdateEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The full WAL checkpoint writes the deletions back to the main file before VACUUM compacts
      // it. VACUUM cannot run inside a transaction, which is why the inTransaction check guards
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadUpdateDao downloadUpdateDao() {
    // Double-checked locking on this database: the fast path returns the cached DAO, and the
    // locked path builds at most one.
    if (_downloadUpdateDao != null) {
      return _downloadUpdateDao;
    } else {
      synchronized(this) {
        if(_downloadUpdateDao == null) {
          _downloadUpdateDao = new DownloadUpdateDao_Impl(this);
        }
        return _downloadUpdateDao;
      }
    }
  }

  @Override
  public DownloadEntityDao downloadEntityDao() {
    if (_downloadEntityDao != null) {
      return _downloadEntityDao;
    } else {
      synchronized(this) {
        if(_downloadEntityDao == null) {
          _downloadEntityDao = new DownloadEntityDao_Impl(this);
        }
        return _downloadEntityDao;
      }
    }
  }
}
