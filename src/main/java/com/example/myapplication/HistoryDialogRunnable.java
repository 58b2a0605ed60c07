package com.example.myapplication;

import com.example.myapplication.DataBase.AppDatabase;

import java.util.List;

/**
 * Loads every image row from the given database on the calling thread, then hands the list to
 * ShowHistoryDialog on the UI thread.
 */
public final class HistoryDialogRunnable implements Runnable {

    public final MainActivity activity;

    public final AppDatabase database;

    public final String title;

    public final String actionLabel;

    public final String filterValue;

    public HistoryDialogRunnable(MainActivity activity, AppDatabase database, String title, String actionLabel, String filterValue) {
        this.activity = activity;
        this.database = database;
        this.title = title;
        this.actionLabel = actionLabel;
        this.filterValue = filterValue;
    }

    @Override
    public final void run() {
        int n = MainActivity.defaultCode;
        // The query runs here, before the UI hop, so the dialog code only builds views.
        List entities1 = this.database.getImageDao().getAllImages();
        this.activity.runOnUiThread(new ShowHistoryDialog(this.activity, this.title, this.actionLabel, this.database, this.filterValue, entities1));
    }
}
