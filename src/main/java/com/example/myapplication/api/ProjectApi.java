/*
 * Retrofit interface with one GET call that fetches the project list wrapped in an ApiResponse.
 */
package com.example.myapplication.api;

import com.example.myapplication.model.ApiResponse;
import com.example.myapplication.model.Project;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ProjectApi {
    @GET("project/list")
    Call<ApiResponse<List<Project>>> getProjectList();
}
