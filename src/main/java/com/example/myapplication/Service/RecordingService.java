/*
 * Enters the foreground with a low-importance notification. On Q and newer it uses a microphone
 * service type; it records nothing itself. Any exception while creating the channel, the
 * notification or the foreground state is shown as a long toast, and the service then stops
 * itself. START_STICKY asks the system to recreate the service after it kills it, and binding is
 * refused.
 */
package com.example.myapplication.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.example.myapplication.R;
import com.example.myapplication.Tool.ApiCompat;

public class RecordingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // 创建通知渠道（Foreground Services 必须）
            NotificationChannel channel = new NotificationChannel(
                    "recording_channel",
                    "Recording Service",
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            // If the manager is null, the channel is skipped, but the notification is still built
            // and the foreground start is still tried.
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }

            // 构建通知
            Notification notification = new NotificationCompat.Builder(this, "recording_channel")
                    .setSmallIcon(R.drawable.ic_mic_on)
                    .setContentTitle("录音服务")
                    .setContentText("录音服务运行中")
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .build();

            // 启动前台服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The microphone type comes from the ApiCompat helper on Q and newer. Older
                // versions have no service types and use the plain call.
                ApiCompat.startForegroundMicrophone(this, notification);
            } else {
                startForeground(1, notification);
            }

        } catch (Exception e) {
            // Catching here turns a failed foreground start into a toast followed by stopSelf.
            Toast.makeText(this,"错误:"+e,Toast.LENGTH_LONG).show();
        stopSelf();
    }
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
