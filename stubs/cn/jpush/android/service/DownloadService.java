// Working replacement for push SDK internals (not served): a download service with its progress notification.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import cn.jpush.android.data.b;
import java.util.HashSet;
import java.util.Set;

public class DownloadService extends Service {
    static final Set<b> a_3 = new HashSet<>();
    b d;
    NotificationManager c_3;
    final Handler m_2 = new Handler(Looper.getMainLooper(), msg -> {
        c_3.cancel(msg.what);
        return true;
    });

    @Override
    public void onCreate() {
        c_3 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            c_3.createNotificationChannel(new NotificationChannel("dl", "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void a(b entity, int notificationId, long downloaded, long total) {
        Notification.Builder n = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, "dl") : new Notification.Builder(this);
        c_3.notify(notificationId, n.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("Downloading")
                .setProgress(100, total > 0 ? (int) (downloaded * 100 / total) : 0, total <= 0).setOngoing(true).build());
    }

    static void access$3200(DownloadService service, int notificationId, b entity, int status) {
        Log.w("DownloadService", "download failed: " + status);
        a_3.remove(entity);
        service.stopSelf();
    }

    static void access$3300(DownloadService service, b entity) {
        service.stopSelf();
    }
}
