/*
 * Reacts to the monitoring switch. Turning it off calls stopMonitoring. Turning it on checks
 * permissions one at a time, requesting fine location first, then audio recording, and calls
 * requestMediaPermissions only when both are already granted.
 */
package com.example.myapplication;

import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class LocationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int n = MainActivity.defaultCode;
        MainActivity mainActivity = this.activity;
        if (isChecked) {
            // Only one permission is requested per toggle. The answer arrives in the activity's
            // onRequestPermissionsResult under code 1002 or 1030, and this listener does not
            // continue the chain itself.
            if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1002);
            } else if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.RECORD_AUDIO"}, 1030);
            } else {
                mainActivity.requestMediaPermissions();
            }
        } else {
            // Switching off skips every permission check.
            mainActivity.stopMonitoring();
        }
    }

    public LocationSwitchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
