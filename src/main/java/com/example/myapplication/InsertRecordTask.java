/*
 * Saves one captured record either locally or by upload, depending on connectivity at the moment
 * the task runs. Without a network it inserts an ImageEntity into the activity's database2 with
 * the flag false; with a network it hands the same data to MainActivity.uploadImage.
 */
package com.example.myapplication;

import com.example.myapplication.model.ImageEntity;

public final class InsertRecordTask implements Runnable {
    public final double altitude;
    public final MainActivity activity;
    public final int category;
    public final long captureTime;
    public final String imageName;
    public final String imagePath;
    public final double latitude;
    public final double longitude;
    public final String remark;
    public final String tag;

  @Override
    public final void run() {
        int n = MainActivity.defaultCode;
        MainActivity mainActivity = this.activity;
        if (!mainActivity.isNetworkAvailable()) {
            // The literal "0" follows imagePath in this insert just as it does in the upload call
            // below.
            mainActivity.database2.getImageDao().insertImage(new ImageEntity(this.imageName, this.captureTime, this.latitude, this.longitude, this.altitude, this.imagePath, "0", this.remark, this.tag, this.category, false));
        } else {
            // The upload reads the activity's lastLocation at run time. The latitude, longitude
            // and altitude stored in this task feed only the offline insert.
            mainActivity.uploadImage(this.imageName, this.captureTime, mainActivity.lastLocation, this.imagePath, "0", this.remark, this.tag, this.category);
        }
    }

    public InsertRecordTask(MainActivity mainActivity, String imageName, long captureTime, String imagePath, String remark, String tag, int category, double latitude, double longitude, double altitude) {
        this.activity = mainActivity;
        this.imageName = imageName;
        this.captureTime = captureTime;
        this.imagePath = imagePath;
        this.remark = remark;
        this.tag = tag;
        this.category = category;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }
}
