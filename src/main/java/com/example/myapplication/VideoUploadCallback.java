/*
 * OkHttp calls these methods on its own thread after one upload; success is handed to the UI
 * thread and failure becomes a toast.
 */
package com.example.myapplication;

import androidx.annotation.NonNull;

import com.example.myapplication.Tool.BackgroundToast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer of one video upload: the status is shown on the UI thread.
 */
public final class VideoUploadCallback implements Callback {
    public final MainActivity activity;

    public VideoUploadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // Closing here releases the body, so the posted runnable can use only the status line and
        // headers.
        response.close();
        activity.runOnUiThread(new UiUpdateRunnable(0, this, response));
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        BackgroundToast.showToast(activity, "视频上传失败: " + e.getMessage());
    }
}
