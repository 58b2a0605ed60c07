/*
 * Deletes a set of image records by id in two stages, told apart by which constructor built the
 * task. The database-first constructor (kind 0) calls deleteImagesByIds and then queues a
 * list-first instance (kind 1) on the UI thread. That instance toasts how many items were deleted
 * and dismisses the dialog for that database.
 */
package com.example.myapplication;

import android.widget.Toast;

import com.example.myapplication.DataBase.AppDatabase;

import java.util.ArrayList;

public final class DeleteSelectedTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final AppDatabase database;
    public final ArrayList selectedItems;

    @Override
    public final void run() {
        AppDatabase appDatabase = this.database;
        ArrayList arrayList = this.selectedItems;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            default: {
                int n = MainActivity.defaultCode;
                mainActivity.getClass();
                // The number shown is the size of the id list, not a count returned by the DAO.
                Toast.makeText(mainActivity, "\u5df2\u5220\u9664\u9009\u4e2d\u7684 " + arrayList.size() + " \u9879\u8bb0\u5f55", Toast.LENGTH_SHORT).show();
                mainActivity.dismissDbDialog(appDatabase);
                return;
            }
            case 0: 
        }
        int n = MainActivity.defaultCode;
        mainActivity.getClass();
        appDatabase.getImageDao().deleteImagesByIds(arrayList);
        // This constructor differs from the first only in argument order, which is what selects
        // kind 1.
        mainActivity.runOnUiThread(new DeleteSelectedTask(mainActivity, arrayList, appDatabase));
    }

    /**
     * BatchDeleteListener uses this form to start the delete.
     */
    public DeleteSelectedTask(MainActivity mainActivity, AppDatabase appDatabase, ArrayList arrayList) {
        this.kind = 0;
        this.activity = mainActivity;
        this.database = appDatabase;
        this.selectedItems = arrayList;
    }

    public DeleteSelectedTask(MainActivity mainActivity, ArrayList arrayList, AppDatabase appDatabase) {
        this.kind = 1;
        this.activity = mainActivity;
        this.selectedItems = arrayList;
        this.database = appDatabase;
    }
}
