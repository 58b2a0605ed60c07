/*
 * Room entity for the audio_entities table, holding an audio file path, a related image path and a
 * time string, plus file name, size, duration and creation time. The three-argument constructor
 * sets only the two paths and time; the other fields keep their defaults (null or 0) until their
 * setters run.
 */
package com.example.myapplication.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "audio_entities")
public class AudioEntity {

    /**
     * With autoGenerate, an id of 0 tells Room to assign a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String fileName;
    private long fileSize;
    private long duration; // 录音时长
    private long createdAt;

    /**
     * AudioPath, time and ImagePath are public as well as having getters and setters, so callers
     * can read and write them without going through the accessors.
     */
    public String AudioPath;
    public String time;
    public String ImagePath;

    public AudioEntity() {}

    public AudioEntity(String AudioPath, String ImagePath, String time) {
        this.AudioPath = AudioPath;
        this.ImagePath = ImagePath;
        this.time = time;

    }


    public String getAudioPath() {
        return AudioPath;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getTime() {
        return time;
    }

    public void setAudioPath(String AudioPath) {
        this.AudioPath = AudioPath;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
