/*
 * Runnables for MainActivity and LoginActivity, chosen by an action number. The stored activity is
 * cast to the type each action expects, so pairing an action with the wrong activity throws
 * ClassCastException. Actions 0, 1 and 8 upload database2's cached image queue under recordLock
 * and delete each entry once it is sent. Action 0 is a loop that can be stopped through
 * isUploading, while 1 and 8 make a single pass. Actions 2, 3, 6 and 7 update views and need the
 * UI thread; the default action loads LoginActivity's project list and posts it back.
 */
package com.example.myapplication;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.Service.FloatingWindowService;
import com.example.myapplication.model.ImageEntity;
import com.example.myapplication.model.Project;

import java.util.ArrayList;

public final class MainActivityTask implements Runnable {
    public final int action;
    public final AppCompatActivity activity;

    public MainActivityTask(AppCompatActivity appCompatActivity, int action) {
        this.action = action;
        this.activity = appCompatActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.action) {
            case 0: {
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                // The flag is set before the first read so that the upload and stop buttons see
                // the upload as running; action 6 switches the buttons on the UI thread.
                mainActivity.isUploading = true;
                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 6));
                try {
                    // Each pass reads the whole queue again, so entries added during a pass are
                    // sent on the next one. An empty queue ends the loop through the finally
                    // block.
                    while (mainActivity.isUploading) {
                        ArrayList<ImageEntity> all = mainActivity.database2.getImageDao().getAllImages();
                        if (all.isEmpty()) {
                            return;
                        }
                        for (ImageEntity imageEntity : all) {
                            // A stop between entries leaves the remaining entries queued.
                            if (!mainActivity.isUploading) {
                                break;
                            }
                            // recordLock is held across each upload; actions 1 and 8 hold the same
                            // lock, and the stop button notifies it.
                            synchronized (mainActivity.recordLock) {
                                String path = imageEntity.path;
                                long time = imageEntity.time;
                                String user = imageEntity.user;
                                String audioPath = imageEntity.audioPath;
                                String project = imageEntity.project;
                                String unit = imageEntity.unit;
                                int blade = imageEntity.blade;
                                // Only latitude, longitude and altitude are rebuilt from the
                                // stored entry; accuracy and fix time are not carried over.
                                Location location = new Location("");
                                location.setLatitude(imageEntity.latitude);
                                location.setLongitude(imageEntity.longitude);
                                location.setAltitude(imageEntity.altitude);
                                mainActivity.uploadImageNow(path, time, location, user, audioPath, project, unit, blade);
                            }
                            // An entry is deleted only if the upload was not stopped while it was
                            // being sent, so a stopped entry is tried again on a later run.
                            if (mainActivity.isUploading) {
                                mainActivity.database2.getImageDao().deleteImage(imageEntity);
                            }
                        }
                    }
                    return;
                } finally {
                    // The finally block runs on every exit, including an exception from the DAO or
                    // the upload. It restores the status through action 7 and clears isUploading.
                    mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 7));
                    mainActivity.isUploading = false;
                }
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                // Every entry read here is sent under one hold of recordLock with its stored
                // coordinates, then taken off the queue; a failed send queues it again. Entries
                // queued meanwhile stay.
                ArrayList<ImageEntity> all = mainActivity.database2.getImageDao().getAllImages();
                if (!all.isEmpty()) {
                    synchronized (mainActivity.recordLock) {
                        for (ImageEntity imageEntity : all) {
                            Location location = new Location("");
                            location.setLatitude(imageEntity.latitude);
                            location.setLongitude(imageEntity.longitude);
                            location.setAltitude(imageEntity.altitude);
                            mainActivity.uploadImage(imageEntity.path, imageEntity.time, location, imageEntity.user, imageEntity.audioPath, imageEntity.project, imageEntity.unit, imageEntity.blade);
                            mainActivity.database2.getImageDao().deleteImage(imageEntity);
                        }
                    }
                }
                return;
            }
            case 2:
                ((MainActivity) appCompatActivity).statusText.setText("当前状态：正在监听相册变化");
                return;
            case 3: {
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                // The message depends on the timed-upload flag, which the stop button (click
                // action 6) leaves unchanged.
                boolean timedActive = mainActivity.isTimedUploadActive;
                mainActivity.statusText.setText(timedActive ? "定时上传已暂停" : "上传已停止");
                Toast.makeText(mainActivity, "上传队列已停止", Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                int code = MainActivity.defaultCode;
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                // The service starts only if overlays are allowed now; otherwise only a toast is
                // shown.
                if (Settings.canDrawOverlays(mainActivity)) {
                    Intent intent = new Intent(mainActivity, (Class<?>) FloatingWindowService.class);
                    intent.putExtra("PROJECT_ID", mainActivity.projectId);
                    mainActivity.startForegroundService(intent);
                    return;
                } else {
                    Toast.makeText(mainActivity, "需要悬浮窗权限才能显示悬浮窗", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 5: {
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                // The audio table is read on the calling thread, a background thread from click
                // action 7. The list is then handed to AudioUploadRunnable action 0 on the UI
                // thread.
                mainActivity.runOnUiThread(new AudioUploadRunnable(mainActivity, mainActivity.database1.getAudioDao().getAll(), 0));
                return;
            }
            case 6: {
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                mainActivity.btnUploadQueue.setEnabled(false);
                mainActivity.btnStopUpload.setEnabled(true);
                StringBuilder sb = new StringBuilder("正在上传缓存队列...");
                // The suffix is added only while timed upload is active, so a manual run shows the
                // plain text.
                sb.append(mainActivity.isTimedUploadActive ? "(定时上传)" : "");
                mainActivity.statusText.setText(sb.toString());
                return;
            }
            case 7:
                MainActivity.updateUploadStatus((MainActivity) appCompatActivity);
                return;
            case 8: {
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                // Does the same one-pass work as action 1, calling uploadImage rather than action
                // 0's stoppable uploadImageNow.
                ArrayList<ImageEntity> all = mainActivity.database2.getImageDao().getAllImages();
                if (!all.isEmpty()) {
                    synchronized (mainActivity.recordLock) {
                        for (ImageEntity imageEntity : all) {
                            Location location = new Location("");
                            location.setLatitude(imageEntity.latitude);
                            location.setLongitude(imageEntity.longitude);
                            location.setAltitude(imageEntity.altitude);
                            mainActivity.uploadImage(imageEntity.path, imageEntity.time, location, imageEntity.user, imageEntity.audioPath, imageEntity.project, imageEntity.unit, imageEntity.blade);
                            mainActivity.database2.getImageDao().deleteImage(imageEntity);
                        }
                    }
                }
                return;
            }
            case 9: {
                int code = MainActivity.defaultCode;
                MainActivity mainActivity = (MainActivity) appCompatActivity;
                mainActivity.getClass();
                Toast.makeText(mainActivity, "已删除所有失败录音", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                LoginActivity loginActivity = (LoginActivity) appCompatActivity;
                SQLiteOpenHelper dbHelper = loginActivity.dbHelper;
                dbHelper.getClass();
                ArrayList arrayList = new ArrayList();
                // Reads every row of projects, ordered by project_name. getString(0) and
                // getString(1) follow the projection order: id, then name.
                Cursor cursor = dbHelper.getReadableDatabase().query("projects", new String[]{"project_id", "project_name"}, null, null, null, null, "project_name ASC");
                if (cursor.moveToFirst()) {
                    do {
                        arrayList.add(new Project(cursor.getString(0), cursor.getString(1)));
                    } while (cursor.moveToNext());
                }
                // The cursor is closed before the result is posted. With no rows, the empty list
                // is still passed to UiUpdateRunnable action 3.
                cursor.close();
                loginActivity.runOnUiThread(new UiUpdateRunnable(3, loginActivity, arrayList));
                return;
            }
        }
    }
}
