package com.example.myapplication.DataBase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.example.myapplication.model.AudioEntity;

import java.util.ArrayList;

@Dao

public interface AudioDao {

    @Insert
     void insert(AudioEntity audio);

    // Updates the row whose primary key matches the passed entity.
    @Update
    void update(AudioEntity audio);

    /**
     * Deletes every row with that file name, or nothing if none match, since fileName is not
     * unique.
     */
    @Query("DELETE FROM audio_entities WHERE fileName = :fileName")
    void deleteByFileName(String fileName);

    // Deletes every row of that recording.
    @Query("DELETE FROM audio_entities WHERE AudioPath = :audioPath")
    void deleteByAudioPath(String audioPath);

    @Delete
    void delete(AudioEntity audio);

    /**
     * No ORDER BY, so row order is not guaranteed.
     */
    @Query("SELECT * FROM audio_entities")
     ArrayList getAll();
}
