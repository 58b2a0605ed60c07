/*
 * Inserts one image record into the local database, combining the photo's path, time, position,
 * user and unit captured at construction with the project, unit code and blade number the activity
 * holds when the task runs.
 */
package com.example.myapplication;

import com.example.myapplication.DataBase.ImageDao;
import com.example.myapplication.model.ImageEntity;

public final class SaveImageTask implements Runnable {
    public final MainActivity activity;
    public final String path;
    public final long time;
    public final double latitude;
    public final double longitude;
    public final double altitude;
    public final String user;
    public final String unit;

    public SaveImageTask(MainActivity activity, String path, long time, double latitude, double longitude, double altitude, String user, String unit) {
        this.activity = activity;
        this.path = path;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.user = user;
        this.unit = unit;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        ImageDao dao = activity.database2.getImageDao();
        // Read when the task runs rather than when it was built, so a selection changed in between
        // is what gets saved.
        String projectId = activity.projectId;
        String unitCode = activity.unitCode;
        int bladeNumber = activity.bladeNumber;
        String user = this.user;
        String unit = this.unit;
        String path = this.path;
        long time = this.time;
        double latitude = this.latitude;
        double longitude = this.longitude;
        double altitude = this.altitude;
        // Passes false as the last constructor argument for every image saved here.
        dao.insertImage(new ImageEntity(path, time, latitude, longitude, altitude, user, unit, projectId, unitCode, bladeNumber, false));
    }
}
