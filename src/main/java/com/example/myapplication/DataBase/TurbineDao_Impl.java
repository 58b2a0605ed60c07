/*
 * Reads, searches, bulk-inserts and deletes Turbine rows in the turbines table, keyed by project,
 * for the TurbineDao interface. The constructor prepares an INSERT OR REPLACE adapter and one
 * reusable delete statement, both tied to the shared database. Writes run inside a transaction
 * that commits only after setTransactionSuccessful. Reads bind their arguments into a pooled
 * query, map each cursor row onto a new Turbine, and close the cursor and release the query in
 * finally blocks.
 */
package com.example.myapplication.DataBase;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.myapplication.model.Turbine;

import java.util.ArrayList;
import java.util.List;

public final class TurbineDao_Impl implements TurbineDao {
  public final AppDatabase_Impl __db;

  public final EntityInsertionAdapter<Turbine> __insertionAdapterOfTurbine;

  public final SharedSQLiteStatement __preparedStmtOfDeleteTurbinesByProject;

  public TurbineDao_Impl(@NonNull final AppDatabase_Impl __db) {
    this.__db = __db;
    this.__insertionAdapterOfTurbine = new EntityInsertionAdapter<Turbine>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing key or unique constraint overwrites
        // the old row instead of failing.
        return "INSERT OR REPLACE INTO `turbines` (`turbineId`,`turbineName`,`projectId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Turbine entity) {
        // Each of the three text columns is bound as SQL NULL when its field is null.
        if (entity.turbineId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.turbineId);
        }
        if (entity.turbineName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.turbineName);
        }
        if (entity.projectId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.projectId);
        }
      }
    };
    // Reusable statement for deleteTurbinesByProject; only the project id is rebound on each call.
    this.__preparedStmtOfDeleteTurbinesByProject = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM turbines WHERE projectId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTurbines(final List<Turbine> turbines) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so a failure part way rolls back the
      // turbines already written; an empty list writes nothing and still commits.
      __insertionAdapterOfTurbine.insert(turbines);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTurbinesByProject(final String projectId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTurbinesByProject.acquire();
    int _argIndex = 1;
    // A null projectId binds NULL, and projectId = NULL is never true in SQL, so no rows are
    // deleted.
    if (projectId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, projectId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released even when the delete throws, so the shared statement can be acquired again.
      __preparedStmtOfDeleteTurbinesByProject.release(_stmt);
    }
  }

  @Override
  public ArrayList<Turbine> getTurbinesByProject(final String projectId) {
    final String _sql = "SELECT * FROM turbines WHERE projectId = ?";
    // Pooled query sized for one argument; it is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null projectId matches no rows, so the result is an empty list rather than the turbines
    // whose project is null.
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because SELECT * follows the table layout; a missing column
      // throws.
      final int _cursorIndexOfTurbineId = CursorUtil.getColumnIndexOrThrow(_cursor, "turbineId");
      final int _cursorIndexOfTurbineName = CursorUtil.getColumnIndexOrThrow(_cursor, "turbineName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final ArrayList<Turbine> _result = new ArrayList<Turbine>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Turbine _item;
        // Each Turbine is built with its no-argument constructor and filled field by field, with
        // null text staying null.
        _item = new Turbine();
        if (_cursor.isNull(_cursorIndexOfTurbineId)) {
          _item.turbineId = null;
        } else {
          _item.turbineId = _cursor.getString(_cursorIndexOfTurbineId);
        }
        if (_cursor.isNull(_cursorIndexOfTurbineName)) {
          _item.turbineName = null;
        } else {
          _item.turbineName = _cursor.getString(_cursorIndexOfTurbineName);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.projectId = null;
        } else {
          _item.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<Turbine> searchTurbines(final String projectId, final String query) {
    final String _sql = "SELECT * FROM turbines WHERE projectId = ? AND (turbineId LIKE ? OR turbineName LIKE ?)";
    // Three arguments: the project id, then the same query text twice, once for each LIKE.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    // query is bound unchanged, so wildcards must come from the caller: T1% matches turbineId T10
    // or turbineName T1 North, while plain T1 matches only T1 (case-insensitive for ASCII under
    // SQLite's default LIKE). A null query makes both LIKE tests NULL, so nothing is returned.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTurbineId = CursorUtil.getColumnIndexOrThrow(_cursor, "turbineId");
      final int _cursorIndexOfTurbineName = CursorUtil.getColumnIndexOrThrow(_cursor, "turbineName");
      final int _cursorIndexOfProjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "projectId");
      final ArrayList<Turbine> _result = new ArrayList<Turbine>(_cursor.getCount());
      // Rows are mapped exactly as in getTurbinesByProject, so a change to the Turbine columns
      // must be made in both loops.
      while (_cursor.moveToNext()) {
        final Turbine _item;
        _item = new Turbine();
        if (_cursor.isNull(_cursorIndexOfTurbineId)) {
          _item.turbineId = null;
        } else {
          _item.turbineId = _cursor.getString(_cursorIndexOfTurbineId);
        }
        if (_cursor.isNull(_cursorIndexOfTurbineName)) {
          _item.turbineName = null;
        } else {
          _item.turbineName = _cursor.getString(_cursorIndexOfTurbineName);
        }
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _item.projectId = null;
        } else {
          _item.projectId = _cursor.getString(_cursorIndexOfProjectId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
