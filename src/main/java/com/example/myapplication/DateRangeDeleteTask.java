/*
 * Deletes the image records between startTime and endTime through the DAO's deleteBefore call. It
 * then posts a CountResultRunnable of kind 2 to the UI thread, carrying the number of rows that
 * call returned.
 */
package com.example.myapplication;

import com.example.myapplication.DataBase.AppDatabase;

public final class DateRangeDeleteTask implements Runnable {
    public final MainActivity activity;
    public final long endTime;
    public final AppDatabase database;
    public final long startTime;

    @Override
    public final void run() {
        int n = MainActivity.defaultCode;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        AppDatabase appDatabase = this.database;
        int n2 = appDatabase.getImageDao().deleteBefore(this.startTime, this.endTime);
        // Only the DAO call runs in this task; reporting the count is left to CountResultRunnable
        // on the UI thread.
        mainActivity.runOnUiThread(new CountResultRunnable(mainActivity, n2, appDatabase, 2));
    }

    public DateRangeDeleteTask(MainActivity mainActivity, AppDatabase appDatabase, long startTime, long endTime) {
        this.activity = mainActivity;
        this.database = appDatabase;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
