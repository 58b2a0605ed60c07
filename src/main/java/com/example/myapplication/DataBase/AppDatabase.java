/*
 * Declares the Room database over image, turbine and audio tables at schema version 4, with one
 * abstract DAO getter per table for the generated subclass to implement.
 */
package com.example.myapplication.DataBase;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.example.myapplication.model.AudioEntity;
import com.example.myapplication.model.ImageEntity;
import com.example.myapplication.model.Turbine;

@Database(entities = {ImageEntity.class, Turbine.class, AudioEntity.class}, version = 4)
public abstract class AppDatabase extends RoomDatabase {

   static {
       new Migration(4, 5) {
           @Override
           public void migrate(SupportSQLiteDatabase database) {
           }
       };
   }

    // Volatile, so a reference stored here by one thread is visible to the others.
    public static volatile AppDatabase instance;
    public abstract ImageDao getImageDao();
    public abstract TurbineDao getTurbineDao();
    public abstract AudioDao getAudioDao();
}
