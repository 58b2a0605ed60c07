/*
 * Runs when the user confirms a date-range delete. It passes the chosen start and end times, both
 * in epoch milliseconds, and the target database to a DateRangeDeleteTask on the activity's
 * executor.
 */
package com.example.myapplication;

import android.content.DialogInterface;

import com.example.myapplication.DataBase.AppDatabase;

public final class DateRangeConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final long endTime;
    public final AppDatabase database;
    public final long startTime;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int n2 = MainActivity.defaultCode;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        long l = this.startTime;
        long l2 = this.endTime;
        AppDatabase appDatabase = this.database;
        // Both bounds come from DateRangeDeleteListener, which has already rejected a start later
        // than the end, so the task always receives an ordered pair.
        DateRangeDeleteTask task = new DateRangeDeleteTask(mainActivity, appDatabase, l, l2);
        mainActivity.executor.execute(task);
    }

    public DateRangeConfirmListener(MainActivity mainActivity, AppDatabase appDatabase, long startTime, long endTime) {
        this.activity = mainActivity;
        this.database = appDatabase;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
