/*
 * Receives results from MainActivity's activity-result launchers and branches on the action number
 * fixed at construction. Action 0 collects the picked video URIs and shows a dialog that cannot be
 * dismissed, asking whether the batch passes. Both buttons get the same list through
 * UploadConfirmListener. Action 1 opens the video picker only when every requested permission was
 * granted. Any other action ignores the result and, half a second later, tries to start the
 * floating window service.
 */
package com.example.myapplication;

import android.content.ClipData;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Map;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int action;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0: {
                ActivityResult activityResult = (ActivityResult) obj;
                int code = MainActivity.defaultCode;
                // -1 is Activity.RESULT_OK; a cancelled pick, or a result with no data, returns
                // without a dialog.
                if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
                    Intent data = activityResult.getData();
                    ArrayList arrayList = new ArrayList();
                    // A multiple selection arrives as ClipData with one item per URI, so three
                    // items give a list of three. A single pick arrives only through getData and
                    // gives a list of one.
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        for (int index = 0; index < clipData.getItemCount(); index++) {
                            arrayList.add(clipData.getItemAt(index).getUri());
                        }
                    } else if (data.getData() != null) {
                        arrayList.add(data.getData());
                    }
                    new AlertDialog.Builder(mainActivity).setTitle("机组合格确认").setMessage("这批上传的机组视频是否合格？").setPositiveButton("合格", new UploadConfirmListener(mainActivity, arrayList, 0)).setNegativeButton("不合格", new UploadConfirmListener(mainActivity, arrayList, 1)).setCancelable(false).show();
                    return;
                }
                return;
            }
            case 1: {
                Map map = (Map) obj;
                int code = MainActivity.defaultCode;
                mainActivity.getClass();
                // allMatch over an empty map is true, so a result with no entries still opens the
                // picker.
                if (map.values().stream().allMatch(new BooleanPredicate())) {
                    mainActivity.pickVideos();
                    return;
                } else {
                    Toast.makeText(mainActivity, "需要权限才能选择视频", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            default: {
                ActivityResult activityResult = (ActivityResult) obj;
                int code = MainActivity.defaultCode;
                // The result code is not read here; MainActivityTask action 4 checks the overlay
                // permission itself before starting the service.
                new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(mainActivity, 4), 500L);
                return;
            }
        }
    }
}
