/*
 * Deletes every image record from a database in two stages selected by kind. Kind 0 calls
 * deleteAllImages and then queues a kind 1 copy through runOnUiThread. The kind 1 copy shows a
 * toast and dismisses the activity's dialog for that same database.
 */
package com.example.myapplication;

import android.widget.Toast;

import com.example.myapplication.DataBase.AppDatabase;

public final class ClearAllTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final AppDatabase database;

    @Override
    public final void run() {
        int n;
        AppDatabase appDatabase = this.database;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            default: {
                n = MainActivity.defaultCode;
                mainActivity.getClass();
                Toast.makeText(mainActivity, "\u5df2\u5220\u9664\u6240\u6709\u8bb0\u5f55", Toast.LENGTH_SHORT).show();
                mainActivity.dismissDbDialog(appDatabase);
                return;
            }
            case 0: 
        }
        n = MainActivity.defaultCode;
        mainActivity.getClass();
        // Only kind 0 touches the DAO. The toast and the dialog dismissal run in the queued kind 1
        // instance, because Toast and dialogs must be used on the UI thread.
        appDatabase.getImageDao().deleteAllImages();
        mainActivity.runOnUiThread(new ClearAllTask(mainActivity, appDatabase, 1));
    }

    public ClearAllTask(MainActivity mainActivity, AppDatabase appDatabase, int n) {
        this.kind = n;
        this.activity = mainActivity;
        this.database = appDatabase;
    }
}
