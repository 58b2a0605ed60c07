/*
 * Thin static wrappers over platform calls that exist only from API 29, so callers must check
 * Build.VERSION before using them; the special-use service type also needs API 34. Both services
 * run in the foreground under notification id 1.
 */
package com.example.myapplication.Tool;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.net.ssl.SSLSockets;

import com.example.myapplication.Service.FloatingWindowService;
import com.example.myapplication.Service.RecordingService;

import javax.net.ssl.SSLSocket;

public abstract class ApiCompat {
    public static void setUseSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void startForegroundSpecialUse(FloatingWindowService floatingWindowService, Notification notification) {
        floatingWindowService.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
    }

    public static void startForegroundMicrophone(RecordingService recordingService, Notification notification) {
        recordingService.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }
}
