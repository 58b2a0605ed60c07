/*
 * Holds one image in memory, pairing a file path and time with a decoded Bitmap, an optional
 * thumbnail, location, user, audio path and project, unit and blade labels. Four constructors fill
 * different subsets. Fields a constructor skips keep Java defaults (null, 0, 0.0, false), so
 * callers cannot assume every getter returns a value that was set. It carries Bitmaps and has no
 * Room annotations, unlike ImageEntity, which stores the same data by path.
 */
package com.example.myapplication.model;

import android.graphics.Bitmap;

public class ImageInfo {
    private String path;

    private long time;
    private Bitmap bitmap;
    private double latitude;
    private double longitude;
    private double altitude;
    private String user;
    private String audioPath;
    /**
     * b is package-private, unlike the private fields, so classes in this package can read it
     * directly as well as through isB and setB.
     */
    boolean b;
    /**
     * thumbnail is public and also has a getter and setter.
     */
    public Bitmap thumbnail;
    private String project;
    private String unit;
    private int blade;

    /**
     * Full constructor; its argument order is unit then project, while the twelve-argument
     * constructor below takes project then unit, so callers must match the order of the overload
     * they call or the two values end up swapped.
     */
    public ImageInfo(String path, long time, Bitmap bitmap, double latitude, double longitude, double altitude, String user, String audioPath,boolean b, Bitmap thumbnail, String unit, String project, int blade) {
        this.path = path;
        this.time = time;
        this.bitmap = bitmap; // 初始化 bitmap 字段
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.user = user;
        this.audioPath = audioPath;
        this.b = b;
        this.thumbnail = thumbnail;
        this.unit = unit;
        this.project = project;
        this.blade = blade;
    }



    /**
     * Leaves thumbnail, project and unit null, blade 0 and b false.
     */
    public ImageInfo(String path, long time, Bitmap bitmap, double latitude, double longitude, double altitude, String user, String audioPath) {
        this.path = path;
        this.time = time;
        this.bitmap = bitmap;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.user = user;
        this.audioPath = audioPath;
    }


    /**
     * Same as the full constructor without b, which stays false, and with project placed before
     * unit.
     */
    public ImageInfo(String path, long time, Bitmap bitmap, double latitude, double longitude, double altitude, String user, String audioPath,  Bitmap thumbnail,String project, String unit, int blade) {
        this.path = path;
        this.time = time;
        this.bitmap = bitmap;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.user = user;
        this.audioPath = audioPath;
        this.thumbnail = thumbnail;
        this.project = project;
        this.unit = unit;
        this.blade = blade;
    }
    /**
     * Minimal form with only path, time and bitmap; coordinates read back as 0.0 and the string
     * fields as null.
     */
    public ImageInfo(String path, long time, Bitmap bitmap) {
        this.path = path;
        this.time = time;
        this.bitmap = bitmap;
    }

    public double getAltitude() {
        return altitude;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBlade() {
        return blade;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPath() {
        return path;
    }

    public String getProject() {
        return project;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public long getTime() {
        return time;
    }

    public String getUnit() {
        return unit;
    }

    public String getUser() {
        return user;
    }

    public boolean isB() {
        return b;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBlade(int blade) {
        this.blade = blade;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
