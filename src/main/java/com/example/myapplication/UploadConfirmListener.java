/*
 * Dialog button handler that passes its captured URI list to one of MainActivity's upload methods,
 * with a 0 or 1 flag chosen by the action.
 */
package com.example.myapplication;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class UploadConfirmListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final ArrayList list;

    public UploadConfirmListener(MainActivity mainActivity, ArrayList arrayList, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.list = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        ArrayList arrayList = this.list;
        switch (this.action) {
            case 0: {
                int code = MainActivity.defaultCode;
                // Action 0 is the positive button of the batch check dialog in
                // ActivityResultHandler and sends flag 1; action 1, the negative button, sends 0.
                mainActivity.uploadSelectedVideos(arrayList, 1);
                return;
            }
            case 1: {
                int code = MainActivity.defaultCode;
                mainActivity.uploadSelectedVideos(arrayList, 0);
                return;
            }
            case 2: {
                int code = MainActivity.defaultCode;
                // Actions 2 and 3 call uploadVideoList instead, with flags 1 and 0 in the same
                // order.
                mainActivity.uploadVideoList(arrayList, 1);
                return;
            }
            default: {
                int code = MainActivity.defaultCode;
                mainActivity.uploadVideoList(arrayList, 0);
                return;
            }
        }
    }
}
