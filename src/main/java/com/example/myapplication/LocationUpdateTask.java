/*
 * Shows a Location in MainActivity's location text. Action 0 writes the text and must run on the
 * UI thread. Any other action only re-posts itself as action 0 through runOnUiThread, so callers
 * on any thread can use it.
 */
package com.example.myapplication;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LocationUpdateTask implements Runnable {
    public final int action;
    public final MainActivity activity;
    public final Location location;

    public LocationUpdateTask(MainActivity mainActivity, Location location, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.location = location;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        Location location = this.location;
        switch (this.action) {
            case 0:
                // A null location gets a fixed message instead of the formatted block.
                if (location == null) {
                    mainActivity.locationText.setText("当前位置: 无法获取位置信息");
                } else {
                    int code = MainActivity.defaultCode;
                    mainActivity.getClass();
                    // Latitude and longitude get six decimals, and altitude and accuracy two, in
                    // the default locale, so 31.2304 prints as 31.230400. The fix time, in epoch
                    // milliseconds, is shown as yyyy-MM-dd HH:mm:ss in local time.
                    mainActivity.locationText.setText(String.format(Locale.getDefault(), "当前位置:\n纬度: %.6f\n经度: %.6f\n海拔: %.2f米\n精度: %.2f米\n更新时间: %s", Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()), Double.valueOf(location.getAltitude()), Float.valueOf(location.getAccuracy()), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(location.getTime()))));
                }
                return;
            default: {
                int code = MainActivity.defaultCode;
                mainActivity.getClass();
                // Re-post this update onto the UI thread
                mainActivity.runOnUiThread(new LocationUpdateTask(mainActivity, location, 0));
                return;
            }
        }
    }
}
