/*
 * Handles the HTTP response of an image upload and records the image in either case. On success,
 * it toasts the status code and path and queues an ImageInsertTask with final argument 1. On
 * failure, it toasts the code and message, saying the image went into the buffer queue, and queues
 * the same task with final argument 2. The insert runs on MainActivity's executor, so no database
 * work happens in this runnable.
 */
package com.example.myapplication;

import com.example.myapplication.Tool.BackgroundToast;

import okhttp3.Response;

public final class UploadResultRunnable implements Runnable {
    public final ImageUploadCallback owner;
    public final Response response;
    public final String path;
    public final long id;
    public final double lat;
    public final double lng;
    public final double alt;
    public final String label;
    public final String tag;
    public final String note;
    public final String remark;
    /**
     * Passed unchanged to ImageInsertTask; the 1 or 2 that follows it there is a separate value
     * chosen by the response outcome.
     */
    public final int code;

    public UploadResultRunnable(ImageUploadCallback owner, Response response, String path, long id,
                          double lat, double lng, double alt, String label, String tag, String note, String remark, int code) {
        this.owner = owner;
        this.response = response;
        this.path = path;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.alt = alt;
        this.label = label;
        this.tag = tag;
        this.note = note;
        this.remark = remark;
        this.code = code;
    }

    @Override
    public final void run() {
        final ImageUploadCallback owner = this.owner;
        final Response response = this.response;
        int successCode;
        int failureCode;
        // isSuccessful means a status from 200 to 299, so a 500, for example, takes the failure
        // path.
        if (response.isSuccessful()) {
            MainActivity activity = owner.activity;
            successCode = response.code();
            BackgroundToast.showToast(activity, "上传成功: " + successCode + this.path);
            activity.executor.execute(new ImageInsertTask(
                    owner, this.path, this.id,
                    this.lat, this.lng, this.alt,
                    this.label, this.tag, this.note,
                    this.remark, this.code, 1
            ));
        } else {
            MainActivity activity = owner.activity;
            failureCode = response.code();
            String message = response.message();
            BackgroundToast.showToast(activity, "上传失败: " + failureCode + message + "已存入缓冲队列");
            activity.executor.execute(new ImageInsertTask(
                    owner, this.path, this.id,
                    this.lat, this.lng, this.alt,
                    this.label, this.tag, this.note,
                    this.remark, this.code, 2
            ));
        }
    }
}
