/*
 * Hands a captured image, with its time, user and audio path, to the activity's upload method
 * together with the activity's last known location and current project, unit code and blade
 * number.
 */
package com.example.myapplication;

import android.location.Location;

public final class SaveLocationTask implements Runnable {

    public final MainActivity activity;
    public final String imagePath;
    public final long time;
    public final String user;
    public final String audioPath;

    public SaveLocationTask(MainActivity activity, String imagePath, long time, String user, String audioPath) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.time = time;
        this.user = user;
        this.audioPath = audioPath;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // Taken at run time, so this is the latest location the activity held when the task runs,
        // not when it was created.
        Location location = activity.lastLocation;
        String projectId = activity.projectId;
        String unitCode = activity.unitCode;
        int bladeNumber = activity.bladeNumber;
        activity.uploadImage(imagePath, time, location, user, audioPath, projectId, unitCode, bladeNumber);
    }
}
