/*
 * Stores and reads DownloadUpdateEntity rows in a Room database table. The constructor builds
 * several objects over the shared RoomDatabase: one insert adapter, one delete-by-entity adapter,
 * one full-row update adapter and fourteen single-column shared statements. Every write method
 * wraps its statement in begin, mark-successful and end transaction calls, so an exception thrown
 * before the mark rolls the write back. Two reads return LiveData that re-runs its query on the
 * database's query executor whenever the invalidation tracker reports a change to the
 * DownloadUpdateEntity table. Three reads run on the calling thread and each return a single
 * column as a primitive array.
 */
package com.web.miota.browser.download.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.web.miota.browser.download.entity.DownloadUpdateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Unchecked warnings are suppressed because the adapter fields are declared as raw types while the
 * instances assigned to them are parameterised with DownloadUpdateEntity.
 */
@SuppressWarnings("unchecked")
public final class DownloadUpdateDao_Impl implements DownloadUpdateDao {
  /**
   * Every adapter, shared statement and query in this class is bound to this database, which also
   * supplies the transactions, the query executor and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Binds all thirteen columns, id included, so the entity's own id value is written. If the row
   * breaks a table constraint, OR ABORT makes the insert throw.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownloadUpdateEntity;

  /**
   * Matches rows on id alone; every other field of the passed entity is ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadUpdateEntity;

  /**
   * Rewrites every column of the row whose id equals the entity's id, including the id column
   * itself.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadUpdateEntity;

  /**
   * Each shared statement compiles its SQL on first acquire. Later acquires hand back the cached
   * compiled statement when it is free, or a new one when it is in use. Release frees the cached
   * one for the next caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadUpdateEntityById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The single-column update statements from here down change one column of the row with a given
   * id and leave every other column untouched.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadSize;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadAvgSpeed;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNoOfBlocks;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadProgressBarSize;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadProgressBarProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadFinishedStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadErrorStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePauseResumeStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadingSize;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadTotalSize;

  /**
   * Only creates the adapter and statement holders. No SQL is compiled here; each query is
   * compiled when its holder is first acquired by one of the methods below.
   */
  public DownloadUpdateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadUpdateEntity = new EntityInsertionAdapter<DownloadUpdateEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter positions that bind must use; adding or
        // reordering a column means renumbering every bind call below.
        return "INSERT OR ABORT INTO `DownloadUpdateEntity`(`id`,`downloadname`,`downloadSize`,`downloadStatus`,`downloadAvgSpeed`,`noOfBlocks`,`progressBarTototalsize`,`progressBarProgress`,`downloadFinished`,`retryDownload`,`pauseResumeStatus`,`downloadingSize`,`totalSize`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadUpdateEntity value) {
        // Positions follow the column list: 1 is id, 2 to 5 are the nullable strings, 6 to 8 are
        // ints, 9 to 11 are booleans, and 12 and 13 are strings again.
        stmt.bindLong(1, value.id);
        // Null strings go through bindNull because the platform's bindString rejects null; the
        // column then holds SQL NULL.
        if (value.downloadname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.downloadname);
        }
        if (value.downloadSize == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.downloadSize);
        }
        if (value.downloadStatus == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.downloadStatus);
        }
        if (value.downloadAvgSpeed == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.downloadAvgSpeed);
        }
        // These int fields are widened to long for bindLong, so every int value is stored exactly.
        stmt.bindLong(6, value.noOfBlocks);
        stmt.bindLong(7, value.progressBarTototalsize);
        stmt.bindLong(8, value.progressBarProgress);
        final int _tmp;
        // Booleans are stored as integers, 1 for true and 0 for false; the readers below turn them
        // back by testing for non-zero.
        _tmp = value.downloadFinished ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.retryDownload ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.pauseResumeStatus ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.downloadingSize == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.downloadingSize);
        }
        if (value.totalSize == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.totalSize);
        }
      }
    };
    this.__deletionAdapterOfDownloadUpdateEntity = new EntityDeletionOrUpdateAdapter<DownloadUpdateEntity>(__db) {
      @Override
      public String createQuery() {
        // Uses only the entity's id, so an entity rebuilt with just the right id deletes the
        // stored row.
        return "DELETE FROM `DownloadUpdateEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadUpdateEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfDownloadUpdateEntity = new EntityDeletionOrUpdateAdapter<DownloadUpdateEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: the SET part writes it back, and the WHERE part selects the row,
        // so the row keeps its id.
        return "UPDATE OR ABORT `DownloadUpdateEntity` SET `id` = ?,`downloadname` = ?,`downloadSize` = ?,`downloadStatus` = ?,`downloadAvgSpeed` = ?,`noOfBlocks` = ?,`progressBarTototalsize` = ?,`progressBarProgress` = ?,`downloadFinished` = ?,`retryDownload` = ?,`pauseResumeStatus` = ?,`downloadingSize` = ?,`totalSize` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadUpdateEntity value) {
        // Positions 1 to 13 mirror the insert adapter's bind exactly, so a change to one bind
        // method needs the same change in the other.
        stmt.bindLong(1, value.id);
        if (value.downloadname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.downloadname);
        }
        if (value.downloadSize == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.downloadSize);
        }
        if (value.downloadStatus == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.downloadStatus);
        }
        if (value.downloadAvgSpeed == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.downloadAvgSpeed);
        }
        stmt.bindLong(6, value.noOfBlocks);
        stmt.bindLong(7, value.progressBarTototalsize);
        stmt.bindLong(8, value.progressBarProgress);
        final int _tmp;
        _tmp = value.downloadFinished ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.retryDownload ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.pauseResumeStatus ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        if (value.downloadingSize == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.downloadingSize);
        }
        if (value.totalSize == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.totalSize);
        }
        // Position 14 feeds the WHERE clause. When no stored row has this id, nothing is updated
        // and no row is created.
        stmt.bindLong(14, value.id);
      }
    };
    this.__preparedStmtOfDeleteDownloadUpdateEntityById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes a bare id, so callers can delete a row without first loading its entity.
        final String _query = "DELETE FROM DownloadUpdateEntity WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM DownloadUpdateEntity";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Each single-column update binds the new value at position 1 and the row id at position
        // 2; the update methods below bind in that same order.
        final String _query = "UPDATE DownloadUpdateEntity SET downloadname= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadUpdateEntity SET downloadSize= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadUpdateEntity SET downloadStatus= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadAvgSpeed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadUpdateEntity SET downloadAvgSpeed= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNoOfBlocks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadUpdateEntity SET noOfBlocks= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadProgressBarSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This column is written by updateDownloadProgressBarSize; the method name and the column
        // name differ.
        final String _query = "UPDATE DownloadUpdateEntity SET progressBarTototalsize= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadProgressBarProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadUpdateEntity SET progressBarProgress= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadFinishedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadUpdateEntity SET downloadFinished= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadErrorStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This column is written by updateDownloadErrorStatus, so the error flag is the same
        // stored value that the entity exposes as retryDownload.
        final String _query = "UPDATE DownloadUpdateEntity SET retryDownload= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePauseResumeStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadUpdateEntity SET pauseResumeStatus= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadingSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadUpdateEntity SET downloadingSize= ? WHERE id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadTotalSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadUpdateEntity SET totalSize= ? WHERE id= ?";
        return _query;
      }
    };
  }

  /**
   * Returns the new row's id from insertAndReturnId. If the insert aborts, the exception skips
   * setTransactionSuccessful and nothing is kept.
   */
  @Override
  public long insertDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDownloadUpdateEntity.insertAndReturnId(downloadUpdateEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether or not the insert threw. It commits when the transaction was marked
      // successful and rolls back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * All entities share one transaction, so one aborted row discards the whole batch. The ids come
   * back in argument order; for example, three entities give a long array of length 3.
   */
  @Override
  public long[] insertDownloadUpdateEntities(DownloadUpdateEntity... downloadUpdateEntity) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfDownloadUpdateEntity.insertAndReturnIdsArray(downloadUpdateEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the total of rows removed. An entity whose id matches no row adds 0, so passing two
   * entities when one is already gone returns 1.
   */
  @Override
  public int deleteDownloadUpdateEntities(DownloadUpdateEntity... downloadUpdateEntity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfDownloadUpdateEntity.handleMultiple(downloadUpdateEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns 1 when a row with this id was deleted and 0 when none matched; a missing row is not an
   * error.
   */
  @Override
  public int deleteDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfDownloadUpdateEntity.handle(downloadUpdateEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows matched the entity's id. A result of 0 means nothing was written,
   * because this path never inserts.
   */
  @Override
  public int updateDownloadUpdateEntity(DownloadUpdateEntity downloadUpdateEntity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfDownloadUpdateEntity.handle(downloadUpdateEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction starts and released after it ends, so it
   * stays bound to this call until the delete is committed or rolled back.
   */
  @Override
  public void deleteDownloadUpdateEntityById(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadUpdateEntityById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // The affected-row count is not returned, so deleting an id that is absent does nothing and
      // reports nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDownloadUpdateEntityById.release(_stmt);
    }
  }

  /**
   * Removes every row in one transaction. Active LiveData from the two live queries is then
   * invalidated; the list becomes empty and the single-row query becomes null.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * A null name stores SQL NULL. The row count is not returned, so an unknown id leaves the table
   * unchanged without any signal.
   */
  @Override
  public void updateDownloadName(String name, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadName.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      // The id takes position 2 because the SQL places the SET value before the WHERE id.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadName.release(_stmt);
    }
  }

  /**
   * The size is kept as text; any string is stored exactly as given, with no parsing or check.
   */
  @Override
  public void updateDownloadSize(String size, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadSize.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (size == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, size);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadSize.release(_stmt);
    }
  }

  /**
   * The status is free text here; nothing in this method checks it against a fixed set of values.
   */
  @Override
  public void updateDownloadStatus(String downloadStatus, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (downloadStatus == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, downloadStatus);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadStatus.release(_stmt);
    }
  }

  /**
   * Average speed is stored as a string, like the other size and speed fields, so callers format
   * it before passing it in.
   */
  @Override
  public void updateDownloadAvgSpeed(String avgSpeed, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadAvgSpeed.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (avgSpeed == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, avgSpeed);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadAvgSpeed.release(_stmt);
    }
  }

  /**
   * There is no range check, so zero or negative block counts are stored as given.
   */
  @Override
  public void updateNoOfBlocks(int noOfBlocks, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNoOfBlocks.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, noOfBlocks);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNoOfBlocks.release(_stmt);
    }
  }

  /**
   * Writes the progressBarTototalsize column, the upper bound paired with progressBarProgress.
   */
  @Override
  public void updateDownloadProgressBarSize(int totalsize, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadProgressBarSize.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, totalsize);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadProgressBarSize.release(_stmt);
    }
  }

  /**
   * Nothing keeps progress within the size written by updateDownloadProgressBarSize; for example,
   * a progress of 120 with a size of 100 is stored unchanged.
   */
  @Override
  public void updateDownloadProgressBarProgress(int progress, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadProgressBarProgress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, progress);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadProgressBarProgress.release(_stmt);
    }
  }

  /**
   * Stores 1 for true and 0 for false; getDownloadFinishedStatusColoumn reads this column back.
   */
  @Override
  public void updateDownloadFinishedStatus(boolean downloadFinished, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadFinishedStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = downloadFinished ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadFinishedStatus.release(_stmt);
    }
  }

  /**
   * Writes the retryDownload column, so an entity read later reports this flag through its
   * retryDownload field.
   */
  @Override
  public void updateDownloadErrorStatus(boolean downloadError, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadErrorStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = downloadError ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadErrorStatus.release(_stmt);
    }
  }

  /**
   * Stores 1 for true and 0 for false; getPauseResumeStatusColoumn reads this column back for
   * every row.
   */
  @Override
  public void updatePauseResumeStatus(boolean prausResumeStatus, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePauseResumeStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = prausResumeStatus ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePauseResumeStatus.release(_stmt);
    }
  }

  /**
   * The downloaded amount is stored as text; a null value clears the column to SQL NULL.
   */
  @Override
  public void updateDownloadingSize(String downloadingSize, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadingSize.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (downloadingSize == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, downloadingSize);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadingSize.release(_stmt);
    }
  }

  /**
   * Same shape as updateDownloadingSize, but it writes the totalSize column.
   */
  @Override
  public void updateDownloadTotalSize(String totalSize, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadTotalSize.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (totalSize == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, totalSize);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadTotalSize.release(_stmt);
    }
  }

  /**
   * The query is acquired once and reused by every recompute. It goes back to the pool only when
   * the computing object is finalized.
   */
  @Override
  public LiveData<List<DownloadUpdateEntity>> getLiveListDownloadUpdateEntity() {
    final String _sql = "SELECT * FROM DownloadUpdateEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on the database's query executor, not on the caller's thread. It runs when
    // observers become active and again after each invalidate call.
    return new ComputableLiveData<List<DownloadUpdateEntity>>(__db.getQueryExecutor()) {
      // The observer is held in this field because the tracker keeps only a weak reference to it.
      private Observer _observer;

      @Override
      protected List<DownloadUpdateEntity> compute() {
        // The observer is registered once, on the first compute, so later recomputes do not add
        // further observers.
        if (_observer == null) {
          _observer = new Observer("DownloadUpdateEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to this table marks the list stale, including writes made through this
              // class's own methods, and schedules a fresh compute.
              invalidate();
            }
          };
          // The weak registration means the tracker does not keep this observer alive; it lives
          // only as long as this field's owner.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are looked up by name on each compute. getColumnIndexOrThrow throws
          // IllegalArgumentException if the table lacks a column.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDownloadname = _cursor.getColumnIndexOrThrow("downloadname");
          final int _cursorIndexOfDownloadSize = _cursor.getColumnIndexOrThrow("downloadSize");
          final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("downloadStatus");
          final int _cursorIndexOfDownloadAvgSpeed = _cursor.getColumnIndexOrThrow("downloadAvgSpeed");
          final int _cursorIndexOfNoOfBlocks = _cursor.getColumnIndexOrThrow("noOfBlocks");
          final int _cursorIndexOfProgressBarTototalsize = _cursor.getColumnIndexOrThrow("progressBarTototalsize");
          final int _cursorIndexOfProgressBarProgress = _cursor.getColumnIndexOrThrow("progressBarProgress");
          final int _cursorIndexOfDownloadFinished = _cursor.getColumnIndexOrThrow("downloadFinished");
          final int _cursorIndexOfRetryDownload = _cursor.getColumnIndexOrThrow("retryDownload");
          final int _cursorIndexOfPauseResumeStatus = _cursor.getColumnIndexOrThrow("pauseResumeStatus");
          final int _cursorIndexOfDownloadingSize = _cursor.getColumnIndexOrThrow("downloadingSize");
          final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
          // The list is pre-sized to the row count. An empty table yields an empty list, never
          // null.
          final List<DownloadUpdateEntity> _result = new ArrayList<DownloadUpdateEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadUpdateEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDownloadname;
            // getString returns null for a NULL column, so null strings written by the insert or
            // update paths come back as null.
            _tmpDownloadname = _cursor.getString(_cursorIndexOfDownloadname);
            final String _tmpDownloadSize;
            _tmpDownloadSize = _cursor.getString(_cursorIndexOfDownloadSize);
            final String _tmpDownloadStatus;
            _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
            final String _tmpDownloadAvgSpeed;
            _tmpDownloadAvgSpeed = _cursor.getString(_cursorIndexOfDownloadAvgSpeed);
            final int _tmpNoOfBlocks;
            _tmpNoOfBlocks = _cursor.getInt(_cursorIndexOfNoOfBlocks);
            final int _tmpProgressBarTototalsize;
            _tmpProgressBarTototalsize = _cursor.getInt(_cursorIndexOfProgressBarTototalsize);
            final int _tmpProgressBarProgress;
            _tmpProgressBarProgress = _cursor.getInt(_cursorIndexOfProgressBarProgress);
            final boolean _tmpDownloadFinished;
            final int _tmp;
            // Any non-zero stored value reads as true: 1 becomes true and 0 becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfDownloadFinished);
            _tmpDownloadFinished = _tmp != 0;
            final boolean _tmpRetryDownload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRetryDownload);
            _tmpRetryDownload = _tmp_1 != 0;
            final boolean _tmpPauseResumeStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPauseResumeStatus);
            _tmpPauseResumeStatus = _tmp_2 != 0;
            final String _tmpDownloadingSize;
            _tmpDownloadingSize = _cursor.getString(_cursorIndexOfDownloadingSize);
            final String _tmpTotalSize;
            _tmpTotalSize = _cursor.getString(_cursorIndexOfTotalSize);
            // Arguments follow the entity constructor's parameter order. Swapping two values of
            // the same type would still compile but would store them in the wrong fields.
            _item = new DownloadUpdateEntity(_tmpId,_tmpDownloadname,_tmpDownloadSize,_tmpDownloadStatus,_tmpDownloadAvgSpeed,_tmpNoOfBlocks,_tmpProgressBarTototalsize,_tmpProgressBarProgress,_tmpDownloadFinished,_tmpRetryDownload,_tmpPauseResumeStatus,_tmpDownloadingSize,_tmpTotalSize);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every compute, even when one throws; the query itself is kept
          // for the next recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This is the only point where the pooled query is released, so it returns to the pool
        // only after the computing object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<DownloadUpdateEntity> getLiveDownloadUpdateEntity(int id) {
    // Reads the same columns as the list query, filtered to one id.
    final String _sql = "SELECT * FROM DownloadUpdateEntity WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, so every recompute reruns the query for that same id.
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<DownloadUpdateEntity>(__db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected DownloadUpdateEntity compute() {
        // As with the list query, the observer is registered lazily on the first compute and only
        // once.
        if (_observer == null) {
          _observer = new Observer("DownloadUpdateEntity") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // This runs on the query executor after each invalidation, so the LiveData follows changes
        // to this row and to any other row of the table.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfDownloadname = _cursor.getColumnIndexOrThrow("downloadname");
          final int _cursorIndexOfDownloadSize = _cursor.getColumnIndexOrThrow("downloadSize");
          final int _cursorIndexOfDownloadStatus = _cursor.getColumnIndexOrThrow("downloadStatus");
          final int _cursorIndexOfDownloadAvgSpeed = _cursor.getColumnIndexOrThrow("downloadAvgSpeed");
          final int _cursorIndexOfNoOfBlocks = _cursor.getColumnIndexOrThrow("noOfBlocks");
          final int _cursorIndexOfProgressBarTototalsize = _cursor.getColumnIndexOrThrow("progressBarTototalsize");
          final int _cursorIndexOfProgressBarProgress = _cursor.getColumnIndexOrThrow("progressBarProgress");
          final int _cursorIndexOfDownloadFinished = _cursor.getColumnIndexOrThrow("downloadFinished");
          final int _cursorIndexOfRetryDownload = _cursor.getColumnIndexOrThrow("retryDownload");
          final int _cursorIndexOfPauseResumeStatus = _cursor.getColumnIndexOrThrow("pauseResumeStatus");
          final int _cursorIndexOfDownloadingSize = _cursor.getColumnIndexOrThrow("downloadingSize");
          final int _cursorIndexOfTotalSize = _cursor.getColumnIndexOrThrow("totalSize");
          final DownloadUpdateEntity _result;
          // Only the first row is read. With no matching row the LiveData emits null, for example
          // after deleteDownloadUpdateEntityById removes the row.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDownloadname;
            _tmpDownloadname = _cursor.getString(_cursorIndexOfDownloadname);
            final String _tmpDownloadSize;
            _tmpDownloadSize = _cursor.getString(_cursorIndexOfDownloadSize);
            final String _tmpDownloadStatus;
            _tmpDownloadStatus = _cursor.getString(_cursorIndexOfDownloadStatus);
            final String _tmpDownloadAvgSpeed;
            _tmpDownloadAvgSpeed = _cursor.getString(_cursorIndexOfDownloadAvgSpeed);
            final int _tmpNoOfBlocks;
            _tmpNoOfBlocks = _cursor.getInt(_cursorIndexOfNoOfBlocks);
            final int _tmpProgressBarTototalsize;
            _tmpProgressBarTototalsize = _cursor.getInt(_cursorIndexOfProgressBarTototalsize);
            final int _tmpProgressBarProgress;
            _tmpProgressBarProgress = _cursor.getInt(_cursorIndexOfProgressBarProgress);
            final boolean _tmpDownloadFinished;
            final int _tmp;
            // Stored integers become booleans by testing for non-zero, matching how the write
            // paths store 1 and 0.
            _tmp = _cursor.getInt(_cursorIndexOfDownloadFinished);
            _tmpDownloadFinished = _tmp != 0;
            final boolean _tmpRetryDownload;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRetryDownload);
            _tmpRetryDownload = _tmp_1 != 0;
            final boolean _tmpPauseResumeStatus;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPauseResumeStatus);
            _tmpPauseResumeStatus = _tmp_2 != 0;
            final String _tmpDownloadingSize;
            _tmpDownloadingSize = _cursor.getString(_cursorIndexOfDownloadingSize);
            final String _tmpTotalSize;
            _tmpTotalSize = _cursor.getString(_cursorIndexOfTotalSize);
            _result = new DownloadUpdateEntity(_tmpId,_tmpDownloadname,_tmpDownloadSize,_tmpDownloadStatus,_tmpDownloadAvgSpeed,_tmpNoOfBlocks,_tmpProgressBarTototalsize,_tmpProgressBarProgress,_tmpDownloadFinished,_tmpRetryDownload,_tmpPauseResumeStatus,_tmpDownloadingSize,_tmpTotalSize);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs on the caller's thread and returns one boolean per row. The SQL has no ORDER BY, so rows
   * come in whatever order SQLite returns them, and an empty table gives a zero-length array.
   */
  @Override
  public boolean[] getPauseResumeStatusColoumn() {
    final String _sql = "SELECT pauseResumeStatus FROM DownloadUpdateEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The array is sized from the cursor's row count, then filled in cursor order through the
      // running index.
      final boolean[] _result = new boolean[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final boolean _item;
        final int _tmp;
        // Index 0 is safe because the query selects exactly one column.
        _tmp = _cursor.getInt(0);
        _item = _tmp != 0;
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after use, unlike in the LiveData queries, because nothing
      // reads it again.
      _statement.release();
    }
  }

  /**
   * Same pattern as getPauseResumeStatusColoumn, but it reads downloadFinished. Each call is its
   * own query, so arrays from two calls reflect the table at two moments.
   */
  @Override
  public boolean[] getDownloadFinishedStatusColoumn() {
    final String _sql = "SELECT downloadFinished FROM DownloadUpdateEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // If a write lands between two of these column calls, their array lengths can differ.
      final boolean[] _result = new boolean[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final boolean _item;
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _item = _tmp != 0;
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row's id as an int array in query order. The SQL has no ORDER BY, so pairing
   * these ids by index with another column call's results rests on SQLite returning rows in the
   * same order both times.
   */
  @Override
  public int[] getIdColoumn() {
    final String _sql = "SELECT id FROM DownloadUpdateEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int[] _result = new int[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _item;
        // Ids are read with getInt, matching the int id field that the entity readers above use.
        _item = _cursor.getInt(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
