/*
 * Confirms a batch delete from the dialog's positive button. It hands the selected ids and the
 * target database to a DeleteSelectedTask on the activity's executor, which deletes the records
 * and then reports back on the UI thread.
 */
package com.example.myapplication;

import android.content.DialogInterface;

import com.example.myapplication.DataBase.AppDatabase;

import java.util.ArrayList;

public final class BatchDeleteListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final AppDatabase database;
    public final ArrayList selectedItems;

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int n2 = MainActivity.defaultCode;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        ArrayList arrayList = this.selectedItems;
        AppDatabase appDatabase = this.database;
        DeleteSelectedTask task = new DeleteSelectedTask(mainActivity, appDatabase, arrayList);
        // The id list is passed by reference, so changing it before the task runs would change
        // both what is deleted and the count shown in the toast afterwards.
        mainActivity.executor.execute(task);
    }

    public BatchDeleteListener(MainActivity mainActivity, AppDatabase appDatabase, ArrayList arrayList) {
        this.activity = mainActivity;
        this.database = appDatabase;
        this.selectedItems = arrayList;
    }
}
