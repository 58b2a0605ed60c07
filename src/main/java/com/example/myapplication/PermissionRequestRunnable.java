/*
 * Requests runtime permissions for MainActivity. Mode 0 first asks the system whether a rationale
 * should be shown for any of the permissions. If so, it hands MainActivity.showPermissionRationale
 * a mode 1 copy of itself and stops, so the request happens only after the explanation. Any
 * non-zero mode requests the permissions directly.
 */
package com.example.myapplication;

import androidx.core.app.ActivityCompat;

public final class PermissionRequestRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String[] permissions;

    public PermissionRequestRunnable(MainActivity activity, String[] permissions, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void run() {
        MainActivity ctx = this.activity;
        String[] permsToRequest = this.permissions;
        switch (mode) {
            case 0:
                //申请权限，必要时先说明原因
                final int ignored=MainActivity.defaultCode;
                boolean shouldShowRationale = false;
                for (String perm : permsToRequest) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(ctx, perm)) {
                        shouldShowRationale = true;
                        break;
                    }
                }
                if (shouldShowRationale) {
                    ctx.showPermissionRationale(new PermissionRequestRunnable(ctx, permsToRequest, 1));
                    return;
                }
                // Both modes use request code 100, so the result arrives under the same code
                // whichever path made the request.
                ActivityCompat.requestPermissions(ctx, permsToRequest, 100);
                break;
            default:
                //申请权限
                final int ignored_1=MainActivity.defaultCode;
                ActivityCompat.requestPermissions(ctx, permsToRequest, 100);
        }
    }
}
