/*
 * Drives the admin screen under Robolectric: users are written straight into the users table, the
 * admin button's launch intent is checked, and a separately built AdminActivity is then inspected
 * row by row before a delete and the back button.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.TextView;

import com.example.myapplication.DataBase.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    @Test
    public void usersAreListedDeletedExpandedAndBackCloses() {
        // Both users share project P001, so only their names and passwords tell the rows apart.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"dave", "erin"}) {
            ContentValues user = new ContentValues();
            user.put("username", name);
            user.put("password", name + "-pw");
            user.put("user_project_id", "P001");
            user.put("user_project_name", "北山风电场");
            helper.getWritableDatabase().insert("users", null, user);
        }
        MainActivity main = Support.mainActivity("admin");
        main.findViewById(R.id.btnAdmin).performClick();
        assertEquals(AdminActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Only the intent was checked above; this instance is built fresh, so its list reads the
        // users table as it stands after the inserts.
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        // Robolectric's ListView lays out no children by itself; populateItems creates them so
        // getChildAt returns a row.
        shadowOf(admin.userList).populateItems();
        View row = admin.userList.getChildAt(0);
        assertEquals("dave", ((TextView) row.findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("dave-pw", ((TextView) row.findViewById(R.id.tvPassword)).getText().toString());
        assertEquals("P001", ((TextView) row.findViewById(R.id.tvProjectId)).getText().toString());
        TextView projectName = row.findViewById(R.id.tvProjectName);
        assertEquals("北山风电场", projectName.getText().toString());
        // The first tap expands the project name to Integer.MAX_VALUE lines and the second sets it
        // back to 1.
        projectName.performClick();
        assertEquals(Integer.MAX_VALUE, projectName.getMaxLines());
        projectName.performClick();
        assertEquals(1, projectName.getMaxLines());

        row.findViewById(R.id.btnDelete).performClick();
        assertEquals("用户已删除", ShadowToast.getTextOfLatestToast());
        // A count of 1 shows the adapter's cursor was refreshed, and the two database checks show
        // that only dave's row was removed.
        assertEquals(1, admin.userList.getAdapter().getCount());
        assertEquals(1, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "users", "username = ?", new String[]{"erin"}));
        assertEquals(1, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "users"));

        admin.findViewById(R.id.btnBack).performClick();
        assertTrue(admin.isFinishing());
    }
}
