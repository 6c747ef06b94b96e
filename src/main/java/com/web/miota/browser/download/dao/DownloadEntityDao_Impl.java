/*
 * Implements each DownloadEntityDao query with hand-bound SQLite statements on one RoomDatabase.
 * Writes run inside a transaction: insert binds a DownloadEntity's eight fields, turning the task
 * into JSON with downloadTaskToString, and delete reuses one prepared statement. Reads run a
 * RoomSQLiteQuery and copy the cursor into the result. They close the cursor and release the query
 * in finally, so a failure partway through still frees both. stringToDownloadTask reverses
 * downloadTaskToString and runs only when a whole row is read.
 */
package com.web.miota.browser.download.dao;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.liulishuo.okdownload.DownloadTask;
import com.web.miota.browser.download.entity.DownloadEntity;
import com.web.miota.browser.download.uriSerializer.UriDeserializer;
import com.web.miota.browser.download.uriSerializer.UriSerializer;

import java.io.File;

/**
 * Room access layer for the DownloadEntity table.
 * The downloadTask column holds the DownloadTask as Gson JSON; its Uri field goes through
 * UriSerializer and UriDeserializer, the pair every reader of that column uses.
 */
@SuppressWarnings("unchecked")
public final class DownloadEntityDao_Impl implements DownloadEntityDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor. It holds the INSERT text and the bind order that
   * insertDownloadEntity uses.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownloadEntity;

  /**
   * One DELETE statement that deleteDownloadEntityId acquires and releases on each call, so it is
   * compiled once and reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadEntityId;

  public DownloadEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadEntity = new EntityInsertionAdapter<DownloadEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an unset id of 0 into NULL, so SQLite generates the next id.
        return "INSERT OR ABORT INTO `DownloadEntity`(`id`,`downloadName`,`downloadTask`,`url`,`userAgent`,`contentDisposition`,`mimetype`,`contentLength`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
        // Index 1 is the id. A fresh entity's id is 0, because its constructor never sets it.
        stmt.bindLong(1, value.getId());
        if (value.getDownloadName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDownloadName());
        }
        if (value.getDownloadTask() == null) {
          stmt.bindNull(3);
        } else {
          // Only the task is converted. Every other string column is stored as given, and null is
          // bound as SQL NULL.
          stmt.bindString(3, downloadTaskToString(value.getDownloadTask()));
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getUserAgent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserAgent());
        }
        if (value.getContentDisposition() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentDisposition());
        }
        if (value.getMimetype() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMimetype());
        }
        // A primitive long, so this column never receives NULL.
        stmt.bindLong(8, value.getContentLength());
      }
    };
    this.__preparedStmtOfDeleteDownloadEntityId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DownloadEntity WHERE id = ?";
        return _query;
      }
    };
  }

  private static String downloadTaskToString(DownloadTask downloadTask) {
    // A new Gson is built on each call. UriSerializer handles every Uri field inside the task.
    return new GsonBuilder().registerTypeAdapter(Uri.class, new UriSerializer()).create().toJson(downloadTask);
  }

  private static DownloadTask stringToDownloadTask(String downloadTask) {
    // The task read here is enqueued and cancelled again. Gson would fill its File fields field by
    // field and leave File's transient prefix length at 0, so their paths would count as relative;
    // each File is therefore rebuilt from its stored path.
    return new GsonBuilder().registerTypeAdapter(Uri.class, new UriDeserializer())
        .registerTypeAdapter(File.class, (JsonDeserializer<File>) (json, typeOfT, context) ->
            new File(json.getAsJsonObject().get("path").getAsString()))
        .create().fromJson(downloadTask, DownloadTask.class);
  }

  @Override
  public long insertDownloadEntity(DownloadEntity downloadEntity) {
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the new row id. A failing insert, such as an OR ABORT conflict,
      // throws before setTransactionSuccessful, so endTransaction rolls the transaction back.
      long _result = __insertionAdapterOfDownloadEntity.insertAndReturnId(downloadEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteDownloadEntityId(int id) {
    // Acquired before the transaction and released in finally after the transaction ends, so the
    // shared statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadEntityId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // The foreign key cascade removes the DownloadUpdateEntity row with the same id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // The number of DownloadEntity rows deleted: 1 for an existing id, 0 otherwise.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDownloadEntityId.release(_stmt);
    }
  }

  @Override
  public DownloadEntity getDownloadEntity(int id) {
    final String _sql = "SELECT * FROM DownloadEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDownloadName = _cursor.getColumnIndexOrThrow("downloadName");
      final int _cursorIndexOfDownloadTask = _cursor.getColumnIndexOrThrow("downloadTask");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("userAgent");
      final int _cursorIndexOfContentDisposition = _cursor.getColumnIndexOrThrow("contentDisposition");
      final int _cursorIndexOfMimetype = _cursor.getColumnIndexOrThrow("mimetype");
      final int _cursorIndexOfContentLength = _cursor.getColumnIndexOrThrow("contentLength");
      final DownloadEntity _result;
      // Only the first row is read. With no row the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpDownloadName;
        _tmpDownloadName = _cursor.getString(_cursorIndexOfDownloadName);
        final DownloadTask _tmpDownloadTask;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDownloadTask);
        // A NULL task column gives a null task, and the JSON parse is skipped.
        _tmpDownloadTask = _tmp == null ? null : stringToDownloadTask(_tmp);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpUserAgent;
        _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
        final String _tmpContentDisposition;
        _tmpContentDisposition = _cursor.getString(_cursorIndexOfContentDisposition);
        final String _tmpMimetype;
        _tmpMimetype = _cursor.getString(_cursorIndexOfMimetype);
        final long _tmpContentLength;
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _result = new DownloadEntity(_tmpDownloadName,_tmpDownloadTask,_tmpUrl,_tmpUserAgent,_tmpContentDisposition,_tmpMimetype,_tmpContentLength);
        // The constructor takes no id, so the id is set afterwards from the row.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long[] getDownloadEntityIdColoumn() {
    final String _sql = "SELECT id FROM DownloadEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The array is sized from the row count and then filled by moveToNext. For example, three
      // rows give a length-3 array filled at indexes 0, 1 and 2. There is no ORDER BY, so the
      // order is whatever SQLite returns.
      final Long[] _result = new Long[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Long _item;
        _item = _cursor.getLong(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long[] getIdColoumnLength() {
    // The same query as getDownloadEntityIdColoumn; its caller only uses the array length.
    return getDownloadEntityIdColoumn();
  }

  @Override
  public String[] getDownloadEntityColoumn() {
    final String _sql = "SELECT downloadTask FROM DownloadEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The elements are returned as stored, without the Gson conversion that getDownloadEntity
      // applies. A NULL task column gives a null element.
      final String[] _result = new String[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getDownloadName(int id) {
    final String _sql = "SELECT downloadName FROM DownloadEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is downloadName. A stored NULL name also returns null, the same result as an
        // unknown id.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
