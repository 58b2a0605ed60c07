/*
 * Declares the turbine queries for one project: listing, searching by id or name, a bulk insert
 * that replaces clashing rows, and deleting all of a project's turbines.
 */
package com.example.myapplication.DataBase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.example.myapplication.model.Turbine;

import java.util.ArrayList;
import java.util.List;

@Dao

public interface TurbineDao {

    @Query("SELECT * FROM turbines WHERE projectId = :projectId")
    ArrayList<Turbine> getTurbinesByProject(String projectId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTurbines(List<Turbine> turbines);

    @Query("DELETE FROM turbines WHERE projectId = :projectId")
    void deleteTurbinesByProject(String projectId);

    /**
     * The query argument is the whole LIKE pattern for both columns, so callers supply any %
     * wildcards.
     */
    @Query("SELECT * FROM turbines WHERE projectId = :projectId AND (turbineId LIKE :query OR turbineName LIKE :query)")
    ArrayList<Turbine> searchTurbines(String projectId, String query);
}
