/*
 * SQLite helper for the file users.db at schema version 1, holding a users table and a projects
 * table. onCreate builds both tables the first time the file is opened. onUpgrade is empty, so a
 * later version number leaves the tables as they are. saveProjects swaps the whole project list
 * inside one transaction.
 */
package com.example.myapplication.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.myapplication.model.Project;

import java.util.List;

/**
 * Local users (with the project each one last logged in to) and the cached project list.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "users.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, user_project_id TEXT, user_project_name TEXT)");
        // projects has no key, so duplicate ids are possible; saveProjects avoids stacking old
        // rows by clearing the table first.
        db.execSQL("CREATE TABLE projects (project_id TEXT, project_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Replaces the stored projects with the given list in one transaction.
    public void saveProjects(List<Project> projects) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // An empty list leaves the table empty. If something throws before
            // setTransactionSuccessful, endTransaction restores the old rows.
            db.delete("projects", null, null);
            for (Project project : projects) {
                ContentValues values = new ContentValues();
                values.put("project_id", project.getProjectId());
                values.put("project_name", project.getProjectName());
                db.insert("projects", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
