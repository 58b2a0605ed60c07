/*
 * Inserts one image record built from the captured name, time, coordinates, remark, category, tag,
 * path and rating, and picks the database by kind. Kind 1 writes to database1 of the owning
 * callback's activity with the last ImageEntity argument set to true. Every other kind, including
 * 0, writes to database2 with that argument false. Each branch builds a fresh ImageEntity from the
 * same fields, so only the target DAO and that flag differ.
 */
package com.example.myapplication;

import com.example.myapplication.DataBase.ImageDao;
import com.example.myapplication.model.ImageEntity;

public final class ImageInsertTask implements Runnable {
    public final double altitude;
    public final String category;
    public final long captureTime;
    public final String imageName;
    public final String imagePath;
    public final double latitude;
    public final double longitude;
    public final String remark;
    public final ImageUploadCallback owner;
    public final int kind;
    public final int rating;
    public final String tag;

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // The default and case 0 branches run identical code, so any kind other than 1
                // behaves like 0.
                Object object = this.owner.activity.database2.getImageDao();
                String imagePath = this.imagePath;
                String tag = this.tag;
                int n = this.rating;
                ((ImageDao)object).insertImage(new ImageEntity(this.imageName, this.captureTime, this.latitude, this.longitude, this.altitude, this.remark, this.category, tag, imagePath, n, false));
                return;
            }
            // Only kind 1 reaches database1 and sets the flag to true.
            case 1: {
                Object object = this.owner.activity.database1.getImageDao();
                String imagePath = this.imagePath;
                String tag = this.tag;
                int n = this.rating;
                ((ImageDao)object).insertImage(new ImageEntity(this.imageName, this.captureTime, this.latitude, this.longitude, this.altitude, this.remark, this.category, tag, imagePath, n, true));
                return;
            }
            case 0: 
        }
        Object object = this.owner.activity.database2.getImageDao();
        String imagePath = this.imagePath;
        String tag = this.tag;
        int n = this.rating;
        ((ImageDao)object).insertImage(new ImageEntity(this.imageName, this.captureTime, this.latitude, this.longitude, this.altitude, this.remark, this.category, tag, imagePath, n, false));
    }

    /**
     * The ImageUploadCallback is held only to reach its activity's databases when the task runs.
     */
    public ImageInsertTask(ImageUploadCallback object, String imageName, long captureTime, double latitude, double longitude, double altitude, String remark, String category, String tag, String imagePath, int rating, int kind) {
        this.kind = kind;
        this.owner = object;
        this.imageName = imageName;
        this.captureTime = captureTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.remark = remark;
        this.category = category;
        this.tag = tag;
        this.imagePath = imagePath;
        this.rating = rating;
    }

}
