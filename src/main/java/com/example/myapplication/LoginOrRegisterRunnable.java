/*
 * Runs after the background user lookup and either logs in an existing user or registers a new
 * one. For a known username, it queries for a row matching both username and password and
 * completes login only on a match. Otherwise it inserts a new users row with the project id and
 * name, and completes login only if the insert succeeded. Both paths end in either
 * LoginActivity.completeLogin or a toast.
 */
package com.example.myapplication;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

public final class LoginOrRegisterRunnable implements Runnable {
    public final LoginActivity activity;
    /**
     * True when the background query found at least one row with this username.
     */
    public final boolean exists;
    public final String username;
    public final String password;
    public final String projectId;
    public final String projectName;
    public LoginOrRegisterRunnable(LoginActivity activity, boolean exists, String username, String password, String projectId, String projectName) {
        this.activity = activity;
        this.exists = exists;
        this.username = username;
        this.password = password;
        this.projectId = projectId;
        this.projectName = projectName;
    }
    @Override
    public final void run() {
        final LoginActivity ctx45 = this.activity;
        boolean exists45 = this.exists;
        String username45 = this.username;
        String password45 = this.password;
        String projectId45 = this.projectId;
        String projectName45 = this.projectName;

        if (exists45) {
            SQLiteDatabase readableDb45 = ctx45.dbHelper.getReadableDatabase();
            String[] whereArgs45 = new String[]{username45, password45};
            // The password is matched as a bound WHERE argument against the stored column value;
            // no matching row means a wrong password, which is shown as a toast.
            Cursor cursor45 = readableDb45.query("users", new String[]{"_id"}, "username = ? AND password = ?", whereArgs45, null, null, null);
            int count45 = cursor45.getCount();
            cursor45.close();
            readableDb45.close();

            if (count45 > 0) {
                ctx45.completeLogin(username45, projectId45, projectName45);
            } else {
                Toast.makeText(ctx45, "密码错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            SQLiteDatabase writableDb45 = ctx45.dbHelper.getWritableDatabase();
            ContentValues values45 = new ContentValues();
            values45.put("username", username45);
            values45.put("password", password45);
            values45.put("user_project_id", projectId45);
            values45.put("user_project_name", projectName45);
            // SQLiteDatabase.insert returns -1 on error, such as a constraint violation, instead
            // of throwing, so the check below catches failed registration.
            long id45 = writableDb45.insert("users", null, values45);
            writableDb45.close();

            if (id45 != -1L) {
                ctx45.completeLogin(username45, projectId45, projectName45);
            } else {
                Toast.makeText(ctx45, "注册失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
