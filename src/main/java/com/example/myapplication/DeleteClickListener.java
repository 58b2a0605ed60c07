/*
 * Handles the delete buttons of one of MainActivity's database dialogs, selected by kind. Kind 0
 * gathers the ids checked in that dialog and asks for batch confirmation, passing the ids to
 * BatchDeleteListener, or only tells the user to tick items when none is checked. Any other kind
 * shows a confirmation whose text is the message object and wires its delete button to a
 * DialogClickListener of kind 1.
 */
package com.example.myapplication;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.example.myapplication.DataBase.AppDatabase;

import java.util.ArrayList;

public final class DeleteClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final AppDatabase database;
    public final Object message;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        AppDatabase appDatabase = this.database;
        switch (this.kind) {
            default: {
                int n = MainActivity.defaultCode;
                activity.getClass();
                // For these kinds message must be a String, or the cast throws ClassCastException.
                new AlertDialog.Builder(activity).setTitle("确认删除").setMessage((String) this.message).setPositiveButton("删除", new DialogClickListener(activity, appDatabase, 1)).setNegativeButton("取消", null).show();
                return;
            }
            case 0: 
        }
        int n = MainActivity.defaultCode;
        activity.getClass();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("批量删除");
        ArrayList arrayList = new ArrayList<>();
        // The dialog is picked by identity against database1, so any other database searches
        // dbDialog2. The first child of that dialog's decor view is the root searched for checked
        // items.
        MainActivity.collectCheckedIds((ViewGroup) ((ViewGroup) (appDatabase == activity.database1 ? activity.dbDialog1 : activity.dbDialog2).getWindow().getDecorView()).getChildAt(0), arrayList);
        // With nothing checked the dialog offers only a confirm button with no listener, so no
        // delete can start.
        if (arrayList.isEmpty()) {
            builder.setMessage("\u8bf7\u5148\u52fe\u9009\u8981\u5220\u9664\u7684\u9879");
            builder.setPositiveButton("\u786e\u5b9a", null);
        } else {
            builder.setMessage("\u786e\u5b9a\u8981\u5220\u9664\u9009\u4e2d\u7684 " + arrayList.size() + " \u9879\u8bb0\u5f55\u5417\uff1f");
            builder.setPositiveButton("\u5220\u9664", new BatchDeleteListener(activity, appDatabase, arrayList));
            builder.setNegativeButton("\u53d6\u6d88", null);
        }
        builder.show();
    }

    /**
     * object is read only by kinds other than 0.
     */
    public DeleteClickListener(MainActivity mainActivity, AppDatabase appDatabase, Object object, int n) {
        this.kind = n;
        this.activity = mainActivity;
        this.database = appDatabase;
        this.message = object;
    }
}
