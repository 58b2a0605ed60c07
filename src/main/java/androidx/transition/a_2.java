package androidx.transition;

import android.app.Notification;
import android.net.ssl.SSLSockets;

import com.example.myapplication.Service.FloatingWindowService;
import com.example.myapplication.Service.RecordingService;

import javax.net.ssl.SSLSocket;

public abstract class a_2 {
    public static void j(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }

    public static void g(FloatingWindowService floatingWindowService, Notification notification) {
        floatingWindowService.startForeground(1, notification, 1073741824);
    }

    public static void h(RecordingService recordingService, Notification notification) {
        recordingService.startForeground(1, notification, 128);
    }
}
