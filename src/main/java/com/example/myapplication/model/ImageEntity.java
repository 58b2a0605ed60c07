/*
 * Room entity for the images table, one row per captured image with its capture time, GPS position
 * and altitude, user, linked audio path, and the project, unit and blade it belongs to.
 */
package com.example.myapplication.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "images")
public class ImageEntity {
    /**
     * The constructor never sets id, so it stays 0 and Room generates it on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String path;
    public long time;
    public double latitude;
    public double longitude;
    public double altitude;
    public String user;
    public String audioPath;
    public boolean b;
    public String project; // 所属项目
    public String unit;    // 检查单元
    public int blade;      // 检查编号（叶片编号）

    public ImageEntity(String path, long time, double latitude, double longitude, double altitude, String user, String audioPath, String project, String unit, int blade, boolean b) {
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
        this.b = b;
    }
}
