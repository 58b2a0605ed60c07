/*
 * Handles the turbine-list reply from Retrofit. An HTTP failure, a missing body, a body code other
 * than 200, a null list or a network failure each becomes a logged error and a toast posted to the
 * main thread. A good list goes to a new background thread that saves it and then updates the
 * dropdown.
 */
package com.example.myapplication.Service;

import android.util.Log;

import androidx.annotation.NonNull;

import com.example.myapplication.model.ApiResponse;
import com.example.myapplication.model.Turbine;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TurbineFetchCallback implements Callback<ApiResponse<List<Turbine>>> {
    public final FloatingWindowService service;

    public TurbineFetchCallback(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public void onResponse(@NonNull Call<ApiResponse<List<Turbine>>> call, @NonNull Response<ApiResponse<List<Turbine>>> response) {
        // Retrofit calls onResponse for any HTTP status, so non-2xx replies arrive here and not in
        // onFailure.
        if (!response.isSuccessful() || response.body() == null) {
            String error = "请求失败: HTTP " + response.code();
            if (response.errorBody() != null) {
                try {
                    // string() reads the error body. If that read fails, the message keeps only
                    // the status line.
                    error += "\n" + response.errorBody().string();
                } catch (IOException e) {
                    Log.e("API_ERROR", "解析错误信息失败", e);
                }
            }
            Log.e("API_ERROR", error);
            service.mainHandler.post(new ToastRunnable(this, error,1));
            return;
        }

        ApiResponse<List<Turbine>> apiResponse = response.body();
        // The HTTP status and the code inside the body are checked separately. A 2xx reply whose
        // body code is not 200, or whose data is null, goes to the server-error branch.
        if (apiResponse.getCode() == 200 && apiResponse.getData() != null) {
            List<Turbine> turbines = apiResponse.getData();
            Log.d("API_SUCCESS", "Fetched " + turbines.size() + " turbines");
            // Uses a new thread because the save goes through Room, and Retrofit calls back on the
            // Android main thread.
            new Thread(new TurbineResultRunnable(this,turbines, FloatingWindowService.DEFAULT_CODE)).start();

        } else {
            String error = "服务器错误: " + apiResponse.getCode() + " - " + apiResponse.getMsg();
            Log.e("API_ERROR", error);
            service.mainHandler.post(new ToastRunnable(this,error,0));
        }
    }

    @Override
    public void onFailure(@NonNull retrofit2.Call<ApiResponse<List<Turbine>>> call, @NonNull Throwable t) {
        String errorMsg = "网络错误: " + t.getMessage();
        Log.e("NETWORK_ERROR", errorMsg, t);
        service.mainHandler.post(new ToastRunnable(this,errorMsg,2));
    }
}
