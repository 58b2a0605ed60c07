/*
 * Background job that performs one database step chosen by type. Types 0 and 2 insert an
 * AudioEntity built from the three strings, and type 1 deletes audio rows by the path held in
 * endpoint; all three go through the audio DAO of the activity held by an AudioUploadCallback. Any
 * other type runs the login lookup: it parses the project selection, saves credentials and counts
 * users with the given username. It then posts a LoginOrRegisterRunnable to the UI thread, or a
 * UiUpdateRunnable of kind 2 if any step throws.
 */
package com.example.myapplication;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.example.myapplication.model.AudioEntity;

public final class DatabaseTaskRunnable implements Runnable {
    public final int type;
    public final Object context;
    /**
     * What these strings mean depends on type. For the audio types they are the AudioEntity
     * constructor arguments, and endpoint is also the path that type 1 deletes. For login they are
     * the project input text, the username and the password.
     */
    public final String endpoint;
    public final String username;
    public final String password;
    /*
       context 为 AudioUploadCallback（类型 0-2）或 LoginActivity（其他类型）
     */
    public DatabaseTaskRunnable(String endpoint, String username, String password, int type, Object context) {
        this.type = type;
        this.context = context;
        this.endpoint = endpoint;
        this.username = username;
        this.password = password;
    }
    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((AudioUploadCallback)context).activity.database1.getAudioDao().insert(new AudioEntity(endpoint, username, password));
                break;
            case 1:
                ((AudioUploadCallback)context).activity.database1.getAudioDao().deleteByAudioPath(endpoint);
                break;
            case 2:
                ((AudioUploadCallback)context).activity.database1.getAudioDao().insert(new AudioEntity(endpoint, username, password));
                break;
            default:
                String[] params = new String[]{username};
                int defaultCode = LoginActivity.DEFAULT_CODE;
                LoginActivity context1 = (LoginActivity)context;

                try {
                    // Any exception from this point on, including one from parsing, skips the
                    // remaining steps and is reported on the UI thread through UiUpdateRunnable
                    // kind 2.
                    Pair<String, String> result = context1.parseProjectSelection(endpoint);
                    String projectName = result.first;
                    String projectId = result.second;
                    context1.saveCredentials(username, password, projectId, projectName);
                    SQLiteDatabase readableDb = context1.dbHelper.getReadableDatabase();
                    Cursor cursor = readableDb.query("users", new String[]{"_id"}, "username = ?", params, null, null, null);
                    // Only whether the count is above zero matters, because it decides between
                    // checking the password and registering a new row.
                    int exists = cursor.getCount();
                    cursor.close();
                    readableDb.close();
                    final int userExists = exists;
                    // All database work stays on this background thread; only the result handling,
                    // which shows toasts and completes login, is posted to the UI thread.
                    context1.runOnUiThread(new LoginOrRegisterRunnable(context1, userExists > 0, username, password, projectName, projectId));
                } catch (Exception e) {
                    context1.runOnUiThread(new UiUpdateRunnable(2, context1, e));
                }
        }
    }
}
