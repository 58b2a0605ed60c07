/*
 * Dialog button handler with two modes fixed at construction. Mode 0 copies the String payload to
 * the clipboard as plain text and confirms with a toast; this is the definition text shown in the
 * dialog built by UiUpdateRunnable kind 1. Any other mode treats the payload as an AppDatabase and
 * runs a ClearAllTask on MainActivity's executor, which keeps the clearing work off the UI thread.
 */
package com.example.myapplication;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.DataBase.AppDatabase;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;
    public final Object payload;

    public DialogClickListener(AppCompatActivity activity, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                /*
                显示弹窗上的 定义复制按钮 监听器
                 */
                int defaultCode = LoginActivity.DEFAULT_CODE;
                final LoginActivity ctx = (LoginActivity)this.activity;
                ClipboardManager clipboard = (ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("错误定义", (String)payload);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ctx, "定义已复制", Toast.LENGTH_SHORT).show();
                break;
            default:
                /*
                在后台执行清空任务
                 */
                final int defaultCode_1=MainActivity.defaultCode;
                MainActivity contextefer=(MainActivity)this.activity;
                AppDatabase database = (AppDatabase)this.payload;
                ClearAllTask clear=new ClearAllTask(contextefer, database, 0);
                // The dialog closes right away, and the clearing finishes later on the executor.
                contextefer.executor.execute(clear);
        }
    }
}
