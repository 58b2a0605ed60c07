/*
 * Room's concrete database: it builds the SQLite open helper around the delegate in
 * AppDatabase_Impl$1, lists the tables the invalidation tracker watches, and creates each DAO once
 * on first request. Static accessors expose the protected callback list and connection field so
 * the delegate, a separate class, can run callbacks and store the connection on open.
 */
package com.example.myapplication.DataBase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until first requested; volatile so the unsynchronised null check in the getter sees a
  // fully published DAO.
  public volatile ImageDao_Impl imageDao;

  public volatile TurbineDao_Impl turbineDao;

  public volatile AudioDao_Impl audioDao;

  // Accessors for the protected RoomDatabase state used by the open-helper delegate
  public static List getDestructiveCallbacks(AppDatabase_Impl impl) {
    // All three callback accessors return the same list; the delegate decides which hook of each
    // callback to call.
    return impl.mCallbacks;
  }

  public static List getCreateCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static List getOpenCallbacks(AppDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // Widened from protected so that the open-helper delegate can set up the tracker on open.
  @Override
  public void internalInitInvalidationTracker(@NonNull SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Wraps the delegate with the identity hash it writes into room_master_table plus a second
    // legacy hash, which the helper uses to check an existing file's schema on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new AppDatabase_Impl$1(this), "65748a86249bdef977f472ddeba83ee9", "b0a743b051cb78da184383d719a90efe");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The configured factory builds the actual helper; the name from the config decides which
    // database file is opened.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these three tables are observed; there are no views or full-text shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "images","turbines","audio_entities");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread unless main-thread queries were allowed, since the deletes
    // and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `images`");
      _db.execSQL("DELETE FROM `turbines`");
      _db.execSQL("DELETE FROM `audio_entities`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log, then vacuums to shrink the file only when no outer
      // transaction is still open, because VACUUM cannot run inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    final List<Class<?>> _noConverters = Collections.emptyList();
    // None of the DAOs needs type converters.
    _typeConvertersMap.put(ImageDao.class, _noConverters);
    _typeConvertersMap.put(TurbineDao.class, _noConverters);
    _typeConvertersMap.put(AudioDao.class, _noConverters);
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ImageDao getImageDao() {
    // Double-checked locking: the fast path skips the lock once set, and the second check inside
    // the lock stops two threads from each creating an ImageDao_Impl.
    if (imageDao != null) {
      return imageDao;
    } else {
      synchronized(this) {
        if(imageDao == null) {
          imageDao = new ImageDao_Impl(this);
        }
        return imageDao;
      }
    }
  }

  @Override
  public TurbineDao getTurbineDao() {
    if (turbineDao != null) {
      return turbineDao;
    } else {
      synchronized(this) {
        if(turbineDao == null) {
          turbineDao = new TurbineDao_Impl(this);
        }
        return turbineDao;
      }
    }
  }

  @Override
  public AudioDao getAudioDao() {
    if (audioDao != null) {
      return audioDao;
    } else {
      synchronized(this) {
        if(audioDao == null) {
          audioDao = new AudioDao_Impl(this);
        }
        return audioDao;
      }
    }
  }
}
