/*
 * Room entity for the turbines table, keyed by a non-null turbineId, with a name and a project id;
 * toString prints name(id) for display.
 */
package com.example.myapplication.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "turbines") // 设置表名
public class Turbine {
    @NonNull
    @PrimaryKey // 设置主键，确保非空
    public String turbineId;

    public String turbineName;
    public String projectId; // 关联项目ID

    @Override
    public String toString() {
        return turbineName + "(" + turbineId + ")";
    }
}
