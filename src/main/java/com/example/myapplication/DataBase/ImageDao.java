/*
 * Room DAO for the images table: single inserts and deletes, a full wipe, deletes by time range or
 * by a list of ids, and a listing sorted newest first.
 */
package com.example.myapplication.DataBase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.example.myapplication.model.ImageEntity;

import java.util.ArrayList;

@Dao

public interface ImageDao {

    @Insert
    void insertImage(ImageEntity image);

    @Delete
    void deleteImage(ImageEntity image);

    @Query("DELETE FROM images")
    void deleteAllImages();

    /**
     * Deletes the rows taken between the two times, both included, and returns how many went.
     */
    @Query("DELETE FROM images WHERE time BETWEEN :startTime AND :endTime")
    int deleteBefore(long startTime, long endTime);

    /**
     * Sorted by the time column, largest value first.
     */
    @Query("SELECT * FROM images ORDER BY time DESC")
    ArrayList<ImageEntity> getAllImages();

    /**
     * Room expands the list into one placeholder per id.
     */
    @Query("DELETE FROM images WHERE id IN (:ids)")
    void deleteImagesByIds(ArrayList<Integer> ids);
}
