/*
 * Robolectric tests that register an entity with a newly built DownloadService, then call methods
 * on the d object that start returns (held as callback in the tests). They check three effects:
 * the notification under id 7, the broadcasts sent through the application, and whether the
 * service stopped itself.
 */
package cn.jpush.android.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import cn.jpush.android.data.*;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadCallbackTest {
    private DownloadService service;

    /**
     * Each call builds a new service and replaces the field. The static DownloadService.a_3 list
     * and the application's recorded broadcasts last for the whole test. The boolean is passed
     * through unchanged, and 7 matches the id that shown() reads back.
     */
    private d start(b entity, boolean silent) {
        service = Robolectric.buildService(DownloadService.class).create().get();
        entity.c = "m1";
        service.d = entity;
        DownloadService.a_3.add(entity);
        return new d(service, silent, 7);
    }

    private Notification shown() {
        return shadowOf(service.c_3).getNotification(7);
    }

    private List<Intent> reports() {
        // Broadcasts build up over the whole test, so callers either read from the end of the list
        // or count the entries.
        return shadowOf(service.getApplication()).getBroadcastIntents();
    }

    // completes a download of entity to /f, checks it finished and returns the reported code
    private int complete(b entity, boolean alreadyDone) {
        start(entity, true).a("/f", alreadyDone);
        // Expects N and M to be true, the entity to be gone from DownloadService.a_3, the service
        // to have stopped itself, and the last broadcast to carry msgId "m1", the value start put
        // in entity.c.
        assertTrue(entity.N && entity.M && !DownloadService.a_3.contains(entity));
        assertTrue(shadowOf(service).isStoppedBySelf());
        Intent last = reports().get(reports().size() - 1);
        assertEquals("m1", last.getStringExtra("msgId"));
        return last.getIntExtra("code", 0);
    }

    @Test
    public void progressShowsNotificationUnlessSilent() {
        // A start with true posts nothing even when progress comes in. The start with false shows
        // 5 of 10 as progress 50.
        start(new l(), true).a(5, 10);
        assertNull(shown());
        d callback = start(new l(), false);
        callback.a(5, 10);
        assertEquals(50, shown().extras.getInt(Notification.EXTRA_PROGRESS));
        callback.a("/f", false);
        // The notification is expected to be gone only after 500 ms of main-looper time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shown());
    }

    @Test
    public void completionReportsPerKind() {
        l app = new l();
        app.Y = "x.app";
        app.Z = "2";
        // Expected codes: 1001 for this entity before its package is installed, 1003 once a
        // package named x.app with version 2 is installed, 1004 for a y, 1001 for a plain b, and
        // 1013 when complete passes true.
        assertEquals(1001, complete(app, false));
        assertEquals("/f", app.ah);
        assertFalse(app.ai_2);
        PackageInfo info = new PackageInfo();
        info.packageName = "x.app";
        info.versionName = "2";
        shadowOf(service.getPackageManager()).installPackage(info);
        assertEquals(1003, complete(app, false));
        assertTrue(app.ai_2);
        y file = new y();
        assertEquals(1004, complete(file, false));
        assertEquals("/f", file.aa);
        b other = new b();
        assertEquals(1001, complete(other, false));
        assertEquals("/f", other.U);
        assertEquals(1013, complete(new y(), true));
    }

    @Test
    public void failureCancelsAndReports() {
        l app = new l();
        app.ac = "http://x/a.apk";
        d callback = start(app, false);
        callback.a(5, 10);
        // After progress, a(3) should clear the notification and send 1011, then 1022, with the
        // second broadcast's detail starting with the entity's URL followed by " network=".
        callback.a(3);
        assertNull(shown());
        assertEquals(1011, reports().get(0).getIntExtra("code", 0));
        assertEquals(1022, reports().get(1).getIntExtra("code", 0));
        assertTrue(reports().get(1).getStringExtra("detail").startsWith("http://x/a.apk network="));
        assertTrue(app.L && app.M && shadowOf(service).isStoppedBySelf());
        // On a new service, a(0) sends no broadcast, so the count stays at the two sent before.
        start(new y(), false).a(0);
        assertEquals(2, reports().size());
    }
}
