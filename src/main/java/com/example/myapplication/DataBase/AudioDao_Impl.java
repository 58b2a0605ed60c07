/*
 * Data access for the `audio_entities` table. The constructor builds three entity adapters
 * (insert, delete, update) and two shared DELETE statements once, all bound to the given database,
 * and each public method wraps its statement in a transaction. Insert and update both bind through
 * bindColumns, so their first eight parameter positions match. getAll maps every row through
 * column indexes looked up by name, and turns null text cells into null fields. Every method first
 * calls assertNotSuspendingTransaction, so none may be called from inside a suspending
 * transaction.
 */
package com.example.myapplication.DataBase;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.myapplication.model.AudioEntity;

import java.util.ArrayList;

/**
 * Implements AudioDao over the `audio_entities` table. AudioEntity keeps id, fileName, fileSize,
 * duration and createdAt private, so they go through its getters and setters.
 */
public final class AudioDao_Impl implements AudioDao {
  /**
   * The database that every adapter and shared statement is bound to; it also supplies the
   * transactions each method opens.
   */
  public final AppDatabase_Impl __db;

  public final EntityInsertionAdapter<AudioEntity> __insertionAdapterOfAudioEntity;

  public final EntityDeletionOrUpdateAdapter<AudioEntity> __deletionAdapterOfAudioEntity;

  public final EntityDeletionOrUpdateAdapter<AudioEntity> __updateAdapterOfAudioEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByAudioPath;

  public AudioDao_Impl(@NonNull final AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudioEntity = new EntityInsertionAdapter<AudioEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id, while an entity
        // with id 7 is stored as id 7. OR ABORT makes a clash on an existing id fail the
        // statement, and that exception leaves insert() before setTransactionSuccessful.
        return "INSERT OR ABORT INTO `audio_entities` (`id`,`fileName`,`AudioPath`,`ImagePath`,`fileSize`,`time`,`duration`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AudioEntity entity) {
        // Binds positions 1 to 8 in the order of the column list above.
        bindColumns(statement, entity);
      }
    };
    this.__deletionAdapterOfAudioEntity = new EntityDeletionOrUpdateAdapter<AudioEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched by primary key alone, so the other fields of the entity play no part in
        // a delete.
        return "DELETE FROM `audio_entities` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AudioEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAudioEntity = new EntityDeletionOrUpdateAdapter<AudioEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Nine placeholders: the first eight overwrite every column, including id, and the ninth
        // picks the row to change.
        return "UPDATE OR ABORT `audio_entities` SET `id` = ?,`fileName` = ?,`AudioPath` = ?,`ImagePath` = ?,`fileSize` = ?,`time` = ?,`duration` = ?,`createdAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AudioEntity entity) {
        bindColumns(statement, entity);
        // Position 9 gets the same id as position 1, so the matched row keeps its id. If no row
        // has that id, nothing changes.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteByFileName = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Shared statements are compiled once and reused; deleteWhere acquires one before each use
        // and releases it afterwards.
        return "DELETE FROM audio_entities WHERE fileName = ?";
      }
    };
    this.__preparedStmtOfDeleteByAudioPath = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        return "DELETE FROM audio_entities WHERE AudioPath = ?";
      }
    };
  }

  // Binds the eight columns in the order of the INSERT and UPDATE column lists.
  static void bindColumns(final SupportSQLiteStatement statement, final AudioEntity entity) {
    // The id goes in as a long. For an insert, an id of 0 is turned into NULL by the nullif in the
    // query.
    statement.bindLong(1, entity.getId());
    bindText(statement, 2, entity.getFileName());
    bindText(statement, 3, entity.AudioPath);
    bindText(statement, 4, entity.ImagePath);
    statement.bindLong(5, entity.getFileSize());
    bindText(statement, 6, entity.time);
    statement.bindLong(7, entity.getDuration());
    statement.bindLong(8, entity.getCreatedAt());
  }

  /**
   * A null string is bound as SQL NULL, and only non-null values reach bindString.
   */
  static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public void insert(final AudioEntity audio) {
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if it returns normally. If it throws, endTransaction in the
    // finally block runs without the success mark and rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudioEntity.insert(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AudioEntity audio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update is applied to the row whose id matches; its count of changed rows is not used.
      __updateAdapterOfAudioEntity.handle(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AudioEntity audio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-or-roll-back pattern as insert, keyed on the entity's id.
      __deletionAdapterOfAudioEntity.handle(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByFileName(final String fileName) {
    // Removes every row with that file name: one, several or none.
    deleteWhere(__preparedStmtOfDeleteByFileName, fileName);
  }

  @Override
  public void deleteByAudioPath(final String audioPath) {
    deleteWhere(__preparedStmtOfDeleteByAudioPath, audioPath);
  }

  // Runs a one-argument DELETE in a transaction and returns the shared statement afterwards.
  private void deleteWhere(final SharedSQLiteStatement statement, final String value) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. The outer finally
    // releases it even when the DELETE or the commit throws.
    final SupportSQLiteStatement _stmt = statement.acquire();
    bindText(_stmt, 1, value);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      statement.release(_stmt);
    }
  }

  @Override
  public ArrayList getAll() {
    final String _sql = "SELECT * FROM audio_entities";
    // A query with no arguments, so the argument count passed is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop, so the column order of SELECT *
      // does not matter; a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "AudioPath");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ImagePath");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      // Sized to the row count up front, so the list does not grow while rows are added.
      final ArrayList<AudioEntity> _result = new ArrayList<AudioEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AudioEntity _item = new AudioEntity();
        // The id is read as an int, while size, duration and createdAt are read as longs.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // For the text columns, a NULL cell becomes a null field instead of being passed to
        // getString.
        _item.setFileName(_cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName));
        _item.AudioPath = _cursor.isNull(_cursorIndexOfAudioPath) ? null : _cursor.getString(_cursorIndexOfAudioPath);
        _item.ImagePath = _cursor.isNull(_cursorIndexOfImagePath) ? null : _cursor.getString(_cursorIndexOfImagePath);
        _item.setFileSize(_cursor.getLong(_cursorIndexOfFileSize));
        _item.time = _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime);
        _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally also happens when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
