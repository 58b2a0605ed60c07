/*
 * Dialog button handler that starts a background upload of the given items, choosing upload mode 1
 * when this listener was built with mode 0 and mode 2 for any other value.
 */
package com.example.myapplication;

import android.content.DialogInterface;

import java.util.List;

public final class SyncClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;
    public final List items;

    public SyncClickListener(MainActivity activity, List items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List items = this.items;
        MainActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int defaultCode = MainActivity.defaultCode;
                // A new thread per click keeps the upload off the UI thread that delivers dialog
                // clicks.
                new Thread(new AudioUploadRunnable(activity, items, 1)).start();
                break;
            }
            default: {
                int defaultCode = MainActivity.defaultCode;
                new Thread(new AudioUploadRunnable(activity, items, 2)).start();
                break;
            }
        }
    }
}
