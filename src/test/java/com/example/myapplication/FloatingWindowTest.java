/*
 * Tests the floating window that lists a project's turbines. Online, it fills the dropdown and
 * stores the list; offline, it shows the stored rows with a toast; and without overlay permission,
 * the main screen opens the system setting before starting the service. The turbine and blade
 * chosen in the window are checked back on MainActivity.
 */
package com.example.myapplication;

import static com.example.myapplication.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.RadioButton;

import androidx.room.Room;

import com.example.myapplication.DataBase.AppDatabase;
import com.example.myapplication.Service.FloatingWindowService;
import com.example.myapplication.model.Turbine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    @Before
    public void setUp() {
        // Robolectric runs a dropdown's filtering on the main thread, where Room refuses queries
        // unless allowed; on a device it runs on the filter's own thread.
        AppDatabase.instance = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "app_database")
                .allowMainThreadQueries().build();
    }

    private static FloatingWindowService started(Intent intent) {
        // Starts the service as the system would, with create followed by onStartCommand using
        // flags 0 and start id 1, so the intent's extras reach it.
        return Robolectric.buildService(FloatingWindowService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void projectTurbinesAreListedAndTheChoiceReachesUploads() {
        Support.online();
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Support.mainActivity("float-user");
        activity.findViewById(R.id.btnFloatingWindow).performClick();
        // The click only starts the service from MainActivity; its intent carries the user's
        // project id, and the test then delivers that intent itself.
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals("P001", start.getStringExtra("PROJECT_ID"));

        FloatingWindowService service = started(start);
        // The list arrives asynchronously, so the test polls until three turbines are listed and
        // then confirms that the same three were saved for P001.
        waitUntil(() -> service.adapter.getCount() == 3);
        assertEquals(3, AppDatabase.instance.getTurbineDao().getTurbinesByProject("P001").size());

        // Position 1 is the second turbine, T-P001-02, shown as A02, and radio child 2 is blade 3;
        // both values reach the activity once the looper idles.
        service.unitInput.getOnItemClickListener().onItemClick(null, null, 1, 0);
        ((RadioButton) service.radioGroup.getChildAt(2)).setChecked(true);
        Support.idle();
        assertEquals("T-P001-02", activity.unitCode);
        assertEquals(3, activity.bladeNumber);
        assertEquals("机组: A02 叶片: 3", activity.unitBladeText.getText().toString());
    }

    @Test
    public void offlineTheStoredTurbinesAreShown() {
        Turbine stored = new Turbine();
        stored.turbineId = "T-P002-09";
        stored.turbineName = "C09";
        stored.projectId = "P002";
        AppDatabase.instance.getTurbineDao().insertTurbines(Collections.singletonList(stored));
        // Clearing the active network makes the device look offline, so the only turbine available
        // is the one stored above for P002.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        FloatingWindowService service = started(new Intent().putExtra("PROJECT_ID", "P002"));
        waitUntil(() -> service.adapter.getCount() == 1);
        assertEquals("C09", service.adapter.getItem(0).turbineName);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("离线模式"));
    }

    @Test
    public void withoutOverlayPermissionTheSettingsScreenComesFirst() {
        MainActivity activity = Support.mainActivity("float-user");
        activity.findViewById(R.id.btnFloatingWindow).performClick();
        // This test never allows overlays, so the click asks for the system overlay setting
        // through startActivityForResult instead of starting the service.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        // The looper is run 500 ms ahead so that work posted with a delay after the result has run
        // before the service start is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(FloatingWindowService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
