/*
 * Puts the process in the foreground with a low-importance notification created in onCreate. It
 * does no other work and refuses binding. START_STICKY asks the system to recreate the service
 * after it kills it.
 */
package com.example.myapplication.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.example.myapplication.R;

public class ForegroundService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        NotificationChannel channel = new NotificationChannel(
                "channel_id",
                "Foreground Service",
                NotificationManager.IMPORTANCE_LOW
        );
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(channel);

        Notification notification = new NotificationCompat.Builder(this, "channel_id")
                .setContentTitle("录音服务运行中")
                .setContentText("悬浮球正在运行")
                .setSmallIcon(R.drawable.ic_mic_off)
                .build();

        // Uses notification id 1, the same id the other services here use. The notification must
        // exist before this call because startForeground posts it.
        startForeground(1, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
