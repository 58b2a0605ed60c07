/*
 * Shows a long toast from any thread by posting the Toast call to a Handler on the main looper,
 * which is created on first use and then reused.
 */
package com.example.myapplication.Tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

    public abstract class BackgroundToast {

        public static Handler mainHandler;
        public static Toast toast;

        // Shows a toast on the main thread, callable from any thread
        public static void showToast(Context context, String message) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(()->Toast.makeText(context, message, Toast.LENGTH_LONG).show());
        }
    }
