/*
 * Tells Room's open helper how to build, reset and check this database at version 4. On a first
 * open it creates the three tables plus Room's master table holding the schema identity hash, then
 * runs the registered create callbacks. On every open it hands the connection to the owning
 * database, starts its invalidation tracker and runs the open callbacks. Schema validation
 * rebuilds the expected description of each table and compares it with what SQLite reports,
 * stopping at the first table that differs. All callback lists come from the owning database
 * through its static accessors, so this delegate keeps no state besides that reference.
 */
package com.example.myapplication.DataBase;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class AppDatabase_Impl$1 extends RoomOpenHelper.Delegate {
    /**
     * The database whose connection, invalidation tracker and callback lists this delegate reads
     * and sets.
     */
    public final AppDatabase_Impl database;

    public AppDatabase_Impl$1(AppDatabase_Impl appDatabase) {
        // The schema version reported to the open helper, matching the version declared on
        // AppDatabase.
        super(4);
        this.database = appDatabase;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes rerunning on a database that already has the table leave its rows
        // untouched; id autoincrements, and every column marked NOT NULL must always receive a
        // value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `images` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `time` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `user` TEXT, `audioPath` TEXT, `blade` INTEGER NOT NULL, `unit` TEXT, `project` TEXT, `b` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `turbines` (`turbineId` TEXT NOT NULL, `turbineName` TEXT, `projectId` TEXT, PRIMARY KEY(`turbineId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_entities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `AudioPath` TEXT, `ImagePath` TEXT, `fileSize` INTEGER NOT NULL, `time` TEXT, `duration` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that the open helper compares on later opens to detect a
        // schema that no longer matches this code; INSERT OR REPLACE keeps it a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65748a86249bdef977f472ddeba83ee9')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `images`");
        _db.execSQL("DROP TABLE IF EXISTS `turbines`");
        _db.execSQL("DROP TABLE IF EXISTS `audio_entities`");
        // Runs only after all three tables are dropped, so each callback sees the emptied schema;
        // a null list means no callbacks were registered and the loop is skipped.
        List _callbacks = AppDatabase_Impl.getDestructiveCallbacks(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback onDestructiveMigration : (List<RoomDatabase.Callback>) _callbacks) {
                onDestructiveMigration.onDestructiveMigration(_db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        List _callbacks = AppDatabase_Impl.getCreateCallbacks(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback onCreate : (List<RoomDatabase.Callback>) _callbacks) {
                onCreate.onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the tracker initialised before any open callback runs, so a
        // callback that queries or observes tables finds them ready.
        AppDatabase_Impl.setDatabase(this.database, _db);
        this.database.internalInitInvalidationTracker(_db);
        List _callbacks = AppDatabase_Impl.getOpenCallbacks(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback onOpen : (List<RoomDatabase.Callback>) _callbacks) {
                onOpen.onOpen(_db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room uses to keep full-text tables in sync before a migration
        // alters any table.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected columns of images; the Column arguments are name, SQL type, NOT NULL flag,
        // position in the primary key (0 when not part of it) and default value, e.g. id is
        // INTEGER, not null, key position 1.
        HashMap<String, TableInfo.Column> hashMap = new HashMap<>(12);
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        hashMap.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        hashMap.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        hashMap.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, 1));
        hashMap.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, 1));
        hashMap.put("audioPath", new TableInfo.Column("audioPath", "TEXT", false, 0, null, 1));
        hashMap.put("blade", new TableInfo.Column("blade", "INTEGER", true, 0, null, 1));
        hashMap.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, 1));
        hashMap.put("project", new TableInfo.Column("project", "TEXT", false, 0, null, 1));
        hashMap.put("b", new TableInfo.Column("b", "INTEGER", true, 0, null, 1));
        // Empty sets: images is expected to have no foreign keys and no indices.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo _infoImages = new TableInfo("images", hashMap, hashSet, hashSet2);
        // Reads the table's actual columns from the open connection; the equals check then
        // compares each column's type, nullability and key position.
        TableInfo _existingImages = TableInfo.read(_db, "images");
        if (_infoImages.equals(_existingImages)) {
            HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(3);
            hashMap2.put("turbineId", new TableInfo.Column("turbineId", "TEXT", true, 1, null, 1));
            hashMap2.put("turbineName", new TableInfo.Column("turbineName", "TEXT", false, 0, null, 1));
            hashMap2.put("projectId", new TableInfo.Column("projectId", "TEXT", false, 0, null, 1));
            HashSet hashSet3 = new HashSet(0);
            HashSet hashSet4 = new HashSet(0);
            TableInfo _infoTurbines = new TableInfo("turbines", hashMap2, hashSet3, hashSet4);
            TableInfo _existingTurbines = TableInfo.read(_db, "turbines");
            if (_infoTurbines.equals(_existingTurbines)) {
                HashMap<String, TableInfo.Column> hashMap3 = new HashMap<>(8);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                hashMap3.put("AudioPath", new TableInfo.Column("AudioPath", "TEXT", false, 0, null, 1));
                hashMap3.put("ImagePath", new TableInfo.Column("ImagePath", "TEXT", false, 0, null, 1));
                hashMap3.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
                hashMap3.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                hashMap3.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                hashMap3.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo _infoAudioEntities = new TableInfo("audio_entities", hashMap3, hashSet5, hashSet6);
                TableInfo _existingAudioEntities = TableInfo.read(_db, "audio_entities");
                if (_infoAudioEntities.equals(_existingAudioEntities)) {
                    // Reached only when all three tables match.
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "audio_entities(com.example.myapplication.model.AudioEntity).\n Expected:\n" + _infoAudioEntities + "\n Found:\n" + _existingAudioEntities);
            }
            return new RoomOpenHelper.ValidationResult(false, "turbines(com.example.myapplication.model.Turbine).\n Expected:\n" + _infoTurbines + "\n Found:\n" + _existingTurbines);
        }
        // The failure text names the table and entity class and prints the expected and found
        // descriptions; the open helper treats a false result as an invalid schema.
        return new RoomOpenHelper.ValidationResult(false, "images(com.example.myapplication.model.ImageEntity).\n Expected:\n" + _infoImages + "\n Found:\n" + _existingImages);
    }
}
