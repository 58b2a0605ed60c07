/*
 * Carries a turbine save across threads, with type choosing the step. Type 0 runs on a background
 * thread: it replaces the project's stored turbines, then posts type 1 with the list or type 2
 * with the exception. Type 1 fills the dropdown and reports success. Any other type shows the save
 * error.
 */
package com.example.myapplication.Service;

import android.util.Log;

import com.example.myapplication.model.Turbine;

import java.util.List;

public final class TurbineResultRunnable implements Runnable {
    private final int type;
    private final TurbineFetchCallback callback;
    private final Object data;

    public TurbineResultRunnable(TurbineFetchCallback callback, Object data, int type) {
        this.type = type;
        this.callback = callback;
        this.data = data;
    }

    @Override public void run() {
        switch (type) {
            case 0: {
                List<Turbine> turbines = (List<Turbine>) data;
                FloatingWindowService service = callback.service;
                try {
                    // Deleting before inserting stops turbines the server no longer returns from
                    // staying under this project.
                    service.turbineDao.deleteTurbinesByProject(service.projectId);
                    for (Turbine turbine : turbines) {
                        // Each turbine gets the current project id, so the project-scoped DAO
                        // queries find it.
                        turbine.projectId = service.projectId;
                    }
                    service.turbineDao.insertTurbines(turbines);
                    // Posted to the main handler because the adapter and the toasts must be used
                    // on the main thread.
                    service.mainHandler.post(new TurbineResultRunnable(callback, turbines, 1));
                } catch (Exception e) {
                    Log.e("DB_ERROR", "保存数据失败", e);
                    service.mainHandler.post(new TurbineResultRunnable(callback, e, 2));
                }
                break;
            }
            case 1: {
                FloatingWindowService service = callback.service;
                service.populateDropdown((List<Turbine>) data);
                FloatingWindowService.showToast(service, "数据加载成功");
                break;
            }
            default: {
                String message = "保存数据失败: " + ((Exception) data).getMessage();
                FloatingWindowService.showToast(callback.service, message);
                break;
            }
        }
    }
}
