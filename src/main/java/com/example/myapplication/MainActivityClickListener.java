/*
 * Handles clicks on MainActivity's buttons, choosing the behaviour by the action number given at
 * construction and working directly on the activity's fields. It covers the video date-range
 * picker, setting and saving the timed-upload interval, and starting or stopping queue uploads. It
 * also opens the history and cache dialogs, toggles audio recording under a foreground service,
 * starts the floating window service once overlays are allowed, and opens AdminActivity. Database
 * work runs on the executor or on a new thread, while view changes stay on the clicking UI thread.
 */
package com.example.myapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.myapplication.Service.FloatingWindowService;
import com.example.myapplication.Service.RecordingService;
import com.example.myapplication.Tool.BackgroundToast;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        MainActivity mainActivity = this.activity;
        switch (action) {
            case 0: {
                int code = MainActivity.defaultCode;
                // Actions 0 and 1 both begin the chain of date, start-time and end-time pickers.
                mainActivity.pickVideoStartDate();
                return;
            }
            case 1: {
                int code = MainActivity.defaultCode;
                mainActivity.pickVideoStartDate();
                return;
            }
            case 2: {
                int code = MainActivity.defaultCode;
                // The keyboard is hidden first; this step is skipped when no view has focus or the
                // activity has no InputMethodManager.
                View currentFocus = mainActivity.getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager inputMethodManager = mainActivity.inputMethodManager;
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
                try {
                    // Empty or non-numeric text throws NumberFormatException and ends in the catch
                    // toast. "15" sets 15 minutes, while "0" or "-3" parse but are rejected below.
                    int parseInt = Integer.parseInt(mainActivity.etUploadInterval.getText().toString());
                    if (parseInt <= 0) {
                        Toast.makeText(mainActivity, "请输入大于0的分钟数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mainActivity.intervalMinutes = parseInt;
                    // Mode 0 is MODE_PRIVATE, and apply stores upload_interval in UploadPrefs
                    // without blocking the click.
                    SharedPreferences.Editor edit = mainActivity.getSharedPreferences("UploadPrefs", 0).edit();
                    edit.putInt("upload_interval", mainActivity.intervalMinutes);
                    edit.apply();
                    Toast.makeText(mainActivity, "上传间隔已设置为: " + parseInt + "分钟", Toast.LENGTH_SHORT).show();
                    // A running timer is stopped and started again so that it runs with the new
                    // interval.
                    if (mainActivity.isTimedUploadActive) {
                        mainActivity.stopTimedUpload();
                        mainActivity.startTimedUpload();
                        return;
                    }
                    return;
                } catch (NumberFormatException unused) {
                    Toast.makeText(mainActivity, "请输入有效的数字", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 3: {
                int code = MainActivity.defaultCode;
                mainActivity.startTimedUpload();
                return;
            }
            case 4: {
                int code = MainActivity.defaultCode;
                mainActivity.stopTimedUpload();
                return;
            }
            case 5: {
                int code = MainActivity.defaultCode;
                // isUploading blocks a second queue upload while MainActivityTask action 0 is
                // running; that task sets the flag itself on the executor thread.
                if (mainActivity.isUploading) {
                    Toast.makeText(mainActivity, "上传正在进行中", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mainActivity.executor.execute(new MainActivityTask(mainActivity, 0));
                    return;
                }
            }
            case 6:
                // Clearing the flag makes the loop in MainActivityTask action 0 stop before its
                // next entry and leave the current entry queued. notifyAll wakes any thread
                // waiting on recordLock so that it can see the flag.
                mainActivity.isUploading = false;
                synchronized (mainActivity.recordLock) {
                    mainActivity.recordLock.notifyAll();
                }
                // The buttons are reset here at once; the status text and toast come from
                // MainActivityTask action 3.
                mainActivity.btnStopUpload.setEnabled(false);
                mainActivity.btnUploadQueue.setEnabled(true);
                mainActivity.runOnUiThread(new MainActivityTask(mainActivity, 3));
                return;
            case 7: {
                int code = MainActivity.defaultCode;
                // MainActivityTask action 5 reads the audio table off the UI thread and posts the
                // list back itself.
                new Thread(new MainActivityTask(mainActivity, 5)).start();
                return;
            }
            case 8:
                // Actions 8 and 12 open the same kind of dialog, built on a new thread: 8 over
                // database1's history and 12 over database2's upload cache.
                new Thread(new HistoryDialogRunnable(mainActivity, mainActivity.database1, "历史记录（点击查看大图）", "删除所有记录", "确定要删除所有历史记录吗？")).start();
                return;
            case 9: {
                int code = MainActivity.defaultCode;
                // Works the same as FocusChangeListener: once the view takes focus,
                // UiUpdateRunnable action 6 runs 100 ms later.
                if (view.requestFocus()) {
                    view.postDelayed(new UiUpdateRunnable(6, mainActivity, view), 100L);
                    return;
                }
                return;
            }
            case 10:
                // With isRecording false this starts a new recording; otherwise it stops the
                // current one.
                if (!mainActivity.isRecording) {
                    if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                        // Without RECORD_AUDIO the click only asks for it, with request code 1030,
                        // and returns, so recording does not start on this click.
                        ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.RECORD_AUDIO"}, 1030);
                        return;
                    }
                    String startedPath = null;
                    if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                        // The foreground service is started before the recorder and is stopped
                        // again, with the recorder released, if recording then fails.
                        mainActivity.startForegroundService(new Intent(mainActivity, (Class<?>) RecordingService.class));
                        File externalCacheDir = mainActivity.getExternalCacheDir();
                        Objects.requireNonNull(externalCacheDir);
                        // Each recording gets a new file in the external cache directory, named by
                        // the current millisecond; requireNonNull demands that this directory is
                        // available.
                        String outputPath = externalCacheDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".3gp";
                        try {
                            MediaRecorder mediaRecorder = new MediaRecorder();
                            mainActivity.mediaRecorder = mediaRecorder;
                            // The three 1 values are MIC for the source, THREE_GPP for the format
                            // and AMR_NB for the encoder, matching the .3gp name. MediaRecorder
                            // needs the source, format, encoder and output file set in this order
                            // before prepare.
                            mediaRecorder.setAudioSource(1);
                            mainActivity.mediaRecorder.setOutputFormat(1);
                            mainActivity.mediaRecorder.setAudioEncoder(1);
                            mainActivity.mediaRecorder.setOutputFile(outputPath);
                            try {
                                mainActivity.mediaRecorder.prepare();
                                mainActivity.mediaRecorder.start();
                                // startedPath is set only after start returns, so a non-null value
                                // is the only sign that recording really began.
                                startedPath = outputPath;
                            } catch (IOException e) {
                                Toast.makeText(mainActivity, "AudioRecord" + "prepare() failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mainActivity, "录音初始化失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        if (startedPath == null) {
                            if (mainActivity.mediaRecorder != null) {
                                mainActivity.mediaRecorder.release();
                                mainActivity.mediaRecorder = null;
                            }
                            mainActivity.stopService(new Intent(mainActivity, (Class<?>) RecordingService.class));
                        }
                    }
                    // recordingPath is overwritten even when start failed, which leaves it null.
                    mainActivity.recordingPath = startedPath;
                    if (startedPath != null) {
                        mainActivity.isRecording = true;
                        mainActivity.floatingButton.setImageResource(R.drawable.ic_mic_on);
                        mainActivity.showRecordingNotification("录音中...");
                        Toast.makeText(mainActivity, "开始录音了" + mainActivity.recordingPath, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    return;
                }
                // Stopping goes through MainActivity.stopRecording; then the button icon and the
                // notification switch to the off state.
                mainActivity.stopRecording();
                mainActivity.floatingButton.setImageResource(R.drawable.ic_mic_off);
                mainActivity.showRecordingNotification("录音已停止");
                return;
            case 11: {
                int code = MainActivity.defaultCode;
                mainActivity.pickVideos();
                return;
            }
            case 12:
                new Thread(new HistoryDialogRunnable(mainActivity, mainActivity.database2, "缓存队列（点击查看大图）", "删除所有缓存", "确定要删除所有缓存吗？")).start();
                return;
            case 13: {
                int code = MainActivity.defaultCode;
                // Without overlay permission, the user is sent to the overlay settings page
                // through settingsLauncher. If that launch throws, the app details page opens
                // instead, and the service is not started on this click.
                if (!Settings.canDrawOverlays(mainActivity)) {
                    try {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                        mainActivity.settingsLauncher.launch(intent);
                    } catch (Exception unused) {
                        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        settingsIntent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                        mainActivity.startActivity(settingsIntent);
                    }
                    BackgroundToast.showToast(mainActivity, "需要悬浮窗权限");
                    return;
                }
                Intent serviceIntent = new Intent(mainActivity, (Class<?>) FloatingWindowService.class);
                // The service receives the current projectId under PROJECT_ID, as in
                // MainActivityTask action 4.
                serviceIntent.putExtra("PROJECT_ID", mainActivity.projectId);
                mainActivity.startForegroundService(serviceIntent);
                return;
            }
            default: {
                int code = MainActivity.defaultCode;
                mainActivity.getClass();
                // Any action number not handled above, 14 or more or negative, opens
                // AdminActivity.
                mainActivity.startActivity(new Intent(mainActivity, (Class<?>) AdminActivity.class));
                return;
            }
        }
    }
}
