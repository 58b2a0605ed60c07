package com.example.myapplication;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of one recording upload: a success removes the recording from the failed list, a failure
 * or an error answer stores it there.
 */
public final class AudioUploadCallback implements Callback {
    public final MainActivity activity;
    public final String audioPath;
    public final String imagePath;
    public final String time;

    public AudioUploadCallback(MainActivity activity, String audioPath, String imagePath, String time) {
        this.activity = activity;
        this.audioPath = audioPath;
        this.imagePath = imagePath;
        this.time = time;
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        response.close();
        activity.executor.execute(new DatabaseTaskRunnable(audioPath, imagePath, time, response.isSuccessful() ? 1 : 2, this));
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        activity.executor.execute(new DatabaseTaskRunnable(audioPath, imagePath, time, 0, this));
    }
}
