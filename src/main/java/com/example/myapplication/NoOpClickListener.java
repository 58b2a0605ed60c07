package com.example.myapplication;

import android.content.DialogInterface;

/**
 * Handler with no effect; the dialog's own default click handling still applies.
 */
public final class NoOpClickListener
        implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int n = MainActivity.defaultCode;
    }
}
