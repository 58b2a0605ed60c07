/*
 * OkHttp callback for one photo upload. It carries the photo's path, time, position, user,
 * recording path, project, unit and blade so they can be stored again later. A response of any
 * status is handed to UploadResultRunnable on the UI thread. A network failure shows a toast and
 * queues the photo on the activity's executor through ImageInsertTask in mode 0.
 */
package com.example.myapplication;

import androidx.annotation.NonNull;

import com.example.myapplication.Tool.BackgroundToast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of one photo upload. An answer goes to UploadResultRunnable (history or queue by its
 * status); a failed request queues the photo.
 */
public final class ImageUploadCallback implements Callback {
    public final MainActivity activity;
    public final String path;
    public final long time;
    /**
     * Latitude, longitude and altitude are 0.0 when no location was known, as set by
     * MainActivity.uploadValues.
     */
    public final double latitude;
    public final double longitude;
    public final double altitude;
    public final String user;
    public final String audioPath;
    public final String project;
    public final String unit;
    public final int blade;

    public ImageUploadCallback(MainActivity activity, String path, long time, double latitude, double longitude, double altitude, String user, String audioPath, String project, String unit, int blade) {
        this.activity = activity;
        this.path = path;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.user = user;
        this.audioPath = audioPath;
        this.project = project;
        this.unit = unit;
        this.blade = blade;
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // The body is closed before the hand-off, so UploadResultRunnable can still read the
        // status of the response but not its body.
        response.close();
        activity.runOnUiThread(new UploadResultRunnable(this, response, path, time, latitude, longitude, altitude, user, audioPath, project, unit, blade));
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        BackgroundToast.showToast(activity, "网络错误，已存入缓冲队列: " + e.getMessage());
        // Mode 0 of ImageInsertTask is the path taken when the request never got an answer.
        activity.executor.execute(new ImageInsertTask(this, path, time, latitude, longitude, altitude, user, audioPath, project, unit, blade, 0));
    }
}
