/*
 * Drives LoginActivity under Robolectric by filling its username, password and project fields and
 * clicking its views. It then checks the MainActivity intent that the activity starts, the users
 * table of its dbHelper and the LoginPrefs preferences. The login finishes on threads that post
 * back to the main looper, so the tests wait with Support.waitUntil before reading any result. The
 * cases are a first login that registers the user, a known user who gives a wrong and then the
 * right password, and the empty-field check together with the clearing of remembered fields.
 */
package com.example.myapplication;

import static com.example.myapplication.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Builds a new, fully set-up activity on each call so no field state carries over between
     * tests. The project text takes the form "name (ID)", which the first test expects to come out
     * as projectName and projectId.
     */
    private LoginActivity fill(String username, String password, String project) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.usernameField.setText(username);
        activity.passwordField.setText(password);
        activity.projectInput.setText(project);
        return activity;
    }

    @Test
    public void newUserIsRegisteredWithProjectAndOpensMainActivity() {
        LoginActivity activity = fill("alice", "pw1", "北山风电场 (P001)");
        // Ticks cbRemember before the login; the last assertion then expects the whole project
        // text under "project" in LoginPrefs.
        activity.findViewById(R.id.cbRemember).performClick();
        activity.findViewById(R.id.btnLogin).performClick();

        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice", next.getStringExtra("username"));
        assertEquals("P001", next.getStringExtra("projectId"));
        assertEquals("北山风电场", next.getStringExtra("projectName"));
        // The unknown user "alice" must now be a stored row holding the typed password and the ID
        // part of the project text, P001.
        try (Cursor cursor = activity.dbHelper.getReadableDatabase().rawQuery("SELECT password, user_project_id FROM users WHERE username = ?", new String[]{"alice"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("pw1", cursor.getString(0));
            assertEquals("P001", cursor.getString(1));
        }
        assertEquals("北山风电场 (P001)", activity.getSharedPreferences("LoginPrefs", 0).getString("project", null));
    }

    @Test
    public void knownUserMustGiveTheStoredPassword() {
        ContentValues user = new ContentValues();
        user.put("username", "bob");
        user.put("password", "right");
        LoginActivity activity = fill("bob", "wrong", "东海风电场 (P002)");
        // The row is inserted only after fill, because dbHelper is read from the set-up activity.
        // No project ID is stored for bob, yet the successful login still reports P002, which
        // comes from the typed project text.
        activity.dbHelper.getWritableDatabase().insert("users", null, user);

        activity.findViewById(R.id.btnLogin).performClick();
        // A wrong password shows this toast and starts nothing; the null from
        // getNextStartedActivity proves that no MainActivity was queued.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same activity is reused, so the second click with the stored password must succeed
        // where the first failed.
        activity.passwordField.setText("right");
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("P002", shadowOf(activity).getNextStartedActivity().getStringExtra("projectId"));
    }

    @Test
    public void everyFieldIsRequiredAndForgetClearsSavedFields() {
        LoginActivity activity = fill("carol", "pw", "");
        // Seeds remembered state with remember=true and username "old". cbRemember is not clicked
        // in this test, and after the login the saved username must be gone.
        activity.getSharedPreferences("LoginPrefs", 0).edit().putBoolean("remember", true).putString("username", "old").commit();
        activity.findViewById(R.id.btnLogin).performClick();
        // The empty project is refused at once: the toast is read with no wait.
        assertEquals("请填写所有字段", ShadowToast.getTextOfLatestToast());

        activity.projectInput.setText("西岭风电场 (P003)");
        activity.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Checks that the key is gone, not that it is empty, so writing an empty username would
        // also fail this test.
        assertFalse(activity.getSharedPreferences("LoginPrefs", 0).contains("username"));
    }
}
