/*
 * Tests MainActivity's gallery watching against a fake media store. A camera photo taken online is
 * uploaded with the user, project, unit, blade and latitude and is recorded in history. A burst of
 * two photos is uploaded in full, a photo taken offline is queued instead, and turning the switch
 * on asks for each permission in turn.
 */
package com.example.myapplication;

import static com.example.myapplication.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.example.myapplication.model.ImageEntity;
import com.example.stubs.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GalleryWatchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Order matters: the switch asks for these permissions one at a time in this order, which the
     * permission test walks through.
     */
    private static final String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_IMAGES"};

    @Before
    public void setUp() {
        // Registered before each test so photos can be added through the app's content resolver.
        FakeMediaStore.register();
    }

    /**
     * Grants every permission first so that turning the switch on starts watching at once; the
     * unit and blade are set directly instead of through the floating window.
     */
    private MainActivity watching(String user) {
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity activity = Support.mainActivity(user);
        activity.unitCode = "T-P001-02";
        activity.bladeNumber = 2;
        activity.watchSwitch.setChecked(true);
        assertEquals("当前状态：正在监听相册变化", activity.statusText.getText().toString());
        return activity;
    }

    @Test
    public void newCameraPhotoIsUploadedWithLocationUserProjectUnitAndBlade() throws Exception {
        Support.online();
        MainActivity activity = watching("watcher");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        shadowOf(activity.locationManager).simulateLocation(fix);
        Support.idle();
        // Latitude 31.5 is shown with six decimals as 31.500000 but is sent in the upload as 31.5.
        assertTrue(activity.locationText.getText().toString().contains("纬度: 31.500000"));

        // nanoTime keeps the file name unique, so Support.uploaded matches only this photo; the 5
        // ms pause makes the photo's timestamp strictly later than anything recorded when watching
        // began.
        String name = "watch-" + System.nanoTime() + ".png";
        Thread.sleep(5);
        File photo = Support.photo("DCIM/Camera/" + name);
        FakeMediaStore.addPhoto(app.getContentResolver(), photo.getPath(), System.currentTimeMillis(), 0, 0);

        waitUntil(() -> Support.uploaded(name) != null);
        Map<String, String> fields = Support.uploaded(name);
        assertEquals("watcher", fields.get("user"));
        assertEquals("P001", fields.get("project"));
        assertEquals("T-P001-02", fields.get("unit"));
        assertEquals("2", fields.get("blade"));
        assertEquals("31.5", fields.get("latitude"));
        // database1 fills only after the upload, and its row keeps the uploaded photo's path.
        waitUntil(() -> !Support.rows(activity.database1).isEmpty());
        ImageEntity history = Support.rows(activity.database1).get(0);
        assertEquals(photo.getPath(), history.path);
        assertTrue(history.b);

        // Two photos saved back to back, before the main looper delivers either change.
        String[] burst = {"burst1-" + System.nanoTime() + ".png", "burst2-" + System.nanoTime() + ".png"};
        for (String shot : burst) {
            FakeMediaStore.addPhoto(app.getContentResolver(), Support.photo("DCIM/Camera/" + shot).getPath(), System.currentTimeMillis(), 0, 0);
        }
        waitUntil(() -> Support.uploaded(burst[0]) != null && Support.uploaded(burst[1]) != null);
    }

    @Test
    public void switchAsksForEachPermissionInTurnThenWatches() {
        MainActivity activity = Support.mainActivity("asking");
        activity.watchSwitch.setChecked(true);
        for (String permission : PERMISSIONS) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(permission, request.requestedPermissions[0]);
            shadowOf(app).grantPermissions(permission);
            // Grant result 0 is PackageManager.PERMISSION_GRANTED; each result makes the activity
            // request the next permission, which the loop then reads from the shadow.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        }
        assertEquals("当前状态：正在监听相册变化", activity.statusText.getText().toString());
        activity.watchSwitch.setChecked(false);
        assertEquals("当前状态：未监听", activity.statusText.getText().toString());
    }

    @Test
    public void photoTakenOfflineIsQueuedNotUploaded() throws Exception {
        MainActivity activity = watching("offline");
        // The connection is dropped only after watching has started, so the switch itself saw a
        // network; the photo then lands in database2 with project P001 and is not uploaded.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        String name = "queued-" + System.nanoTime() + ".png";
        Thread.sleep(5);
        // Saved under DCIM rather than DCIM/Camera, yet it is still expected to reach the queue.
        File photo = Support.photo("DCIM/" + name);
        FakeMediaStore.addPhoto(app.getContentResolver(), photo.getPath(), System.currentTimeMillis(), 0, 0);

        waitUntil(() -> !Support.rows(activity.database2).isEmpty());
        List<ImageEntity> queue = Support.rows(activity.database2);
        assertEquals(photo.getPath(), queue.get(0).path);
        assertEquals("P001", queue.get(0).project);
        assertEquals(null, Support.uploaded(name));
    }
}
