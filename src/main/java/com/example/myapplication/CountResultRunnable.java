/*
 * Turns a background count into feedback, so it must run on the UI thread since it shows toasts
 * and dialogs. For found videos it reports the count with MainActivity's startTime to endTime
 * window and, when there are any, asks for a verdict through a dialog whose buttons hand the video
 * list to UploadConfirmListener with kinds 2 and 3. For deletions it toasts the count and reloads
 * records from the given AppDatabase.
 */
package com.example.myapplication;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.myapplication.DataBase.AppDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Dispatches on kind. 1 reports found videos, and any other
 * value reports deleted records.
 */
public final class CountResultRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final int count;
	public final Object payload;

	public CountResultRunnable(Object target, int count, Object payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.count = count;
		this.payload = payload;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 1: {
				final MainActivity mainActivity = (MainActivity)target;
				// Minute precision in the default locale; startTime and endTime are read as epoch
				// milliseconds by Date.
				final DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				String s = "找到 " + count + " 个视频 (" + simpleDateFormat.format(new Date(mainActivity.startTime)) + " 到 " + simpleDateFormat.format(new Date(mainActivity.endTime)) + ")";
				// With zero videos only a long toast is shown and payload is never read.
				if (count > 0) {
					final ArrayList videos = (ArrayList)payload;
					final AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity).setTitle("视频上传确认").setMessage(s + "\n\n这些视频是否合格？");
					builder.setPositiveButton("合格", new UploadConfirmListener(mainActivity, videos, 2)).setNegativeButton("不合格", new UploadConfirmListener(mainActivity, videos, 3)).show();
				}
				else {
					Toast.makeText(mainActivity, s, Toast.LENGTH_LONG).show();
				}
				break;
			}
			default: {
				final MainActivity mainActivity2 = (MainActivity)target;
				Toast.makeText(mainActivity2, "已删除 " + count + " 条记录", Toast.LENGTH_SHORT).show();
				// In this branch payload must be the AppDatabase; the reload starts right after
				// the toast is queued.
				mainActivity2.refreshRecords((AppDatabase)payload);
				break;
			}
		}
	}
}
