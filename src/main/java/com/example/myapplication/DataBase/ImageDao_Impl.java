/*
 * Stores, lists and deletes ImageEntity rows in the images table for the ImageDao interface. The
 * constructor builds the insert and delete adapters and the reusable delete statements once, all
 * tied to the shared AppDatabase_Impl. Each write method first asserts it is not inside a
 * suspending transaction, then opens a transaction and runs its statement. It marks success so
 * that endTransaction commits; an exception skips that mark, and the work is rolled back. Shared
 * statements are acquired and released around each use so one compiled statement can be reused,
 * and reads map each cursor row back into an ImageEntity, newest time first.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.myapplication.model.ImageEntity;

import java.util.ArrayList;

public final class ImageDao_Impl implements ImageDao {
  /**
   * Database that every statement here is compiled against and whose transactions wrap each write;
   * the adapters and statements built in the constructor share it.
   */
  public final AppDatabase_Impl __db;

  /**
   * Insert adapter built once and reused by insertImage; its bind fills the twelve placeholders
   * from one entity in the column order of its query.
   */
  public final EntityInsertionAdapter<ImageEntity> __insertionAdapterOfImageEntity;

  /**
   * Delete adapter used by deleteImage; it matches on id alone, so the other fields of the passed
   * entity do not affect which row is removed.
   */
  public final EntityDeletionOrUpdateAdapter<ImageEntity> __deletionAdapterOfImageEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAllImages;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public ImageDao_Impl(@NonNull final AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageEntity = new EntityInsertionAdapter<ImageEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 gets its key from the
        // table; a non-zero id is written as given, and under OR ABORT a clashing id aborts the
        // statement and throws.
        return "INSERT OR ABORT INTO `images` (`id`,`path`,`time`,`latitude`,`longitude`,`altitude`,`user`,`audioPath`,`blade`,`unit`,`project`,`b`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ImageEntity entity) {
        // Placeholder indexes are 1-based and must follow the column list of the query above; the
        // id bound here is the value nullif inspects.
        statement.bindLong(1, entity.id);
        // Null strings are stored as SQL NULL through bindNull rather than passed to bindString;
        // numeric fields are primitives and are bound directly.
        if (entity.path == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.path);
        }
        statement.bindLong(3, entity.time);
        statement.bindDouble(4, entity.latitude);
        statement.bindDouble(5, entity.longitude);
        statement.bindDouble(6, entity.altitude);
        if (entity.user == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.user);
        }
        if (entity.audioPath == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.audioPath);
        }
        statement.bindLong(9, entity.blade);
        if (entity.unit == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.unit);
        }
        if (entity.project == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.project);
        }
        final int _tmp;
        // SQLite has no boolean column type, so the flag is stored as 1 or 0; getAllImages reads
        // any non-zero value back as true.
        _tmp = entity.b ? 1 : 0;
        statement.bindLong(12, _tmp);
      }
    };
    this.__deletionAdapterOfImageEntity = new EntityDeletionOrUpdateAdapter<ImageEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `images` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ImageEntity entity) {
        statement.bindLong(1, entity.id);
      }
    };
    // Update adapter: created but not kept.
    new EntityDeletionOrUpdateAdapter<ImageEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `images` SET `id` = ?,`path` = ?,`time` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`user` = ?,`audioPath` = ?,`blade` = ?,`unit` = ?,`project` = ?,`b` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ImageEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.path == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.path);
        }
        statement.bindLong(3, entity.time);
        statement.bindDouble(4, entity.latitude);
        statement.bindDouble(5, entity.longitude);
        statement.bindDouble(6, entity.altitude);
        if (entity.user == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.user);
        }
        if (entity.audioPath == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.audioPath);
        }
        statement.bindLong(9, entity.blade);
        if (entity.unit == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.unit);
        }
        if (entity.project == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.project);
        }
        final int _tmp;
        _tmp = entity.b ? 1 : 0;
        statement.bindLong(12, _tmp);
        statement.bindLong(13, entity.id);
      }
    };
    // Reusable statement that clears the whole table; it has no arguments, so nothing is bound
    // before it runs.
    this.__preparedStmtOfDeleteAllImages = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM images";
        return _query;
      }
    };
    // Delete-by-time statement: created but not kept.
    new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM images WHERE time = ?";
        return _query;
      }
    };
    // Reusable range delete for deleteBefore; both bounds are rebound on each call, so the
    // compiled SQL never changes.
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM images WHERE time BETWEEN ? AND ?";
        return _query;
      }
    };
  }

  @Override
  public void insertImage(final ImageEntity image) {
    // Runs in its own transaction, so the insert commits only after setTransactionSuccessful; an
    // exception skips that call and endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageEntity.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteImage(final ImageEntity image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE; an id with no matching row deletes
      // nothing and raises no error.
      __deletionAdapterOfImageEntity.handle(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllImages() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the outer finally,
    // so it goes back for reuse even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllImages.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllImages.release(_stmt);
    }
  }

  @Override
  public int deleteBefore(final long startTime, final long endTime) {
    // Returns the number of rows deleted.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    int _argIndex = 1;
    // BETWEEN includes both bounds: with startTime 100 and endTime 200, rows with time 100, 150
    // and 200 are deleted; if startTime is greater than endTime nothing matches and 0 is returned.
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    try {
      __db.beginTransaction();
      try {
        // The count is read before the commit and returned from inside the try, but the inner
        // finally still ends the transaction first and the outer one releases the statement.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public ArrayList<ImageEntity> getAllImages() {
    // Newest images come first by descending time; rows with equal time come back in no set order.
    final String _sql = "SELECT * FROM images ORDER BY time DESC";
    // Pooled query object with no arguments; it must be released after use, which the finally
    // below does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name because SELECT * returns whatever columns the table has; a
      // missing column throws here instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final int _cursorIndexOfAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPath");
      final int _cursorIndexOfBlade = CursorUtil.getColumnIndexOrThrow(_cursor, "blade");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "b");
      // Pre-sized to the row count; an empty table yields an empty list, not null.
      final ArrayList<ImageEntity> _result = new ArrayList<ImageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpPath;
        // Text columns are checked with isNull so that SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpAltitude;
        _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        final String _tmpUser;
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _tmpUser = null;
        } else {
          _tmpUser = _cursor.getString(_cursorIndexOfUser);
        }
        final String _tmpAudioPath;
        if (_cursor.isNull(_cursorIndexOfAudioPath)) {
          _tmpAudioPath = null;
        } else {
          _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
        }
        final int _tmpBlade;
        _tmpBlade = _cursor.getInt(_cursorIndexOfBlade);
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        final String _tmpProject;
        if (_cursor.isNull(_cursorIndexOfProject)) {
          _tmpProject = null;
        } else {
          _tmpProject = _cursor.getString(_cursorIndexOfProject);
        }
        final boolean _tmpFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFlag);
        _tmpFlag = _tmp != 0;
        // Arguments follow the constructor's order, which differs from the column order: project
        // comes before unit and blade after both, so reordering these would put values in the
        // wrong fields.
        final ImageEntity _item = new ImageEntity(_tmpPath,_tmpTime,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpUser,_tmpAudioPath,_tmpProject,_tmpUnit,_tmpBlade,_tmpFlag);
        // id is not a constructor argument, so it is set afterwards; without this the item would
        // not carry its row id, which deleteImage uses to find the row.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both run even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteImagesByIds(ArrayList<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // The placeholder count depends on the list size, so the SQL is built on each call: for 3 ids
    // it becomes DELETE FROM images WHERE id IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM images WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than shared, because the SQL text changes with the number
    // of ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element is bound as NULL, which equals no id and so removes nothing; other elements
      // are unboxed to long.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // All ids are removed by one statement inside one transaction, so either every matching row
    // goes or none does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
