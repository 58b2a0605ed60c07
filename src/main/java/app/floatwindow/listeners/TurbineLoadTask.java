/*
 * Runs one of two jobs on the floating window service, chosen by kind. Kind 0 loads the turbines
 * of the service's current project: an empty DAO result triggers fetchTurbines, while cached
 * turbines are fetched again only when a network transport is present. Without one, the cached
 * list is posted to the service's main handler through an OfflineTurbinesRunnable. Any other kind
 * only opens the unit input's dropdown, which is how the focus listener uses it.
 */
package app.floatwindow.listeners;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.example.myapplication.Service.FloatingWindowService;
import com.example.myapplication.Service.OfflineTurbinesRunnable;

import java.util.ArrayList;

public final class TurbineLoadTask implements Runnable {
    public final int kind;
    public final FloatingWindowService service;

    @Override
    public final void run() {
        FloatingWindowService fWS = this.service;
        switch (this.kind) {
            default: {
                fWS.unitInput.showDropDown();
                return;
            }
            case 0:
        }
        int n = FloatingWindowService.DEFAULT_CODE;
        try {
            ArrayList arrayList = fWS.turbineDao.getTurbinesByProject(fWS.projectId);
            // An empty cache always calls fetchTurbines, whatever the connection state.
            if (arrayList.isEmpty()) {
                fWS.fetchTurbines();
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) fWS.getSystemService("connectivity");
                NetworkCapabilities capabilities;
                // Without Wi-Fi, cellular or Ethernet the cached turbines are shown instead of fetching
                if (connectivityManager == null || !((capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())) != null && (capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(3)))) {
                    fWS.mainHandler.post(new OfflineTurbinesRunnable(10, fWS, arrayList));
                } else {
                    fWS.fetchTurbines();
                }
            }
        }
        catch (Exception exception) {
            // Any exception from the DAO or the connectivity lookup is logged and swallowed, so a
            // failed load never propagates to whoever posted the task.
            Log.e("TurbineLoad", "\u52a0\u8f7d\u673a\u7ec4\u6570\u636e\u5931\u8d25", exception);
        }
    }

    /**
     * n selects the job: 0 loads turbines, and any other value shows the dropdown.
     */
    public TurbineLoadTask(FloatingWindowService floatingWindowService, int n) {
        this.kind = n;
        this.service = floatingWindowService;
    }
}
