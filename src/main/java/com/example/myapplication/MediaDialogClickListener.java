/*
 * Click handler for MainActivity's media dialogs. The target is cast to MainActivity for actions 0
 * to 3 and to Runnable for any other action. The actions open the app's settings page, query media
 * after a permission check, report a cancelled query, restart the date picker chain, or run the
 * given Runnable.
 */
package com.example.myapplication;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediaDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public MediaDialogClickListener(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object obj = this.target;
        switch (this.action) {
            case 0: {
                int code = MainActivity.defaultCode;
                MainActivity mainActivity = (MainActivity) obj;
                mainActivity.getClass();
                // Opens the system details page for this package so that the user can grant
                // permissions by hand.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mainActivity.getPackageName(), null));
                mainActivity.startActivity(intent);
                return;
            }
            case 1: {
                int code = MainActivity.defaultCode;
                MainActivity mainActivity = (MainActivity) obj;
                mainActivity.getClass();
                String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
                // The permission set follows the API level. Below 33 it is only
                // READ_EXTERNAL_STORAGE; on 33 it is the video and image permissions; on 34 and up
                // it adds READ_MEDIA_VISUAL_USER_SELECTED.
                if (Build.VERSION.SDK_INT >= 33) {
                    permissions = new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"};
                }
                if (Build.VERSION.SDK_INT >= 34) {
                    permissions = new String[]{"android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"};
                }
                boolean granted = false;
                // One granted permission is enough. On API 34, a user who allowed only selected
                // media passes through READ_MEDIA_VISUAL_USER_SELECTED.
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mainActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                    }
                }
                if (granted) {
                    // The query runs on a new single-thread executor, which is also handed to
                    // QueryMediaRunnable.
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.execute(new QueryMediaRunnable(mainActivity, executorService, 0));
                    return;
                } else {
                    // Request code 1005 identifies this request in the permission result callback.
                    ActivityCompat.requestPermissions(mainActivity, permissions, 1005);
                    return;
                }
            }
            case 2: {
                int code = MainActivity.defaultCode;
                MainActivity mainActivity = (MainActivity) obj;
                mainActivity.getClass();
                Toast.makeText(mainActivity, "已取消视频查询", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                int code = MainActivity.defaultCode;
                ((MainActivity) obj).pickVideoStartDate();
                return;
            }
            default: {
                int code = MainActivity.defaultCode;
                ((Runnable) obj).run();
                return;
            }
        }
    }
}
